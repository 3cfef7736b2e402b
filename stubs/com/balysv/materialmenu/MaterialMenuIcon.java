/*
 * Stand-in for com.balysv.materialmenu.MaterialMenuIcon (material-menu), which no package registry
 * here serves: a plain stand-in that keeps the icon's settings and visibility and draws nothing.
 */
package com.balysv.materialmenu;

import android.app.Activity;
import android.os.Bundle;

/** The action bar's morphing menu icon, with the members the app calls. */
public class MaterialMenuIcon {

    private static final String STATE_VISIBLE = "material_menu_icon_visible";

    private final Activity activity;
    private final int color;
    private final MaterialMenuDrawable.Stroke stroke;
    private boolean visible = true;

    public MaterialMenuIcon(Activity activity, int color, MaterialMenuDrawable.Stroke stroke) {
        this.activity = activity;
        this.color = color;
        this.stroke = stroke;
    }

    /** Shows or hides the icon. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Keeps the icon's state in the activity's saved state. */
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_VISIBLE, visible);
    }

    /** Takes back the state kept by onSaveInstanceState; a null bundle leaves it as it is. */
    public void syncState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            visible = savedInstanceState.getBoolean(STATE_VISIBLE, visible);
        }
    }
}
