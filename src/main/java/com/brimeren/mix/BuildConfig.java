package com.brimeren.mix;

/**
 * Build flags of the app, written by hand: this build has no Android plugin to generate it.
 */
public final class BuildConfig {
    /** Debug logging and the key-hash dump; off in this build. */
    public static final boolean DEBUGLOG = false;
}
