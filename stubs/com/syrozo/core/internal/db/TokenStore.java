/* Stand-in for the ad SDK core's token store, read from SharedPreferences. */
package com.syrozo.core.internal.db;

import android.content.Context;
import android.content.SharedPreferences;

public final class TokenStore {
    private final Context context;
    private SharedPreferences prefs;

    private TokenStore(Context context) {
        this.context = context;
    }

    public static TokenStore getInstance(Context context) {
        return new TokenStore(context);
    }

    public void open() {
        this.prefs = this.context.getSharedPreferences("hartlion_sdk_token", Context.MODE_PRIVATE);
    }

    /**
     * The placement's token, or null when none is stored.
     */
    public String getToken(String placementId) {
        return this.prefs.getString(placementId, null);
    }
}
