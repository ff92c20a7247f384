package com.ok.unitysdk;

/**
 * One placement from the ad config: the ad SDK's id for a game key and ad type.
 */
public class BasePlacementItem {
    /**
     * Read from "placementId"; getPlacement never returns an item without it.
     */
    public String placementId;
}
