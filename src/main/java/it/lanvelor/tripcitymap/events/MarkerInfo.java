package it.lanvelor.tripcitymap.events;

/**
 * A search to run on the results map, posted by the search screens. The title names the kind of
 * search (read back as the channel of the request), the address is the channel (city) id to
 * search in (read as the owner), the tags are the category ids and the snippet is the URL-encoded
 * query text (read as the text).
 */
public class MarkerInfo {

    private String title;
    private String address;
    private String snippet;
    private String[] tags;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    /** The title: the kind of search, e.g. "searchGeoObjectFromChannel". */
    public String getChannel() {
        return title;
    }

    /** The address: the channel id to search in. */
    public String getOwner() {
        return address;
    }

    /** The tags: the category ids to search for. */
    public String[] getCategoryIds() {
        return tags;
    }

    /** The snippet: the encoded query text. */
    public String getText() {
        return snippet;
    }
}
