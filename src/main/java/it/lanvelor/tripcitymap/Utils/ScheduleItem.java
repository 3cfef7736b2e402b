package it.lanvelor.tripcitymap.Utils;

/**
 * One entry of an opening schedule. Its status tells whether the days it covers are open or
 * closed ("off").
 */
public abstract class ScheduleItem {

    private final String status;

    protected ScheduleItem(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
