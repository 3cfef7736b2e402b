package it.lanvelor.tripcitymap.Model;

/**
 * A row of the navigation drawer: a title, an icon and, for some rows, a counter.
 */
public class NavDrawerItem {

    private String title;
    private int icon;
    private boolean counterVisible;
    private String count;

    /**
     * A row without a counter.
     *
     * @param icon drawable resource id
     */
    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    /**
     * A row that can show a counter next to its title.
     *
     * @param icon drawable resource id
     */
    public NavDrawerItem(String title, int icon, boolean counterVisible, String count) {
        this.title = title;
        this.icon = icon;
        this.counterVisible = counterVisible;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isCounterVisible() {
        return counterVisible;
    }

    public String getCount() {
        return count;
    }
}
