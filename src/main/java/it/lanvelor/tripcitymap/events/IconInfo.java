/*
 * Bundles a weather name, description and icon into one event, each value stored by its setter and
 * returned as-is by its getter.
 */
package it.lanvelor.tripcitymap.events;

import android.graphics.drawable.Drawable;

/**
 * Posted by WeatherTask with the current weather: its name, description and icon.
 */
public class IconInfo {

    private String name;
    private String description;
    /**
     * The Drawable is held by reference, so every receiver gets the same icon object that was set.
     */
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
