// Stand-in screen for a full-screen ad of any ad SDK stand-in (one plain placeholder screen shared
// by all of them): a solid colour, the network's name, and a close button. It reports shown when it
// opens, clicked when the ad area is tapped and closed when the close button is pressed, as a user
// would act on a real ad.
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class StandInAdActivity extends Activity {

    private static final String EXTRA_TOKEN = "standin.ads.token";
    private static final String EXTRA_NETWORK = "standin.ads.network";
    private static final Map<Integer, Listener> LISTENERS = new HashMap<>();
    private static int nextToken;

    /** The events a shown placeholder ad reports back to the stand-in that showed it. */
    public interface Listener {
        void onShown();

        void onClicked();

        void onClosed();
    }

    private Listener listener;

    /** Opens the placeholder screen of the given network; the listener hears its events. */
    public static void show(Context context, String network, Listener listener) {
        int token;
        synchronized (LISTENERS) {
            token = ++nextToken;
            LISTENERS.put(token, listener);
        }
        Intent intent = new Intent(context, StandInAdActivity.class)
                .putExtra(EXTRA_TOKEN, token)
                .putExtra(EXTRA_NETWORK, network);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(getIntent().getIntExtra(EXTRA_TOKEN, 0));
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra(EXTRA_NETWORK));
        name.setTextColor(Color.WHITE);
        name.setTextSize(28f);
        name.setGravity(Gravity.CENTER);
        name.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked();
            }
        });
        root.addView(name, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        setContentView(root);
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null && isFinishing()) {
            Listener closed = listener;
            listener = null;
            closed.onClosed();
        }
    }
}
