package it.lanvelor.tripcitymap.Utils;

import android.view.View;

/**
 * Listener that allows us to check when the ExpandablePanel changes states
 */
public interface ExpandStateListener {

    /**
     * Notification fired when the panel starts expanding
     *
     * @param handle
     *            handle for the ExpandablePanel
     * @param content
     *            content for the ExpandablePanel
     */
    void onExpanded(View handle, View content);

    /**
     * Notification fired when the panel starts collapsing
     *
     * @param handle
     *            handle for the ExpandablePanel
     * @param content
     *            content for the ExpandablePanel
     */
    void onCollapsed(View handle, View content);

}
