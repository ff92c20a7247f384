package com.seldanix.bubble.util;

/**
 * Analytics event names.
 */
public class FlurryData {
    /** Event sent when a prop is used, indexed by prop type (GameScreen.PROP_BOMB .. PROP_RADIAL). */
    public static final String[] propUseArr = {"level_bomb_use", "level_rainbow_use", "level_lightning_use",
            "level_starlight_use", "level_laser_use"};
}
