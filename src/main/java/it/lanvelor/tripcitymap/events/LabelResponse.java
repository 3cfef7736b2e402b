package it.lanvelor.tripcitymap.events;

/**
 * Posted by MapDataRequester with the name of the channel that was loaded.
 */
public class LabelResponse {

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
