package it.lanvelor.tripcitymap.Utils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The opening hours of a place, as the list of its schedule items (see OpeningHoursBuilder): the
 * "openingSchedule" object of a point of interest, {"items": [...]}. Jackson (Retrofit) reads it
 * through the constructor, Gson (the saved favourites) by field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpeningSchedule {

    private final List<DaySchedule> items;

    @JsonCreator
    public OpeningSchedule(@JsonProperty("items") List<DaySchedule> items) {
        this.items = items != null ? items : new ArrayList<DaySchedule>();
    }

    public List<DaySchedule> getItems() {
        return items;
    }
}
