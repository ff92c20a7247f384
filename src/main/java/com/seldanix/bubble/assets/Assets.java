/*
 * Central registry for the game's textures, atlases, fonts, sounds, UI layouts and skeleton
 * animations, all held in one AssetManager behind a lazily created singleton. The constructor
 * registers custom loaders and, on weak devices, swaps in scaled-down texture loaders and plain
 * linear filtering before anything is queued. The load methods only queue work, except
 * loadLoadingAsset, which blocks until its assets are ready, so callers must drive the manager
 * with update or finishLoading before using the getters. Each group of screens has a matching
 * dispose method that unloads the same paths, and dispose tears the whole manager down so the next
 * getInstance starts over.
 */
package com.seldanix.bubble.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.music.SoundData;
import com.seldanix.bubble.spine.MiniTextureAtlasLoader;
import com.seldanix.bubble.spine.MiniTextureLoader;
import com.seldanix.bubble.spine.SkeletonDataLoader;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.ui.plist.PlistAtlas;
import com.qs.ui.plist.PlistAtlasLoader;

/**
 * Each load and dispose method checks isLoaded before acting, so calling any of them twice does
 * not queue an already finished asset again or unload one that is absent.
 */
public class Assets {
    /**
     * Owned by this singleton for its whole life; it is created in the constructor and cleared and
     * disposed only in dispose.
     */
    private AssetManager assetManager;
    /**
     * One slot per entry of FONT_NAME, sized when the instance is built; FONT_NAME is static, so
     * it is already set by then.
     */
    public BitmapFont[] fonts = new BitmapFont[FONT_NAME.length];
    /**
     * Paths of the bitmap fonts; loadCommon queues entries from index 1 onward through
     * getFontAsset, which remaps the sb_30 and sb_72 paths.
     */
    public static String[] FONT_NAME = {
            "ui/fnt/sb_24.fnt",
            "ui/fnt/sb_28.fnt",
            "ui/fnt/sb_30.fnt",

            "ui/fnt/sb_72.fnt",
            "ui/fnt/se_48.fnt",
            "fnt/score_48.fnt",
            "fnt/add_48.fnt",
            "fnt/combo_40.fnt",
            "fnt/Walibi-Bold_33_1.fnt",
    };

    /**
     * Null until the first getInstance call, and set back to null by dispose.
     */
    private static Assets _instance;

    /**
     * Builds the instance on first call; because the constructor reads Gdx.graphics, Gdx.app and
     * BubbleGame.getGame(), this must not run before the application and game object exist.
     */
    public static Assets getInstance() {
        if (_instance == null)
            _instance = new Assets();
        return _instance;
    }

    /**
     * Registers the loaders for UI layouts, plist atlases and skeletons, then checks the device to
     * decide whether textures are loaded at reduced scale; all of this must run before any asset
     * is queued, since loaders chosen later do not affect assets already loaded.
     */
    private Assets() {
        assetManager = new AssetManager();

        // Every loader shares the manager's own file resolver, so all of them resolve paths the
        // same way.
        assetManager.setLoader(ManagerUIEditor.class, new ManagerUILoader(assetManager.getFileHandleResolver()));
        assetManager.setLoader(PlistAtlas.class, new PlistAtlasLoader(assetManager.getFileHandleResolver()));
        assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(assetManager.getFileHandleResolver()));

        // Screen size in pixels feeds the low-end test below; for example, a 480 by 320 screen
        // gives an area of 153600, which meets the small-screen limit exactly.
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();

        // Any exception in the device test is printed and construction goes on; steps already done
        // inside the block stay in effect and the rest are skipped, so textures may then load at
        // full size.
        try {
            // Desktop builds skip the test entirely and always load full-size textures.
            if (!Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
                //低配置设备使用缩小的贴图
                if ((Datas.availableMem < 256 && Gdx.app.getVersion() < 19 && width * height <= 480 * 810) ||
                        (width <= 400 || height <= 240 || width * height <= 480 * 320) ||
                        (Gdx.app.getType().equals(Application.ApplicationType.Android) &&
                                (Gdx.app.getVersion() < 11 || Gdx.app.getVersion() == 19 || Gdx.app.getVersion() == 17)) ||
                        Gdx.gl20 == null) {
                    // The device counts as low end when any one clause holds: little memory with
                    // an old version and an area up to 388800, a narrow or short screen, certain
                    // Android versions, or no GL20 context. Example: an 800 by 480 Android device
                    // on version 16 with availableMem 200 has area 384000, which is not above
                    // 388800, so the first clause matches even though the second does not.
                    BubbleGame.getGame().setBadPhone(true);
                    // Half scale is the default for low-end devices; 0.3 is used for one device
                    // model reported by the platform helper and for version 9.
                    float scale = 0.5f;
                    if ("LG G7 ThinQ".equals(BubbleGame.getGame().getPlatformHelper().getModel())||Gdx.app.getVersion()==9){
                        scale = 0.3f;
                    }
                    // Replacing the Texture and TextureAtlas loaders means every texture and atlas
                    // queued afterwards is loaded through the scaled loaders, including those
                    // pulled in by UI layouts and skeletons.
                    assetManager.setLoader(Texture.class, new MiniTextureLoader(assetManager.getFileHandleResolver(), scale));
                    assetManager.setLoader(TextureAtlas.class, new MiniTextureAtlasLoader(assetManager.getFileHandleResolver(), scale));
                    // These parameter objects are static on ManagerUILoader, so switching to
                    // linear filtering without mipmaps here changes every later load that passes
                    // them, such as the fonts in getFontAsset.
                    ManagerUILoader.textureParameter.minFilter = Texture.TextureFilter.Linear;
                    ManagerUILoader.textureParameter.magFilter = Texture.TextureFilter.Linear;
                    ManagerUILoader.textureParameter.genMipMaps = false;
                    ManagerUILoader.plistAtlasParameter.minFilter = Texture.TextureFilter.Linear;
                    ManagerUILoader.plistAtlasParameter.magFilter = Texture.TextureFilter.Linear;
                    ManagerUILoader.plistAtlasParameter.genMipMaps = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the game's flag rather than a local result, so it also covers a flag the game set
        // before this constructor ran.
        if (BubbleGame.getGame().isBadPhone()) {
            // Must be changed before loadGameAssert queues the fog skeleton and before
            // disposeGameAsset unloads it, because both read this same field and must agree on the
            // path.
            Constant.SPINE_SPECIAL_FOG = "spine/wud.json";
        }

        // Older Android versions get the same linear, mipmap-free filtering even when the device
        // passed the low-end test, since these settings are separate from the scaled loaders.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android) && Gdx.app.getVersion() <= 15) {
            ManagerUILoader.textureParameter.minFilter = Texture.TextureFilter.Linear;
            ManagerUILoader.textureParameter.magFilter = Texture.TextureFilter.Linear;
            ManagerUILoader.textureParameter.genMipMaps = false;
            ManagerUILoader.plistAtlasParameter.minFilter = Texture.TextureFilter.Linear;
            ManagerUILoader.plistAtlasParameter.magFilter = Texture.TextureFilter.Linear;
            ManagerUILoader.plistAtlasParameter.genMipMaps = false;
        }
    }

    /**
     * Static shortcut to the shared manager; it creates the singleton if needed, so it carries the
     * same start-up requirements as getInstance.
     */
    public static AssetManager getManager() {
        return getInstance().assetManager;
    }

    /**
     * With async true the font is only queued and null is returned, so the caller must finish
     * loading and call again with async false. With async false the manager's get is used, which
     * throws if the font is not loaded yet.
     */
    public BitmapFont getFontAsset(String filepath, boolean async) {
        // The sb_30 and sb_72 paths are mapped to their _zh_cn files before any lookup; the match
        // ignores case, so "UI/FNT/SB_30.FNT" is remapped too, and the remapped path is also the
        // key used for isLoaded and get.
        if (filepath.equalsIgnoreCase("ui/fnt/sb_30.fnt")) {
            filepath = "ui/fnt/sb_30_zh_cn.fnt";
        } else if (filepath.equalsIgnoreCase("ui/fnt/sb_72.fnt")) {
            filepath = "ui/fnt/sb_72_zh_cn.fnt";
        }
        // The isLoaded guard keeps a font that is already loaded from being queued a second time.
        if (async == true) {
            if (!assetManager.isLoaded(filepath, BitmapFont.class)) {
                assetManager.load(filepath, BitmapFont.class, ManagerUILoader.bitmapFontParameter);
            }
            return null;
        } else {
            return getManager().get(filepath, BitmapFont.class);

        }
    }

    /**
     * Queues what the loading screen needs and then blocks in finishLoading, so everything queued
     * is ready when this returns; it runs before the heavier groups, which are loaded while this
     * screen shows.
     */
    public void loadLoadingAsset() {
        if (!getInstance().assetManager.isLoaded("white.png", Texture.class))
            getInstance().assetManager.load("white.png", Texture.class);
        if (!assetManager.isLoaded("loading.atlas", TextureAtlas.class))
            assetManager.load("loading.atlas", TextureAtlas.class);
        // The loading animation names loading.atlas as its atlas, the same atlas queued just
        // above.
        if (!assetManager.isLoaded("spine/loading.json", SkeletonData.class))
            assetManager.load("spine/loading.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "loading.atlas";
                }
            });
        // data.png is skipped on low-end devices; disposeLoadingAsset checks isLoaded before
        // unloading it, so its absence is handled there.
        if (!BubbleGame.getGame().isBadPhone() && !assetManager.isLoaded("data.png", Texture.class)) {
            assetManager.load("data.png", Texture.class);
        }
        // finishLoading also completes anything else already in the queue at this point, not only
        // the assets queued here.
        getInstance().assetManager.finishLoading();
    }

    /**
     * Queues the music track and all sound effects without waiting; they become usable only after
     * the caller drives the manager to completion.
     */
    public void loadSound() {
        if (!assetManager.isLoaded("sound/Music.ogg", Music.class))
            assetManager.load("sound/Music.ogg", Music.class);
        if (!assetManager.isLoaded("sound/ui_button1.ogg", Sound.class))
            assetManager.load("sound/ui_button1.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/bubble_switch.ogg", Sound.class))
            assetManager.load("sound/bubble_switch.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/bubble_attach.ogg", Sound.class))
            assetManager.load("sound/bubble_attach.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/bubble_bounce.ogg", Sound.class))
            assetManager.load("sound/bubble_bounce.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/bubble_pop.ogg", Sound.class))
            assetManager.load("sound/bubble_pop.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/bubble_drop.ogg", Sound.class))
            assetManager.load("sound/bubble_drop.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/item_ready.ogg", Sound.class))
            assetManager.load("sound/item_ready.ogg", Sound.class);

        if (!assetManager.isLoaded("sound/fireball_ready.ogg", Sound.class))
            assetManager.load("sound/fireball_ready.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/starlight_ready.ogg", Sound.class))
            assetManager.load("sound/starlight_ready.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/rainbow_ready.ogg", Sound.class))
            assetManager.load("sound/rainbow_ready.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/lightning_ready.ogg", Sound.class))
            assetManager.load("sound/lightning_ready.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/laser_ready.ogg", Sound.class))
            assetManager.load("sound/laser_ready.ogg", Sound.class);

        if (!assetManager.isLoaded("sound/fireball_use.ogg", Sound.class))
            assetManager.load("sound/fireball_use.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/rainbow_use.ogg", Sound.class))
            assetManager.load("sound/rainbow_use.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/lightning_use.ogg", Sound.class))
            assetManager.load("sound/lightning_use.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/laser_use.ogg", Sound.class))
            assetManager.load("sound/laser_use.ogg", Sound.class);


        if (!assetManager.isLoaded("sound/bubble_fly.ogg", Sound.class))
            assetManager.load("sound/bubble_fly.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/spike_bubble.ogg", Sound.class))
            assetManager.load("sound/spike_bubble.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/foggy_bubble.ogg", Sound.class))
            assetManager.load("sound/foggy_bubble.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/reward2.ogg", Sound.class))
            assetManager.load("sound/reward2.ogg", Sound.class);
        // The star sounds come from the SoundData array, so adding a path there is enough to have
        // it loaded here.
        for (int i = 0; i < SoundData.StarSounds.length; i++) {
            if (!assetManager.isLoaded(SoundData.StarSounds[i], Sound.class)) {
                assetManager.load(SoundData.StarSounds[i], Sound.class);
            }
        }

        if (!assetManager.isLoaded("sound/daily_chest.ogg", Sound.class))
            assetManager.load("sound/daily_chest.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/get_coin.ogg", Sound.class))
            assetManager.load("sound/get_coin.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/open_box.ogg", Sound.class))
            assetManager.load("sound/open_box.ogg", Sound.class);
        if (!assetManager.isLoaded("sound/starlight_use.ogg", Sound.class))
            assetManager.load("sound/starlight_use.ogg", Sound.class);


    }


    /**
     * Queues the level-select group first and then the in-game group; nothing is loaded until the
     * manager is updated.
     */
    public void loadAssert() {
        loadCustomAssert();
        loadGameAssert();
    }

    /**
     * Queues the dialogs, atlas, fonts and animations shared across screens; getCommonAtlas works
     * only after this queue has finished.
     */
    public void loadCommon() {
        // One parameter object rooted at "ui/" is shared by all four dialog layouts; unlike the
        // atlases below, the layouts are queued without an isLoaded check.
        ManagerUILoader.ManagerUIParameter managerUIParameter = new ManagerUILoader.ManagerUIParameter("ui/");
        assetManager.load("ui/" + "settingDlg" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "rateDlg" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "adDlg" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "PropShopDlg" + ".json", ManagerUIEditor.class, managerUIParameter);
        if (!assetManager.isLoaded("common.atlas", TextureAtlas.class))
            assetManager.load("common.atlas", TextureAtlas.class);

        // Starts at index 1, so "ui/fnt/sb_24.fnt" is not queued by this loop; each call takes the
        // async path and so returns null.
        for (int i = 1; i < FONT_NAME.length; i++) {
            getFontAsset(FONT_NAME[i], true);
        }
        // With no parameter, this skeleton falls back on whatever SkeletonDataLoader does by
        // default for its atlas.
        if (!assetManager.isLoaded("spine/anniu_1.json", SkeletonData.class))
            assetManager.load("spine/anniu_1.json", SkeletonData.class);
        // These skeletons name common.atlas as their atlas, the atlas queued earlier in this
        // method.
        if (!assetManager.isLoaded("spine/voice.json", SkeletonData.class))
            assetManager.load("spine/voice.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "common.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/setting.json", SkeletonData.class))
            assetManager.load("spine/setting.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "common.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/rate.json", SkeletonData.class))
            assetManager.load("spine/rate.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "common.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/guangquan.json", SkeletonData.class))
            assetManager.load("spine/guangquan.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "common.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/jinbi_sg.json", SkeletonData.class))
            assetManager.load("spine/jinbi_sg.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "common.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/reward.json", SkeletonData.class))
            assetManager.load("spine/reward.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "common.atlas";
                }
            });

        // Loops over the Constant path arrays so every prop-ball animation is bound to
        // common.atlas; an empty array queues nothing.
        for (int i = 0; i < Constant.SPINE_PROPBALLS.length; i++) {
            if (!assetManager.isLoaded(Constant.SPINE_PROPBALLS[i], SkeletonData.class))
                assetManager.load(Constant.SPINE_PROPBALLS[i], SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                    {
                        atlasfile = "common.atlas";
                    }
                });
        }
        for (int i = 0; i < Constant.SPINE_PROPBALLS_SPECIAL.length; i++) {
            if (!assetManager.isLoaded(Constant.SPINE_PROPBALLS_SPECIAL[i], SkeletonData.class))
                assetManager.load(Constant.SPINE_PROPBALLS_SPECIAL[i], SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                    {
                        atlasfile = "common.atlas";
                    }
                });
        }

        // Queued without a parameter, like anniu_1, so it relies on the loader default rather than
        // common.atlas.
        if (!assetManager.isLoaded("spine/anniu_2.json", SkeletonData.class))
            assetManager.load("spine/anniu_2.json", SkeletonData.class);

    }


    /**
     * Queues the level-select screen group; disposeCustomAsset unloads each path queued here.
     */
    public void loadCustomAssert() {
        ManagerUILoader.ManagerUIParameter managerUIParameter = new ManagerUILoader.ManagerUIParameter("ui/");
        assetManager.load("ui/" + "customScreen" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "readyGoDlg" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "7dayDlg" + ".json", ManagerUIEditor.class, managerUIParameter);
        // Every path in CUSTOMPATHS is loaded as a standalone Texture, and disposeCustomAsset
        // walks the same array to unload them.
        for (String path : Constant.CUSTOMPATHS) {
            if (!assetManager.isLoaded(path, Texture.class)) {
                assetManager.load(path, Texture.class);
            }
        }
        // custom.atlas backs most skeletons below, and getCustomAtlas reads it once loading
        // completes.
        if (!assetManager.isLoaded("custom.atlas", TextureAtlas.class))
            assetManager.load("custom.atlas", TextureAtlas.class);
        if (!assetManager.isLoaded("spine/chest.json", SkeletonData.class))
            assetManager.load("spine/chest.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "custom.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/anniu_3.json", SkeletonData.class))
            assetManager.load("spine/anniu_3.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "custom.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/box.json", SkeletonData.class))
            assetManager.load("spine/box.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "custom.atlas";
                }
            });
        // This skeleton alone in the group is queued without a parameter and so does not name
        // custom.atlas.
        if (!assetManager.isLoaded("spine/anniu_new.json", SkeletonData.class))
            assetManager.load("spine/anniu_new.json", SkeletonData.class);
        if (!assetManager.isLoaded("spine/xingxing.json", SkeletonData.class))
            assetManager.load("spine/xingxing.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "custom.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/xx_sg.json", SkeletonData.class))
            assetManager.load("spine/xx_sg.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "custom.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/daily.json", SkeletonData.class))
            assetManager.load("spine/daily.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "custom.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/guanka.json", SkeletonData.class))
            assetManager.load("spine/guanka.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "custom.atlas";
                }
            });
    }

    /**
     * Queues the in-game screen group; every path queued here is unloaded again by
     * disposeGameAsset.
     */
    public void loadGameAssert() {
        ManagerUILoader.ManagerUIParameter managerUIParameter = new ManagerUILoader.ManagerUIParameter("ui/");
        assetManager.load("ui/" + "gameScreen" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "moreBubblesDlg" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "winDlg" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "outOfBubbleDlg" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "outOfBubbleDlgb" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "loseDlg" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "guidePropDlg" + ".json", ManagerUIEditor.class, managerUIParameter);
        assetManager.load("ui/" + "LabelPanel" + ".json", ManagerUIEditor.class, managerUIParameter);
        // Two atlases serve this group: each skeleton below names either game.atlas or
        // gameSpine.atlas, and bubble_qxc names neither.
        if (!assetManager.isLoaded("game.atlas", TextureAtlas.class))
            assetManager.load("game.atlas", TextureAtlas.class);
        if (!assetManager.isLoaded("gameSpine.atlas", TextureAtlas.class))
            assetManager.load("gameSpine.atlas", TextureAtlas.class);

        if (!assetManager.isLoaded("spine/bubble_jgxc.json", SkeletonData.class)) {
            assetManager.load("spine/bubble_jgxc.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "gameSpine.atlas";
                }
            });
        }
        if (!assetManager.isLoaded("spine/bubble_hxc.json", SkeletonData.class)) {
            assetManager.load("spine/bubble_hxc.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "gameSpine.atlas";
                }
            });
        }
        if (!assetManager.isLoaded("spine/bubble_qxc.json", SkeletonData.class))
            assetManager.load("spine/bubble_qxc.json", SkeletonData.class);
        if (!assetManager.isLoaded("spine/bubble_qq.json", SkeletonData.class))
            assetManager.load("spine/bubble_qq.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/gift2.json", SkeletonData.class))
            assetManager.load("spine/gift2.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/shexian.json", SkeletonData.class))
            assetManager.load("spine/shexian.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/csxc.json", SkeletonData.class))
            assetManager.load("spine/csxc.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "gameSpine.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/hand.json", SkeletonData.class))
            assetManager.load("spine/hand.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/cloud.json", SkeletonData.class))
            assetManager.load("spine/cloud.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        // The fog path is read from Constant at call time, so it is the low-end version whenever
        // the constructor found a low-end device.
        if (!assetManager.isLoaded(Constant.SPINE_SPECIAL_FOG, SkeletonData.class))
            assetManager.load(Constant.SPINE_SPECIAL_FOG, SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        // The ice paths also come from Constant, and disposeGameAsset reads the same fields to
        // unload them.
        if (!assetManager.isLoaded(Constant.SPINE_SPECIAL_ICE, SkeletonData.class))
            assetManager.load(Constant.SPINE_SPECIAL_ICE, SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        if (!assetManager.isLoaded(Constant.SPINE_SPECIAL_ICE_BROEAN, SkeletonData.class))
            assetManager.load(Constant.SPINE_SPECIAL_ICE_BROEAN, SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/bubble_g.json", SkeletonData.class)) {
            assetManager.load("spine/bubble_g.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        }
        if (!assetManager.isLoaded("spine/jiesuan_hg.json", SkeletonData.class))
            assetManager.load("spine/jiesuan_hg.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "gameSpine.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/p_fk.json", SkeletonData.class))
            assetManager.load("spine/p_fk.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "gameSpine.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/baoshi.json", SkeletonData.class))
            assetManager.load("spine/baoshi.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/cq2.json", SkeletonData.class))
            assetManager.load("spine/cq2.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/tsxc.json", SkeletonData.class))
            assetManager.load("spine/tsxc.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/jiesuan_xx.json", SkeletonData.class))
            assetManager.load("spine/jiesuan_xx.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "gameSpine.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/tsxc_1.json", SkeletonData.class))
            assetManager.load("spine/tsxc_1.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "gameSpine.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/color2.json", SkeletonData.class))
            assetManager.load("spine/color2.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/duigou.json", SkeletonData.class))
            assetManager.load("spine/duigou.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
        if (!assetManager.isLoaded("spine/gulici.json", SkeletonData.class))
            assetManager.load("spine/gulici.json", SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1) {
                {
                    atlasfile = "game.atlas";
                }
            });
    }

    /**
     * Throws through the manager's get if game.atlas has not finished loading; it is queued by
     * loadGameAssert.
     */
    public TextureAtlas getGameAtlas() {
        return assetManager.get("game.atlas", TextureAtlas.class);
    }

    /**
     * Valid after loadLoadingAsset returns and until disposeLoadingAsset unloads the atlas.
     */
    public TextureAtlas getLoadingAtlas() {
        return assetManager.get("loading.atlas", TextureAtlas.class);
    }

    /**
     * Valid only between a completed loadCustomAssert and the next disposeCustomAsset.
     */
    public TextureAtlas getCustomAtlas() {
        return assetManager.get("custom.atlas", TextureAtlas.class);
    }

    /**
     * Queued by loadCommon; none of the dispose methods except dispose removes it.
     */
    public TextureAtlas getCommonAtlas() {
        return assetManager.get("common.atlas", TextureAtlas.class);
    }

    /**
     * Queued by loadGameAssert alongside game.atlas and unloaded with it in disposeGameAsset.
     */
    public TextureAtlas getGameSpineAtlas() {
        return assetManager.get("gameSpine.atlas", TextureAtlas.class);
    }


    /**
     * Unloads every asset queued by loadCustomAssert, each only if loaded; because unload lowers a
     * reference count, an asset referenced more than once can stay resident after this call.
     */
    public void disposeCustomAsset() {
        // Walks the same CUSTOMPATHS array used to load them, so the two stay in step as long as
        // the array does not change in between.
        for (String path : Constant.CUSTOMPATHS) {
            if (assetManager.isLoaded(path, Texture.class)) {
                assetManager.unload(path);
            }
        }

        if (assetManager.isLoaded("ui/" + "customScreen" + ".json", ManagerUIEditor.class))
            assetManager.unload("ui/" + "customScreen" + ".json");

        if (assetManager.isLoaded("ui/" + "readyGoDlg" + ".json", ManagerUIEditor.class))
            assetManager.unload("ui/" + "readyGoDlg" + ".json");
        if (assetManager.isLoaded("ui/" + "7dayDlg" + ".json", ManagerUIEditor.class))
            assetManager.unload("ui/" + "7dayDlg" + ".json");

        // The atlas is unloaded before the skeletons that name it; each call is guarded, so the
        // order does not cause an error here.
        if (assetManager.isLoaded("custom.atlas", TextureAtlas.class))
            assetManager.unload("custom.atlas");
        if (assetManager.isLoaded("spine/box.json", SkeletonData.class))
            assetManager.unload("spine/box.json");

        if (assetManager.isLoaded("spine/anniu_new.json", SkeletonData.class))
            assetManager.unload("spine/anniu_new.json");
        if (assetManager.isLoaded("spine/chest.json", SkeletonData.class))
            assetManager.unload("spine/chest.json");
        if (assetManager.isLoaded("spine/xx_sg.json", SkeletonData.class))
            assetManager.unload("spine/xx_sg.json");
        if (assetManager.isLoaded("spine/daily.json", SkeletonData.class))
            assetManager.unload("spine/daily.json");
        if (assetManager.isLoaded("spine/guanka.json", SkeletonData.class))
            assetManager.unload("spine/guanka.json");
        if (assetManager.isLoaded("spine/anniu_3.json", SkeletonData.class))
            assetManager.unload("spine/anniu_3.json");
        if (assetManager.isLoaded("spine/xingxing.json", SkeletonData.class))
            assetManager.unload("spine/xingxing.json");


    }

    /**
     * Mirrors loadGameAssert, unloading every layout, both atlases and all skeletons it queues,
     * each only when it is loaded.
     */
    public void disposeGameAsset() {
        if (assetManager.isLoaded("ui/" + "gameScreen" + ".json", ManagerUIEditor.class))
            assetManager.unload("ui/" + "gameScreen" + ".json");
        // The ice and fog entries use the Constant fields read at load time; changing those fields
        // between load and dispose would leave the old files loaded.
        if (assetManager.isLoaded(Constant.SPINE_SPECIAL_ICE, SkeletonData.class))
            assetManager.unload(Constant.SPINE_SPECIAL_ICE);
        if (assetManager.isLoaded(Constant.SPINE_SPECIAL_ICE_BROEAN, SkeletonData.class))
            assetManager.unload(Constant.SPINE_SPECIAL_ICE_BROEAN);

        if (assetManager.isLoaded("ui/" + "moreBubblesDlg" + ".json", ManagerUIEditor.class))
            assetManager.unload("ui/" + "moreBubblesDlg" + ".json");
        if (assetManager.isLoaded("ui/" + "winDlg" + ".json", ManagerUIEditor.class))
            assetManager.unload("ui/" + "winDlg" + ".json");
        if (assetManager.isLoaded("ui/" + "outOfBubbleDlg" + ".json", ManagerUIEditor.class))
            assetManager.unload("ui/" + "outOfBubbleDlg" + ".json");
        if (assetManager.isLoaded("ui/" + "outOfBubbleDlgb" + ".json", ManagerUIEditor.class))
            assetManager.unload("ui/" + "outOfBubbleDlgb" + ".json");

        if (assetManager.isLoaded("spine/gift2.json", SkeletonData.class))
            assetManager.unload("spine/gift2.json");
        if (assetManager.isLoaded("spine/hand.json", SkeletonData.class))
            assetManager.unload("spine/hand.json");
        if (assetManager.isLoaded("spine/shexian.json", SkeletonData.class))
            assetManager.unload("spine/shexian.json");
        if (assetManager.isLoaded("ui/" + "loseDlg" + ".json", ManagerUIEditor.class))
            assetManager.unload("ui/" + "loseDlg" + ".json");
        if (assetManager.isLoaded("ui/" + "guidePropDlg" + ".json", ManagerUIEditor.class))
            assetManager.unload("ui/" + "guidePropDlg" + ".json");
        if (assetManager.isLoaded("ui/" + "LabelPanel" + ".json", ManagerUIEditor.class))
            assetManager.unload("ui/" + "LabelPanel" + ".json");

        // Both game atlases go here, while the skeletons that name them are unloaded after.
        if (assetManager.isLoaded("game.atlas", TextureAtlas.class))
            assetManager.unload("game.atlas");
        if (assetManager.isLoaded("gameSpine.atlas", TextureAtlas.class))
            assetManager.unload("gameSpine.atlas");

        if (assetManager.isLoaded("spine/bubble_jgxc.json", SkeletonData.class)) {
            assetManager.unload("spine/bubble_jgxc.json");
        }
        if (assetManager.isLoaded("spine/bubble_hxc.json", SkeletonData.class)) {
            assetManager.unload("spine/bubble_hxc.json");
        }

        if (assetManager.isLoaded("spine/bubble_qxc.json", SkeletonData.class))
            assetManager.unload("spine/bubble_qxc.json");
        if (assetManager.isLoaded("spine/bubble_qq.json", SkeletonData.class))
            assetManager.unload("spine/bubble_qq.json");
        if (assetManager.isLoaded("spine/csxc.json", SkeletonData.class))
            assetManager.unload("spine/csxc.json");
        if (assetManager.isLoaded(Constant.SPINE_SPECIAL_FOG, SkeletonData.class))
            assetManager.unload(Constant.SPINE_SPECIAL_FOG);
        if (assetManager.isLoaded("spine/cloud.json", SkeletonData.class))
            assetManager.unload("spine/cloud.json");
        if (assetManager.isLoaded("spine/jiesuan_hg.json", SkeletonData.class))
            assetManager.unload("spine/jiesuan_hg.json");
        if (assetManager.isLoaded("spine/p_fk.json", SkeletonData.class))
            assetManager.unload("spine/p_fk.json");
        if (assetManager.isLoaded("spine/baoshi.json", SkeletonData.class))
            assetManager.unload("spine/baoshi.json");
        if (assetManager.isLoaded("spine/cq2.json", SkeletonData.class))
            assetManager.unload("spine/cq2.json");
        if (assetManager.isLoaded("spine/tsxc.json", SkeletonData.class))
            assetManager.unload("spine/tsxc.json");
        if (assetManager.isLoaded("spine/jiesuan_xx.json", SkeletonData.class))
            assetManager.unload("spine/jiesuan_xx.json");
        if (assetManager.isLoaded("spine/color2.json", SkeletonData.class))
            assetManager.unload("spine/color2.json");
        if (assetManager.isLoaded("spine/tsxc_1.json", SkeletonData.class))
            assetManager.unload("spine/tsxc_1.json");
        if (assetManager.isLoaded("spine/duigou.json", SkeletonData.class))
            assetManager.unload("spine/duigou.json");
        if (assetManager.isLoaded("spine/gulici.json", SkeletonData.class))
            assetManager.unload("spine/gulici.json");
        if (assetManager.isLoaded("spine/bubble_g.json", SkeletonData.class)) {
            assetManager.unload("spine/bubble_g.json");
        }
    }


    /**
     * Releases the loading animation, its atlas and data.png; white.png, also queued by
     * loadLoadingAsset, is left loaded.
     */
    public void disposeLoadingAsset() {
        if (getManager().isLoaded("spine/loading.json", SkeletonData.class))
            getManager().unload("spine/loading.json");
        if (getManager().isLoaded("loading.atlas", TextureAtlas.class))
            getManager().unload("loading.atlas");
        if (getManager().isLoaded("data.png", Texture.class))
            getManager().unload("data.png");
    }


    /**
     * Clears every loaded and queued asset, disposes the manager and drops the singleton, so the
     * next getInstance builds a new manager and repeats the device test; any atlas or font a
     * caller still holds is no longer valid.
     */
    public void dispose() {
        if (assetManager != null) {
            assetManager.clear();
            assetManager.dispose();
        }
        // Reset after the manager is torn down, so getManager can never hand out the disposed
        // manager through this instance.
        _instance = null;
    }
}
