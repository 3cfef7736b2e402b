/*
 * Notified with true on show and false on hide.
 */
package it.lanvelor.tripcitymap.Utils;

public interface VisibilityListener {

    void onVisibilityChanged(boolean visible);

}
