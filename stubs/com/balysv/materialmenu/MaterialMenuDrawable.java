/*
 * Stand-in for com.balysv.materialmenu.MaterialMenuDrawable (material-menu), which no package
 * registry here serves: only its Stroke type, which the app hands to MaterialMenuIcon.
 */
package com.balysv.materialmenu;

/** Holder of the icon's stroke widths. */
public class MaterialMenuDrawable {

    /** Width of the icon's lines. */
    public enum Stroke {
        THIN
    }
}
