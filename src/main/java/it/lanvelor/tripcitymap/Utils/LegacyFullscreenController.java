package it.lanvelor.tripcitymap.Utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Compatibility version for Android versions below 3.0.
 *
 */
public class LegacyFullscreenController extends FullscreenController {

    /**
     * Starts visible and tracks state itself, because window flags are never read back.
     */
    private boolean visible = true;

    protected LegacyFullscreenController(Activity activity, View view, int feature) {
        super(activity, view, feature);
    }

    @Override
    public void init() {
        // The mask equals the value, so only these two window flags are changed.
        if ((flags & FLAG_STATUS_BAR) == 0) { // Lay the window out over the whole screen
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void hide() {
        // The navigation bar bit, also set by FLAG_IMMERSIVE, only toggles the status bar here.
        if ((flags & FLAG_NAVIGATION_BAR) != 0) { // We would need to just hide the status bar
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Called before visible is updated, so isVisible() inside the callback still returns true.
        listener.onVisibilityChanged(false);
        visible = false;
    }

    @Override
    public void show() {
        if ((flags & FLAG_NAVIGATION_BAR) != 0) { // We need to show the status bar
            // A zero value under the FLAG_FULLSCREEN mask clears just that flag.
            activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        listener.onVisibilityChanged(true);
        visible = true;
    }

}
