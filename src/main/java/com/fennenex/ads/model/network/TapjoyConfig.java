package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.TapjoyEntity;

/**
 * Tapjoy's settings; its flag is on only at 1, and without its block it is off.
 */
public class TapjoyConfig {
    private final TapjoyEntity entity;

    private TapjoyConfig(TapjoyEntity entity) {
        this.entity = entity == null ? new TapjoyEntity() : entity;
    }

    public static TapjoyConfig newInstance(TapjoyEntity tapjoyEntity) {
        return new TapjoyConfig(tapjoyEntity);
    }

    public boolean isEnable() {
        // The flag is numeric. Any value but 1, for example 2, counts as off.
        return entity.getIsEnable() == 1;
    }

    public String getKey() {
        return entity.getKey();
    }
}
