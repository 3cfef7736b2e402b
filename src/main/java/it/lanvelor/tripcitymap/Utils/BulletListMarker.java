package it.lanvelor.tripcitymap.Utils;

/** Marker span for the start of a bullet list item. */
class BulletListMarker {}
