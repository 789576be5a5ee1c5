/* Stand-in for the ad SDK core's ad request and its ad server, which serves only what a caller put in its inventory. */
package com.syrozo.core.internal;

import android.content.Context;

import com.syrozo.core.internal.model.AdData;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdRequest {
    /**
     * The server's ads in the order it serves them, empty until a caller adds some.
     */
    public static final List<AdData> inventory = new ArrayList<>();
    private Listener listener;
    private int offset;
    private int limit;
    private String excludedIds = "[]";

    public interface Listener {
        void onSuccess(List<AdData> ads);

        void onFailure(String message);
    }

    public AdRequest(Context context, String placementId, boolean test) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * A JSON array of ad ids the server leaves out, such as [12,34].
     */
    public void setExcludedIds(String excludedIds) {
        this.excludedIds = excludedIds;
    }

    /*
     * This server serves the same inventory whatever the mode, ad type, count, retry count, token
     * and source.
     */
    public void setMode(int mode) {
    }

    public void setAdTypeId(String adTypeId) {
    }

    public void setCount(int count) {
    }

    public void setRetryCount(int retryCount) {
    }

    public void setToken(String token) {
    }

    public void setSource(String source) {
    }

    /**
     * Serves the page of at most limit ads from offset among the ads not excluded.
     */
    public void load(boolean retry) {
        Set<Long> excluded = new HashSet<>();
        try {
            JSONArray array = new JSONArray(this.excludedIds);
            for (int i = 0; i < array.length(); i++) {
                excluded.add(array.getLong(i));
            }
        } catch (JSONException e) {
            this.listener.onFailure(e.getMessage());
            return;
        }
        List<AdData> ads = new ArrayList<>();
        for (AdData ad : inventory) {
            if (!excluded.contains(ad.getId())) {
                ads.add(ad);
            }
        }
        int from = Math.min(this.offset, ads.size());
        this.listener.onSuccess(new ArrayList<>(ads.subList(from, Math.min(from + this.limit, ads.size()))));
    }
}
