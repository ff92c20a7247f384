package com.ok.unitysdk;

/**
 * A banner placement with its design size, which sets the banner's aspect ratio.
 */
public class BannerPlacementItem extends BasePlacementItem {
    /**
     * Both come from the config entry; getPlacement returns null when either is missing.
     */
    public int width;
    public int height;
}
