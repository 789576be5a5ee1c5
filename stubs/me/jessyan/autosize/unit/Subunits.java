package me.jessyan.autosize.unit;

/**
 * Stand-in for AndroidAutoSize's Subunits, which is not served: the secondary units a layout may
 * be written in.
 */
public enum Subunits {
    NONE, PT, IN, MM
}
