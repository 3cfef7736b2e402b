package it.lanvelor.tripcitymap.data;

import it.lanvelor.tripcitymap.Model.Creation;
import it.lanvelor.tripcitymap.Model.LastEdit;
import it.lanvelor.tripcitymap.Model.Photo;

/**
 * A news item of the board (AppState.boardNews): title, the channel it belongs to, its files and
 * its creation and last-edit dates (the same parts as a Model.News).
 */
public interface BoardNews {

    String getTitle();

    /** Id of the channel (city) the news belongs to. */
    String getCountryMongoId();

    Photo[] getFiles();

    LastEdit getLastEdit();

    Creation getCreation();
}
