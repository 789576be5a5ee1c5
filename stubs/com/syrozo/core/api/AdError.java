/* Stand-in for the ad SDK core's error type. */
package com.syrozo.core.api;

/**
 * An error code and message reported to the host app.
 */
public class AdError {
    private int code;
    private String message;

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
