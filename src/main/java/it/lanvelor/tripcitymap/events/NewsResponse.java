/*
 * Plain mutable holder: each setter stores its argument as is and each getter returns the stored
 * field, with no checks or copies.
 */
package it.lanvelor.tripcitymap.events;

import it.lanvelor.tripcitymap.Model.News;
import java.util.List;

/**
 * Posted by MapDataRequester with a list of news items.
 */
public class NewsResponse {

    private List<News> newsItems;
    private String name;
    /**
     * Stays 0 until setTimestamp is called.
     */
    private long timestamp;
    private String category;

    public List<News> getNewsItems() {
        return newsItems;
    }

    /**
     * Keeps the caller's own list, so later changes to that list show through getNewsItems.
     */
    public void setNewsItems(List<News> newsItems) {
        this.newsItems = newsItems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
