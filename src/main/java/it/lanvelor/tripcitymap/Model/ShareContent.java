package it.lanvelor.tripcitymap.Model;

/**
 * Title and description of a point of interest to share.
 */
public class ShareContent {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
