package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.SupersonicEntity;

/**
 * Supersonic's settings; its flag is on only at 1, and without its block it is off.
 */
public class SupersonicConfig {
    private final SupersonicEntity entity;

    private SupersonicConfig(SupersonicEntity entity) {
        this.entity = entity == null ? new SupersonicEntity() : entity;
    }

    public static SupersonicConfig newInstance(SupersonicEntity supersonicEntity) {
        return new SupersonicConfig(supersonicEntity);
    }

    public boolean isEnable() {
        // The flag is numeric. Any value but 1, for example 2, counts as off.
        return entity.isEnable() == 1;
    }

    public String getKey() {
        return entity.getKey();
    }
}
