/* Stand-in for the ad SDK core's table of ads already served, kept in memory. */
package com.syrozo.core.internal.db;

import android.content.Context;

import com.syrozo.core.internal.model.AdRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdRecordTable {
    private static final AdRecordTable INSTANCE = new AdRecordTable();
    private final Map<String, List<AdRecord>> records = new HashMap<>();

    public static AdRecordTable getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The records are in memory, so there is nothing to open.
     */
    public void open() {
    }

    public synchronized void insert(AdRecord record, String placementId) {
        placementRecords(placementId).add(record);
    }

    public synchronized boolean contains(long adId, String placementId) {
        for (AdRecord record : placementRecords(placementId)) {
            if (record.getAdId() == adId) {
                return true;
            }
        }
        return false;
    }

    public synchronized long[] getAdIds(String placementId) {
        List<AdRecord> list = placementRecords(placementId);
        long[] ids = new long[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).getAdId();
        }
        return ids;
    }

    private List<AdRecord> placementRecords(String placementId) {
        return this.records.computeIfAbsent(placementId, key -> new ArrayList<>());
    }
}
