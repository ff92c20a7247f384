/*
 * Shared table of asset names: atlas files, extension-less texture names, Spine skeleton JSON
 * paths, particle paths and layout names, plus arrays that callers index. Every field is static
 * and read without an instance. Most are final, but SPINE_PROPBALLS and the three SPINE_SPECIAL
 * paths are plain statics that can be reassigned, and the elements of every array stay writable
 * even where the reference is final. BOSS is filled once, during class initialization, by calling
 * Level.getBossLevel().
 */
package com.seldanix.bubble.assets;

import com.seldanix.bubble.level.Level;

import java.util.ArrayList;

public class Constant {

    public static final int CUSTOMPICSSM = 17;

    public static final String LOADINGBG = "data.png";

    /**
     * Atlas names carry the .atlas extension; the texture names further down have none.
     */
    public static final String COMMONATLAS = "common.atlas";
    public static final String WHITE = "white.png";    // 空白图片

    public static final String LOADINGATLAS = "loading.atlas";

    // 游戏图集
    public static final String GAMEATLAS = "game.atlas";
    public static final String GAMESPINEATLAS = "gameSpine.atlas";


    //自定义关卡图集
    public static final String CUSTOMATLAS = "custom.atlas";

    /**
     * Evaluated once during class initialization. final fixes only the reference, so any change
     * made to the list through BOSS is seen by every reader.
     */
    public static final ArrayList<Integer> BOSS = Level.getBossLevel();
    /**
     * Five names, so valid indexes run 0 to 4.
     */
    public static final String[] CUSTOMBGS = new String[] {"bj1", "bj2", "bj3", "bj4", "bj5"};
    /**
     * Six paths, indexes 0 to 5. This is one more than CUSTOMBGS, so a shared index is valid in
     * both arrays only up to 4.
     */
    public static final String[] CUSTOMPATHS = new String[] {"bp1.png", "bp2.png", "bp3.png", "bp4.png", "bp5.png", "bp6.png"};
    /**
     * Fifteen numeric strings, where index i holds the text of i + 2: index 0 gives "2" and index
     * 14 gives "16".
     */
    public static final String[] CUSTOMPICSBIG = new String[] {"2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16"};


    /**
     * Spine entries are relative paths under "spine/" with a .json extension.
     */
    public static final String SPINE_ANNU1 = "spine/anniu_1.json";
    public static final String SPINE_ANNU2 = "spine/anniu_2.json";
    public static final String SPINE_ANNU3 = "spine/anniu_3.json";
    public static final String SPINE_SETTING = "spine/setting.json";
    public static final String SPINE_HAND = "spine/hand.json";

    public static final String SPINE_LOADING = "spine/loading.json";

    /**
     * Particle names carry no file extension.
     */
    public static final String PARTICLE_PROPDOWN = "particle/daoju";
    public static final String PARTICLE_MARK = "particle/jindutiao";
    public static final String PARTICLE_GIFT = "box";
    public static final String PARTICLE_WINSTAR = "particle/xblizi";
    /**
     * Three paths, indexes 0 to 2.
     */
    public static final String PARTICLE_FIREWORKS[] = new String[] {
            "particle/yanhua1", "particle/l", "particle/z"
    };

    // 气泡纹理
    public static final String BALL_P = "1";
    /**
     * Every BALL_ value is a distinct string, so any of them can serve as a key that tells one
     * bubble kind from another.
     */
    public static final String BALL_G = "2";
    public static final String BALL_CB = "3";
    public static final String BALL_DB = "4";
    public static final String BALL_R = "5";
    public static final String BALL_O = "6";
    public static final String BALL_C = "teshu3";
    public static final String BALL_H = "teshu2";
    public static final String BALL_Q = "teshu1";
    public static final String BALL_I = "teshu4";
    public static final String BALL_GRAY = "8";
    public static final String BALL_CLOUD = "teshu5";
    public static final String BALL_SUB = "sub2";
    public static final String BALL_ADD = "add2";
    public static final String BALL_CH = "teshu7";
    public static final String BALL_DYE = "dyeball";
    public static final String BALL_WOOD = "bq";
    public static final String[] skins = new String[]{"red", "zi", "blue", "green", "yellow", "pink", "white"};//7个自己的
    /**
     * Not final, so the array reference itself can be replaced at runtime. Code that kept the
     * earlier array won't see the new one. It holds five paths, indexes 0 to 4.
     */
    public static String[] SPINE_PROPBALLS = new String[] {
            "spine/ballnew/ball_1.json", "spine/ballnew/ball_2.json", "spine/ballnew/ball_3.json", "spine/ballnew/ball_4.json", "spine/ballnew/ball_5.json",
    };
    /**
     * Four paths whose file names add an a or b suffix to ball_1 and ball_5.
     */
    public static final String[] SPINE_PROPBALLS_SPECIAL = new String[] {
            "spine/ballnew/ball_1a.json", "spine/ballnew/ball_1b.json", "spine/ballnew/ball_5a.json", "spine/ballnew/ball_5b.json",
    };
    /**
     * BALL_GHOST_DARK differs from BALL_GHOST only by one trailing letter, so the two names must
     * not be swapped.
     */
    public static final String BALL_GHOST = "ghostp";
    public static final String BALL_GHOST_DARK = "ghostpp";
    public static final String SPINE_PROPCOLOR_REMOVE = "spine/csxc.json";
    /**
     * These three paths are non-final statics and can be reassigned at runtime.
     */
    public static String SPINE_SPECIAL_FOG = "spine/wu.json";
    public static String SPINE_SPECIAL_ICE_BROEAN = "spine/bq_sui.json";
    public static String SPINE_SPECIAL_ICE = "spine/bingqiu.json";


    // 游戏界面信息
    public static final String SPINE_PROPSAME = "spine/tsxc.json";
    public static final String SPINE_GIFT = "spine/box.json";

    /**
     * Names from here on have no extension.
     */
    public static final String GUIDEARROWD = "guideArrowd";
    public static final String GUIDEMASK = "guidemask";
    public static final String LOAD_PROCESSBG = "loadPBg";
    public static final String LOAD_PROCESSC = "loadPC";
    public static final String PROP_ADD = "propadd";
    public static final String PROP_INFINITY = "propinfinity";
    public static final String RESUMEAD_IMG = "loadadpic";
    public static final String RESUMEAD_CIRCLE = "loadadcircle";
    public static final String PROP_LOCKBG = "proplockbg";
    public static final String PROP_LOCK = "proplock";
    public static final String PROP_LNBG = "propcnbg";
    public static final String PROP_SNBG = "propdnbg";
    public static final String PROP_BUYLNBG = "longbg";
    public static final String PROP_BUYSNBG = "shortbg";
    public static final String RAY_POINT = "dian1";
    public static final String RAY_POINTBG = "dian";
    public static final String TEXTURE_MARK = "markprocess";
    public static final String TEXTURE_MARKBG = "markprocessBg";
    public static final String COMMON_CLOSE = "closeannu";
    public static final String COMMON_PAUSE = "pauseannu";
    public static final String COMMON_SET = "set2";
    public static final String SPINECROWN_NAME = "jin";

    //文件
    public static final String PSDJSON_LOSE = "loseDlg";
    public static final String PSDJSON_CUSTOM = "customScreen";
    public static final String PSDJSON_GAME = "gameScreen";
    public static final String PSDJSON_SETTING = "settingDlg";
    public static final String PSDJSON_7DAILYDLG = "7dayDlg";
    public static final String PSDJSON_AD = "adDlg";
    public static final String PSDJSON_RATE = "rateDlg";
    public static final String PSDJSON_READYGO = "readyGoDlg";
    public static final String PSDJSON_WIN = "winDlg";
    public static final String PSDJSON_PROPSHOP = "PropShopDlg";
    public static final String PSDJSON_LABELPANEL = "LabelPanel";
    public static final String PSDJSON_MOREBALLS = "moreBubblesDlg";
    public static final String PSDJSON_OUTOFBUBBLE = "outOfBubbleDlg";
    /**
     * Differs from PSDJSON_OUTOFBUBBLE only by the trailing "b".
     */
    public static final String PSDJSON_OUTOFBUBBLEB = "outOfBubbleDlgb";
    public static final String PSDJSON_GUIDEPROPDLG = "guidePropDlg";

    public static final String SPINE_DAILYBTN = "spine/daily.json";

    public static final String SPINE_CUSTOMBTN = "spine/guanka.json";

    public static final String CUSTOM_CLOUD = "customcloud";

    // day / week
    public static final String SPINE_DAYBOX = "spine/chest.json";
    public static final String SPINE_DAYSTAR = "spine/xingxing.json";
    public static final String SPINE_DAYREWARD = "spine/reward.json";
    public static final String SPINE_ADD10BALLS = "spine/baoshi.json";
    public static final String SPINE_ADD10HALO = "spine/guangquan.json";
    public static final String SPINE_CLOUDBALL = "spine/cloud.json";
    public static final String SPINE_SPINEBALL = "spine/cq2.json";
    public static final String SPINE_STARSG = "spine/xx_sg.json";
    public static final String SPINE_COINSG = "spine/jinbi_sg.json";
    public static final String SPINE_WINPRO = "spine/duigou.json";
    public static final String SPINE_PROPHALO = "spine/bubble_qq.json";
    public static final String SPINE_PROPCROSS = "spine/bubble_hxc.json";
    public static final String SPINE_PROPBOOM = "spine/bubble_qxc.json";
    public static final String SPINE_PROPRAY = "spine/bubble_jgxc.json";
    public static final String SPINE_RATESTAR = "spine/rate.json";
    public static final String SPINE_BALLDEAL = "spine/color2.json";
    public static final String SPINE_BALLDEALSAME = "spine/tsxc_1.json";
    public static final String SPINE_DYERAY = "spine/shexian.json";
    public static final String SPINE_CROWN_SHOW = "spine/jiesuan_hg.json";
    public static final String SPINE_CROWN_WIN = "spine/jiesuan_xx.json";
    public static final String SPINE_CROWN_GAME = "spine/p_fk.json";
    public static final String SPINE_CUSTOMANNUNEW = "spine/anniu_new.json";
    public static final String SPINE_SCEEN_GUODU = "spine/guodu.json";
    public static final String SPINE_VOICEANNU = "spine/voice.json";
    public static final String SPINE_RAYBORDER = "spine/bubble_g.json";
    public static final String SPINE_ENCOURAGEWORDS = "spine/gulici.json";
    public static final String SPINE_WINGIFT2 = "spine/gift2.json";
}
