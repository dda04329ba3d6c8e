// Stand-in for the Zendesk support SDK's screens: one plain placeholder screen, its title and
// the configuration it was opened with (the request's custom fields) as text.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import zendesk.configurations.Configuration;

public abstract class SupportScreen extends Activity {
    public static final String EXTRA_CONFIGURATION = "zendesk.configuration";

    protected abstract String title();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText(title() + String.valueOf(getIntent().getSerializableExtra(EXTRA_CONFIGURATION)));
        setContentView(text);
    }

    public static final class Builder {
        private final Class<? extends SupportScreen> screen;

        public Builder(Class<? extends SupportScreen> screen) {
            this.screen = screen;
        }

        public void show(Context context, Configuration configuration) {
            Intent intent = new Intent(context, screen);
            intent.putExtra(EXTRA_CONFIGURATION, (java.io.Serializable) configuration);
            context.startActivity(intent);
        }
    }
}
