/*
 * Only internalID and value can be read back here; the other fields are set while the object is
 * built and have no getters in this class. order and representation are ints, so they stay 0 until
 * set.
 */
package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An extra field of a point of interest (the "specialField" array), built by hand in
 * ModelJsonParser.toSpecialFields. The Java type of the value depends on internalID.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialField {

    private String description;
    private String internalID;
    private String name;
    private int order;
    private int representation;
    private String typology;
    private TimeInfo timeInfo;
    /**
     * Declared as Object, so a reader must check its runtime type, by internalID or instanceof,
     * before casting; a wrong cast throws ClassCastException.
     */
    private Object value;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInternalID() {
        return internalID;
    }

    public void setInternalID(String internalID) {
        this.internalID = internalID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRepresentation(int representation) {
        this.representation = representation;
    }

    public void setTypology(String typology) {
        this.typology = typology;
    }

    public void setTimeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
