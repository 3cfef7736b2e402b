package it.lanvelor.tripcitymap.events;

/**
 * Posted when the number of saved items changes, so the drawer counter can be refreshed.
 */
public class CountResponse {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
