package it.lanvelor.tripcitymap.Utils;

/** Marker span for the start of an ordered list item. */
class OrderedListMarker {}
