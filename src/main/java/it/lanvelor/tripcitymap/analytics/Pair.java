package it.lanvelor.tripcitymap.analytics;

/**
 * A key and its value, one line of a report about a point of interest.
 */
public class Pair {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
