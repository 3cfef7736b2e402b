package it.lanvelor.tripcitymap.Utils;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the height of panel.content between two values by rewriting its layout params on each
 * animation frame.
 */
class SlideAnimation extends Animation {

    final ExpandablePanel panel;
    private final int startHeight;
    private final int heightDelta;

    public SlideAnimation(ExpandablePanel panel, int startHeight, int endHeight) {
        this.panel = panel;
        this.startHeight = startHeight;
        // Stores the signed difference, so the same code handles expanding (positive) and
        // collapsing (negative).
        this.heightDelta = endHeight - startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = panel.content.getLayoutParams();
        // Linear in interpolatedTime: from 0 to 300, time 0.5 gives 150. The int cast truncates
        // toward zero.
        lp.height = (int) (startHeight + heightDelta * interpolatedTime);
        panel.content.setLayoutParams(lp);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
