/*
 * Declares an empty public class with no members of its own.
 */
package it.lanvelor.tripcitymap.Utils;

public class UtilsPlaceholder {
}
