/*
 * Toggles an ExpandablePanel on click. It builds a SlideAnimation from the current height to the
 * other one, notifies the panel's listener before the animation starts, and flips panel.expanded
 * at once rather than when the animation ends.
 */
package it.lanvelor.tripcitymap.Utils;

import android.view.View;
import android.view.animation.Animation;

class ExpandClickListener implements View.OnClickListener {
    final ExpandablePanel panel;

    ExpandClickListener(ExpandablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Animation animation;
        if (panel.expanded) {
            animation = new SlideAnimation(panel, panel.contentHeight, panel.collapsedHeight);
            panel.listener.onCollapsed(panel.handle, panel.content);
        } else {
            animation = new SlideAnimation(panel, panel.collapsedHeight, panel.contentHeight);
            panel.listener.onExpanded(panel.handle, panel.content);
        }
        animation.setDuration(panel.animationDuration);
        panel.content.startAnimation(animation);
        panel.expanded = !panel.expanded;
    }
}
