package it.lanvelor.tripcitymap.adapter;

/**
 * One row of a simple POI list: an icon resource, a title (the POI name) and a subtitle (its
 * address).
 */
public class PoiListItem {

    private final int iconRes;
    private final String title;
    private final String subtitle;

    public PoiListItem(int iconRes, String title, String subtitle) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String toString() {
        return title;
    }
}
