/*
 * Implements both ExpandStateListener callbacks as no-ops; it keeps a reference to its panel but
 * reacts to neither expanding nor collapsing.
 */
package it.lanvelor.tripcitymap.Utils;

import android.view.View;

class ExpandablePanelListener implements ExpandStateListener {
    final ExpandablePanel panel;

    ExpandablePanelListener(ExpandablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onExpanded(View handle, View content) {
        // do nothing
    }

    @Override
    public void onCollapsed(View handle, View content) {
        // do nothing
    }

}
