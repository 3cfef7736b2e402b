/*
 * Hides and restores the system bars of an activity's view through system UI visibility flags. The
 * constructor turns bits of the inherited flags into two flag sets and a mask. init registers a
 * listener that, on each visibility change, calls listener and records the state in uiVisible,
 * which isVisible returns. Below API 16, the listener also hides or shows the action bar and
 * toggles the window's fullscreen flag.
 */
package it.lanvelor.tripcitymap.Utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ImmersiveModeController extends LegacyFullscreenController {

    /**
     * Starts true and changes only inside the visibility listener, so it follows the last reported
     * change rather than the last call.
     */
    boolean uiVisible = true;

    private View.OnSystemUiVisibilityChangeListener visibilityListener
            = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int flags) {

            // A reported flag set containing any bit of immersiveMask counts as bars hidden.
            // Otherwise hideFlags are reapplied and the bars count as shown.
            if ((immersiveMask & flags) != 0) {
                if (Build.VERSION.SDK_INT < 16) {
                    activity.getActionBar().hide();
                    activity.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    );
                }
                listener.onVisibilityChanged(false);
                uiVisible = false;
            } else {
                view.setSystemUiVisibility(hideFlags);
                if (Build.VERSION.SDK_INT < 16) {
                    activity.getActionBar().show();
                    activity.getWindow().setFlags(
                            0,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    );
                }
                listener.onVisibilityChanged(true);
                uiVisible = true;
            }
        }
    };

    /**
     * Flag set applied by show() and after the bars return. It is empty unless the constructor
     * adds layout flags.
     */
    int hideFlags = 0;

    /**
     * Flag set applied by hide(); it always includes low profile.
     */
    private int showFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    /**
     * Bits whose presence in reported flags means the bars are hidden.
     */
    int immersiveMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    protected ImmersiveModeController(Activity activity, View view, int flags) {
        super(activity, view, flags);
        // Bit 2 adds the fullscreen layout and status-bar hiding flags.
        if ((this.flags & 2) != 0) {
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // Mask 6 covers bits 2 and 4, so flags 2 set both blocks while flags 4 set only this
        // navigation block.
        if ((this.flags & 6) != 0) {
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            immersiveMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    @Override
    public void init() {
        // Needs to run before hide or show for uiVisible and the listener callbacks to follow the
        // changes.
        view.setOnSystemUiVisibilityChangeListener(visibilityListener);
    }

    @Override
    public void hide() {
        view.setSystemUiVisibility(showFlags);
    }

    @Override
    public void show() {
        view.setSystemUiVisibility(hideFlags);
    }

    @Override
    public boolean isVisible() {
        return uiVisible;
    }
}
