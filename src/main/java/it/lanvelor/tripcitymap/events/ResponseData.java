/*
 * Mutable request holder whose fields stay null or 0 until set; each getter returns the stored
 * field itself.
 */
package it.lanvelor.tripcitymap.events;

/**
 * A request for MapDataRequester. The title names the request; summary, url, items, page and
 * total are its parameters.
 */
public class ResponseData {

    private String title;
    private String summary;
    private String url;
    /**
     * The array is stored and returned as the same reference, so changing it after setItems also
     * changes the request.
     */
    private String[] items;
    /**
     * page and total are plain ints with no range check, so zero, negative or page-beyond-total
     * values pass through unchanged.
     */
    private int page;
    private int total;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
