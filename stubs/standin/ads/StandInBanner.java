// Stand-in banner art for every ad SDK stand-in's banner view: a solid strip with the network's
// name. Tapping it reports a click, as a user would.
package standin.ads;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandInBanner {

    private StandInBanner() {
    }

    /** Fills the banner view with the placeholder; the click runs when the strip is tapped. */
    public static void fill(FrameLayout view, String network, Runnable onClick) {
        view.removeAllViews();
        view.setBackgroundColor(Color.rgb(40, 90, 160));
        TextView label = new TextView(view.getContext());
        label.setText(network + " banner");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        view.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> onClick.run());
    }
}
