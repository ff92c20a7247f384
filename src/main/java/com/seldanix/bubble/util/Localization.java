/*
 * Holds UI text for string keys in a singleton that is built lazily. The first getInstance call
 * creates it and runs init to fill langDict. getByKey then looks up the key and then the current
 * language, and returns an empty string if either is absent. Every entry holds only zh_cn and
 * en_us text, so any other language resolves to an empty string.
 */
package com.seldanix.bubble.util;

import java.util.HashMap;
import java.util.Map;

public class Localization {
    /**
     * Cached instance; it stays null until getInstance first runs.
     */
    protected static Localization sIntance;
    public static Localization getInstance() {
        if (sIntance == null) {
            sIntance = new Localization();
            // init must run before the instance is returned, because getByKey reads langDict
            // without a null check.
            sIntance.init();
        }
        return sIntance;
    }
    /**
     * Language that getByKey reads; it is private and nothing in this class assigns it again, so
     * lookups return zh_cn text.
     */
    private LanguageType curType = LanguageType.zh_cn;
    /**
     * Languages an entry may map to; if curType were None, every lookup would find no text and
     * return an empty string.
     */
    public enum LanguageType {
        None,
        zh_cn,
        en_us,
        es_es,
        pt_pt,
        ja_jp,
        zh_tw,
        hi_in,
    }
    private void init() {
        // Outer map from lookup key to per-language text; putting the same key twice would replace
        // the earlier entry.
        langDict = new HashMap<String, Map<LanguageType, String>>();

        // Double-brace initialisation: each value is an anonymous HashMap subclass whose instance
        // block calls put while it is constructed.
        langDict.put("pause", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "暂停");
                put(LanguageType.en_us, "Pause");
            }
        });

        langDict.put("setting", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "设置");
                put(LanguageType.en_us, "Settings");
            }
        });

        // Booster display names; each _name key has a _des key further down with the same prefix,
        // such as firebomb_name and firebomb_des.
        langDict.put("firebomb_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "燃烧弹");
                put(LanguageType.en_us, "Firebomb");
            }
        });

        langDict.put("rainbow_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "彩虹球");
                put(LanguageType.en_us, "Rainbow");
            }
        });

        langDict.put("lightning_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "闪电球");
                put(LanguageType.en_us, "Lightning");
            }
        });

        langDict.put("starlight_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "星光球");
                put(LanguageType.en_us, "Starlight");
            }
        });

        langDict.put("rocketfire_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "火箭弹");
                put(LanguageType.en_us, "Rocketfire");
            }
        });

        //Boosters的描述
        langDict.put("firebomb_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "发射一颗燃烧弹清除泡泡球！");
                put(LanguageType.en_us, "Cast a fire bomb to clear bubbles!");
            }
        });

        // Each description pairs with the _name entry of the same prefix above; renaming one key
        // without the other breaks that pairing for callers that build keys from a prefix.
        langDict.put("rainbow_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "彩虹球可匹配任何颜色的泡泡球.");
                put(LanguageType.en_us, "Match bubbles of any color.");
            }
        });

        langDict.put("lightning_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "闪电球可清除一整排的气泡！");
                put(LanguageType.en_us, "Clear a row of bubbles!");
            }
        });

        langDict.put("starlight_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "星光球可清除屏幕上相同颜色的泡泡球.");
                put(LanguageType.en_us, "Clear bubbles of a color on the screen.");
            }
        });

        langDict.put("rocketfire_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "火箭弹可清除一条直线上的泡泡球！");
                put(LanguageType.en_us, "clear bubbles In a straight line!");
            }
        });

        //泡泡球名字
        langDict.put("wood_bubble_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "木头泡泡球");
                put(LanguageType.en_us, "Wood Bubble");
            }
        });

        // Special bubble names; wood, foggy, spike, random, minus, plus, cloud, light, ice and
        // coloring each have a matching _des entry below.
        langDict.put("foggy_bubble_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "雾气泡泡球");
                put(LanguageType.en_us, "Foggy Bubble");
            }
        });

        langDict.put("spike_bubble_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "钉子泡泡球");
                put(LanguageType.en_us, "Spike Bubble");
            }
        });

        langDict.put("random_bubble_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "随机泡泡球");
                put(LanguageType.en_us, "Random Bubble");
            }
        });

        langDict.put("minus_bubble_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "减号泡泡球");
                put(LanguageType.en_us, "Minus Bubble");
            }
        });

        langDict.put("plus_bubble_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "加号泡泡球");
                put(LanguageType.en_us, "Plus Bubble");
            }
        });

        langDict.put("cloud_bubble_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "云朵泡泡球");
                put(LanguageType.en_us, "Cloud Bubble");
            }
        });

        langDict.put("light_bubble_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "灯光泡泡球");
                put(LanguageType.en_us, "Light Bubble");
            }
        });

        langDict.put("ice_bubble_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "冰块泡泡球");
                put(LanguageType.en_us, "Ice Bubble");
            }
        });

        langDict.put("coloring_bubble_name", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "七彩泡泡球");
                put(LanguageType.en_us, "Coloring Bubble");
            }
        });

        //泡泡球描述
        langDict.put("wood_bubble_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "木头泡泡球不能爆炸，只能跟关联的一起清除！");
                put(LanguageType.en_us, "Wood Bubbles can't be bursted. Just drop them!");
            }
        });

        langDict.put("foggy_bubble_des", new HashMap<LanguageType, String>(){
            {
                // Every description keeps both a zh_cn and an en_us entry; removing one makes
                // getByKey return an empty string for that language.
                put(LanguageType.zh_cn, "将雾气泡泡旁边的泡泡与之匹配，以给它们上色！");
                put(LanguageType.en_us, "Match the bubbles next to Foggy Bubbles to color them!");
            }
        });

        langDict.put("spike_bubble_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "钉子泡泡球将刺破与之旁边不匹配的泡泡!");
                put(LanguageType.en_us, "Spike Bubbles will pop unmatched bubbles that touched them!");
            }
        });

        langDict.put("random_bubble_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "随机泡泡球在每次发射后都会改变颜色！");
                put(LanguageType.en_us, "Random Bubbles change their color after every shot!");
            }
        });

        langDict.put("minus_bubble_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "不要与带减号的泡泡球相匹配，否则你会失掉发射机会！");
                put(LanguageType.en_us, "Do not match the minus bubble or you will lose   shots!");
            }
        });

        langDict.put("plus_bubble_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "匹配带加号的泡泡球，可以更多获得发射机会！");
                put(LanguageType.en_us, "Match the plus bubble to get   shots!");
            }
        });

        langDict.put("cloud_bubble_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "云朵泡泡可以使其它泡泡悬浮，击中它们可使周围泡泡掉落！");
                put(LanguageType.en_us, "Cloud bubbles can make other bubbles float, hit them to drop bubbles!");
            }
        });

        langDict.put("light_bubble_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "灯光泡泡在关闭时是透明的！");
                put(LanguageType.en_us, "Light Bubbles are transparent when they turn off.");
            }
        });

        langDict.put("ice_bubble_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "冰块泡泡需多次击打才能破裂！");
                put(LanguageType.en_us, "Hit the Ice Bubbles until they break!");
            }
        });

        langDict.put("coloring_bubble_des", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "七彩泡泡可以更改相邻泡泡的颜色！");
                put(LanguageType.en_us, "Coloring Bubbles can change the color of bubbles next to them.");
            }
        });

        //解锁提示
        langDict.put("rainbow_unlock_guide", new HashMap<LanguageType, String>(){
            {
                // The \n splits the text onto two lines when a scene2d Label draws it.
                put(LanguageType.zh_cn, "解锁彩虹球！\n本局可无限次使用！");
                put(LanguageType.en_us, "Rainbow unlocked!\nUnlimited use in this level!");
            }
        });

        langDict.put("starlight_unlock_guide", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "解锁星光球！\n本局可无限次使用");
                put(LanguageType.en_us, "Starlight unlocked!\nUnlimited use in this level!");
            }
        });

        langDict.put("lightning_unlock_guide", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "解锁闪电球！\n本局可无限次使用！");
                put(LanguageType.en_us, "Lightning unlocked!\n Unlimited use in this level!");
            }
        });

        // Tutorial hints share the _guide suffix with the unlock hints above; keys are looked up
        // exactly as written, so spelling must match the callers.
        langDict.put("aim_guide", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "瞄准并反弹\n清除所有泡泡球！");
                put(LanguageType.en_us, "Aim and bounce\nto clear bubbles!");
            }
        });

        langDict.put("tap_guide", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "点击切换泡泡球");
                put(LanguageType.en_us, "Tap to switch bubbles!");
            }
        });

        langDict.put("hold_guide", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "按住屏幕瞄准，\n释放泡泡球发射！");
                put(LanguageType.en_us, "Hold to aim,\nrelease to shoot!");
            }
        });

        //道具使用指导
        langDict.put("use_boosters_guide", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "别忘了\n去使用道具可快速通关！");
                put(LanguageType.en_us, "Don't forget\nto use the boosters!");
            }
        });

        // Hint text is stored as whole sentences per language; any number inside it is plain text
        // and is not filled in by getByKey.
        langDict.put("make_7_combo_guide", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "打出7次连击可获得火箭弹");
                put(LanguageType.en_us, "Make 7 combo to get the Rocketfire!");
            }
        });

        langDict.put("get_firebomb_guide", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "清除20颗泡泡球可获得燃烧弹！");
                put(LanguageType.en_us, "Drop 20 bubbles to get the Firebomb!");
            }
        });

        langDict.put("shot_rocketfire_guide", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "发射火箭弹，\n炸开泡泡！");
                put(LanguageType.en_us, "Shot the rocketfire\nto blast bubbles!");
            }
        });

        langDict.put("shot_firebomb_guide", new HashMap<LanguageType, String>(){
            {
                put(LanguageType.zh_cn, "发射燃烧弹，\n清除泡泡球！");
                put(LanguageType.en_us, "Shot the firebomb\nto blow up bubbles!");
            }
        });
    }
    /**
     * Static, so callers need no instance; it builds the singleton when needed. While curType is
     * zh_cn, getByKey("pause") returns the zh_cn entry, and a key absent from langDict returns an
     * empty string instead of null.
     */
    public static String getByKey(String key) {
        Localization intance = getInstance();
        Map<LanguageType, String> map = intance.langDict.get(key);
        // An unknown key yields an empty string, so callers setting label text never get null from
        // here.
        if (map == null) return "";
        String info = map.get(intance.curType);
        // A key with no text for the current language also yields an empty string.
        if (info == null) return "";
        return info;
    }

    /**
     * Assigned only in init, so it is null on any Localization that init has not run on.
     */
    private Map<String, Map<LanguageType, String> > langDict;
}
