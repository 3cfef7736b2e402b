/*
 * Abstract base for hiding and showing the system bars. create returns ImmersiveModeController on
 * API 11 and above and LegacyFullscreenController below. Subclasses implement init, isVisible,
 * hide and show using the activity, view and flags stored here. toggle picks hide or show from
 * isVisible. listener is never null, so subclasses can notify it without checks.
 */
package it.lanvelor.tripcitymap.Utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * FullscreenController compatibility class, so that you can use the same
 * methods with a target of 3.x or 4.x Android version.
 *
 */
public abstract class FullscreenController {

    public final static int FLAG_STATUS_BAR = 1;
    public final static int FLAG_NAVIGATION_BAR = 2;
    /**
     * FLAG_IMMERSIVE is 6, which includes the FLAG_NAVIGATION_BAR bit (2), so a bitwise
     * navigation-bar test also passes for it.
     */
    public final static int FLAG_IMMERSIVE = 6;

    protected Activity activity;

    protected View view;

    protected int flags;

    protected VisibilityListener listener = NO_OP_LISTENER;

    private static VisibilityListener NO_OP_LISTENER = new VisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
        	
        }
    };

    protected FullscreenController(Activity activity, View view, int feature) {
        this.activity = activity;
        this.view = view;
        this.flags = feature;
    }

    public static FullscreenController create(Activity activity, View view, int feature) {
        return Build.VERSION.SDK_INT >= 11 ? new ImmersiveModeController(activity, view, feature)
                : new LegacyFullscreenController(activity, view, feature);
    }

    public abstract void init();

    public void toggle() {
        if (isVisible()) {
            hide();
        } else {
            show();
        }
    }

    public abstract boolean isVisible();

    public abstract void hide();

    public abstract void show();

    public void setListener(VisibilityListener listener) {
        this.listener = listener == null ? NO_OP_LISTENER : listener;
    }
}
