/* Stand-in for the ad SDK core's public ad type. */
package com.syrozo.core.api;

/**
 * An ad handed to the host app.
 */
public interface Ad {
    String getClickUrl();
}
