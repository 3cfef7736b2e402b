package it.lanvelor.tripcitymap.Utils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

/**
 * Opening times shared by a set of week days. Times are minutes after midnight, one value per
 * time range (two values for a day with a lunch break); openDays has one flag per day, in the
 * order of AppSettings.dayKeys. In JSON an item is {status, openDays[7], openingTimes[],
 * closingTimes[], options[]}; its openingTime/closingTime repeat the first of each list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DaySchedule extends ScheduleItem {

    /** Minutes in a day: a range from 0 to this value is open all day. */
    private static final int DAY_MINUTES = 24 * 60;

    private final int[] openingTimes;
    private final int[] closingTimes;
    private final boolean[] openDays;
    private final String[] options;

    @JsonCreator
    public DaySchedule(@JsonProperty("status") String status, @JsonProperty("openDays") boolean[] openDays,
            @JsonProperty("openingTimes") int[] openingTimes, @JsonProperty("closingTimes") int[] closingTimes,
            @JsonProperty("options") String[] options) {
        super(status);
        this.openDays = openDays;
        this.openingTimes = openingTimes;
        this.closingTimes = closingTimes;
        this.options = options;
    }

    /** The first opening time, 0 when there is none. */
    public int getOpeningTime() {
        return openingTimes.length > 0 ? openingTimes[0] : 0;
    }

    /** The first closing time, 0 when there is none. */
    public int getClosingTime() {
        return closingTimes.length > 0 ? closingTimes[0] : 0;
    }

    public int[] getOpeningTimes() {
        return openingTimes;
    }

    public int[] getClosingTimes() {
        return closingTimes;
    }

    public boolean[] getOpenDays() {
        return openDays;
    }

    public String[] getOptions() {
        return options;
    }

    /**
     * "24/7" when every day is open from midnight to midnight; otherwise the status, the days and
     * the time ranges.
     */
    @Override
    public String toString() {
        boolean everyDay = openDays.length > 0;
        for (boolean open : openDays) {
            everyDay &= open;
        }
        if (everyDay && getOpeningTime() == 0 && getClosingTime() >= DAY_MINUTES) {
            return "24/7";
        }
        return getStatus() + " " + Arrays.toString(openDays) + " " + Arrays.toString(openingTimes)
                + "-" + Arrays.toString(closingTimes);
    }
}
