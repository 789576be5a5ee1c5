/* Stand-in for the ad SDK core's placement config manager; no config server is served, so configs hold defaults. */
package com.syrozo.core.internal;

import com.syrozo.core.internal.model.PlacementConfig;

import java.util.HashMap;
import java.util.Map;

public final class PlacementConfigManager {
    private static final PlacementConfigManager INSTANCE = new PlacementConfigManager();
    private final Map<String, PlacementConfig> configs = new HashMap<>();

    public static PlacementConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the config of a placement for an ad type.
     */
    public synchronized void update(String placementId, int adTypeId) {
        this.configs.put(placementId + "_" + adTypeId, new PlacementConfig());
    }

    /**
     * Null until update has loaded it.
     */
    public synchronized PlacementConfig getConfig(String placementId, int adTypeId) {
        return this.configs.get(placementId + "_" + adTypeId);
    }
}
