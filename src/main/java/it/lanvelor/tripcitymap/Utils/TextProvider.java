/*
 * Provides localize, which returns an empty string for every key.
 */
package it.lanvelor.tripcitymap.Utils;

public class TextProvider {


    public String localize(String key) {
        return "";
    }


}
