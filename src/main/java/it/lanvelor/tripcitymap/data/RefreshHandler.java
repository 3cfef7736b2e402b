package it.lanvelor.tripcitymap.data;

/**
 * Something that reloads its content when the map screen comes back (AppSettings.refreshHandler).
 */
public interface RefreshHandler {

    void refresh();
}
