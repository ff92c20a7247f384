/*
 * Maps each sound effect and the background music to its asset path under sound/, as string
 * constants. SoundPlayer compares sound names against these constants by equals, not identity, to
 * choose volume and throttling. So the same path string gives the same behavior whether or not it
 * comes from here.
 */
package com.seldanix.bubble.music;

public class SoundData {
	public static final String mainSceenMusic="sound/Music.ogg";
	public static final String ui_button1="sound/ui_button1.ogg";//确定键
	/**
	 * Three entries. SoundPlayer.playsound plays any of these at volume 0.8 instead of 1.
	 */
	public static final String[] StarSounds = {"sound/Bronze.ogg","sound/Silver.ogg","sound/Gold.ogg"};
	public static final String fireball_ready="sound/fireball_ready.ogg";//道具ready
	public static final String fireball_use="sound/fireball_use.ogg";
	public static final String rainbow_ready="sound/rainbow_ready.ogg";
	public static final String rainbow_use="sound/rainbow_use.ogg";
	public static final String lightning_ready="sound/lightning_ready.ogg";
	public static final String lightning_use="sound/lightning_use.ogg";
	public static final String same_ready="sound/starlight_ready.ogg";
	public static final String starlight_use="sound/starlight_use.ogg";
	public static final String laser_ready="sound/laser_ready.ogg";
	public static final String laser_use="sound/laser_use.ogg";
	public static final String bubble_attach="sound/bubble_attach.ogg";//球附着
	public static final String bubble_switch="sound/bubble_switch.ogg";//球类型转化
	public static final String bubble_fly="sound/bubble_fly.ogg";//球飞行
	public static final String foggy_bubble="sound/foggy_bubble.ogg";//雾气球
	public static final String spike_bubble="sound/spike_bubble.ogg";//尖刺球
	public static final String bubble_bounce="sound/bubble_bounce.ogg";//球反弹
	public static final String item_ready="sound/item_ready.ogg";//道具准备
	/**
	 * SoundPlayer.playsound limits this path to at most three plays waiting in its list.
	 * rainbow_use is limited the same way through a second list.
	 */
	public static final String bubble_pop="sound/bubble_pop.ogg";//球爆炸
    /**
     * SoundPlayer.playsound plays this path at most once per 400 ms window.
     */
    public static final String bubble_drop="sound/bubble_drop.ogg";//坠物
	/**
	 * reward2conclusion热刷金币
	 * daily_chest每日宝箱
	 * get_coin广告奖励金币
	 * open_box宝箱
	 */
	public static final String get_coin ="sound/get_coin.ogg";
	public static final String open_box ="sound/open_box.ogg";
	public static final String reward2 ="sound/reward2.ogg";
	public static final String daily_chest ="sound/daily_chest.ogg";
}
