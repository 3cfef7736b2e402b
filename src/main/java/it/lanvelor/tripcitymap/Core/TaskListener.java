/*
 * Callback that LoadingTask calls on the UI thread once its work finishes.
 */
package it.lanvelor.tripcitymap.Core;

public interface TaskListener {
    void onDone();

}
