package it.lanvelor.tripcitymap.analytics;

/**
 * One price of a fuel-price special field (sp_b3): update date (name), self service (active),
 * price (rating) and fuel type (note).
 */
public class Location2 {

    private String name;
    private boolean active;
    private double rating;
    private String note;

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
