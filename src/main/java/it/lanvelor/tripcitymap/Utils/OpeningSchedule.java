package it.lanvelor.tripcitymap.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The opening hours of a place, as the list of its schedule items (see OpeningHoursBuilder).
 */
public class OpeningSchedule {

    private final List<ScheduleItem> items;

    public OpeningSchedule(List<ScheduleItem> items) {
        this.items = items != null ? items : new ArrayList<ScheduleItem>();
    }

    public List<ScheduleItem> getItems() {
        return items;
    }
}
