/*
 * Builds one prop slot in the game's prop bar as a 97×97 scene2d Group: a Spine ball animation, a
 * count badge, a lock overlay and, for some ids, a progress display. The constructor picks wave
 * mode from the device and the id. In wave mode, ids 0 and 4 become special and get a second Spine
 * layer over a WaveGroup fill. Without wave mode, ids 0 and 4 get a CrossProcessActor bar. Every
 * other id gets an infinity image instead of progress. Callers then drive the slot through
 * updatePropNum, setInfinity, setlock and setProcess or setProcessDelay.
 */
package com.seldanix.bubble.myGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.seldanix.bubble.actor.CrossProcessActor;
import com.seldanix.bubble.actor.WaveGroup;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Constant;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.process.DrawMarkBg;
import com.seldanix.bubble.spine.MySpineActor;

public class PropGroup extends Group {
    /**
     * Created only for ids other than 0 and 4.
     */
    private Image propInfinity = null;
    /**
     * Created only for ids 0 and 4 when wave mode is off, so it never exists together with
     * waveProcess.
     */
    private CrossProcessActor crossProcess = null;
    /**
     * True only when wave mode is on and the id is 0 or 4; it decides whether the wave and top
     * Spine layer exist.
     */
    private boolean isSpecial = false;
    private int propIndex;
    private BubbleGame game;

    boolean isShowWave;
    private final MySpineActor spineActor;
    /**
     * Built whenever wave mode is on, but added to the group and positioned only for special
     * slots.
     */
    private MySpineActor spineActorTop;
    private Image propAdd;
    private Label propNumLab;
    private Image proplnbg;
    private Image propsnbg;
    private Image propLock;
    private Image propLockbg;
    private WaveGroup waveProcess;


    public PropGroup(BubbleGame game, int id, SkeletonRenderer skeletonRenderer) {
        propIndex = id;
        this.game = game;

        setOrigin(Align.center);

        // The wave effect is skipped on old API levels, weak devices and LG models
        if (Gdx.app.getVersion() <= 20||BubbleGame.getGame().isBadPhone()||checkIsLg()) {
            isShowWave = false;
        } else {
            isShowWave = true;
        }

        // The size must be set before the center-aligned positioning below, which reads getWidth
        // and getHeight; it also bounds the touch area in hit.
        setSize(97, 97);

        if (isShowWave) {
            String bottomName;
            String topName;
            if (id == 0) {
                isSpecial = true;
                bottomName = Constant.SPINE_PROPBALLS_SPECIAL[0];
                topName = Constant.SPINE_PROPBALLS_SPECIAL[1];
            } else if (id == 4) {
                isSpecial = true;
                bottomName = Constant.SPINE_PROPBALLS_SPECIAL[2];
                topName = Constant.SPINE_PROPBALLS_SPECIAL[3];
            } else {
                // Ordinary ids index SPINE_PROPBALLS directly, so the id must lie within that
                // array.
                bottomName = Constant.SPINE_PROPBALLS[id];
                topName = Constant.SPINE_PROPBALLS_SPECIAL[2];
            }
            spineActorTop = new MySpineActor(topName);
            // Chains the top layer from "animation2" into "animation3" when the first one
            // completes.
            spineActorTop.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    if (entry.getAnimation().getName().equals("animation2")) {
                        spineActorTop.setAnimation("animation3");
                    }
                }
            });
            spineActor = new MySpineActor(bottomName);

        } else {
            spineActor = new MySpineActor(Constant.SPINE_PROPBALLS[id]);
            // Only without wave mode does the ball start playing at once; in wave mode it waits
            // for setSpineAnimation or the progress callbacks.
            spineActor.setAnimation("animation");
        }
        spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation2")) {
                    spineActor.setAnimation("animation3");
                }
            }
        });

        propAdd = new Image(Assets.getInstance().getCommonAtlas().findRegion("propadd"));

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Assets.getInstance().getFontAsset(Assets.FONT_NAME[1], false);
        propNumLab = new Label("", labelStyle);
        propNumLab.setFontScale(0.87f);
        propNumLab.setAlignment(Align.center);
        proplnbg = new Image(Assets.getInstance().getCommonAtlas().findRegion("propcnbg"));
        propsnbg = new Image(Assets.getInstance().getCommonAtlas().findRegion("propdnbg"));
        propLock = new Image(Assets.getInstance().getCommonAtlas().findRegion("proplock"));
        propLockbg = new Image(Assets.getInstance().getCommonAtlas().findRegion("proplockbg"));

        // The order of addActor calls sets the draw order: ball, then wave and top layer, then
        // badges, with the lock drawn last.
        addActor(spineActor);

        if (isSpecial) {
            Color cColor;
            Color dColor;
            if (id == 0) {
                // Id 0 gets an orange-red pair and id 4 a purple-pink pair; the colors go to
                // WaveGroup as (dColor, cColor).
                cColor = new Color(0xFF / 255.0f, 0x32 / 255.0f, 0x03 / 255.0f, 1f);
                dColor = new Color(0xFF / 255.0f, 0x95 / 255.0f, 0x19 / 255.0f, 1f);
            } else {
                cColor = new Color(0xB9 / 255.0f, 0x02 / 255.0f, 0xCA / 255.0f, 1f);
                dColor = new Color(0xF4 / 255.0f, 0x34 / 255.0f, 0xC4 / 255.0f, 1f);
            }
            // The wave is 4 px larger than the slot and shifted 2 px left and 4 px down, so it
            // overhangs the ball's edges.
            waveProcess = new WaveGroup(getWidth() + 4, getHeight() + 4, dColor, cColor);
            waveProcess.setPosition(waveProcess.getX() - 2, waveProcess.getY() - 4);
            addActor(waveProcess);
            addActor(spineActorTop);
            spineActorTop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        }

        addActor(propAdd);
        addActor(proplnbg);
        addActor(propsnbg);
        addActor(propNumLab);
        addActor(propLock);
        addActor(propLockbg);
        spineActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        propLock.setPosition(getWidth() / 2, getHeight() / 2 - 1, Align.center);
        propLockbg.setPosition(getWidth() / 2 - 1, getHeight() / 2 - 2, Align.center);
        float x = getWidth() / 2 + 6;
        float y = 0;
        // When the extended viewport has extra horizontal room, the badges move up to y = 70
        // instead of sitting at the bottom edge.
        if(BubbleGame.getShipeiExtendViewport().getXmore()>0){
            y = 70;
        }
        // Every other badge centers on proplnbg. Its left edge is at 97 / 2 + 6 = 54.5.
        proplnbg.setPosition(x, y, Align.left);
        propsnbg.setPosition(proplnbg.getX(Align.center), y, Align.center);
        propAdd.setPosition(proplnbg.getX(Align.center), y, Align.center);
        propNumLab.setPosition(proplnbg.getX(Align.center), y + 3, Align.center);
        if (id == 0 || id == 4) {
            if (!isSpecial) {
                // The bar is half the slot's width and 2 px taller than the slot, and it starts
                // half full.
                crossProcess = new CrossProcessActor(new DrawMarkBg(Assets.getInstance().getCommonAtlas().findRegion("propprocessbg")), Assets.getInstance().getCommonAtlas().findRegion("propprocess"), getWidth() / 2, getHeight() + 2);
                crossProcess.setProcess(0.5f);
                crossProcess.setExX(-2);
                addActor(crossProcess);
            }
        } else {
            propInfinity = new Image(Assets.getInstance().getCommonAtlas().findRegion("propinfinity"));
            addActor(propInfinity);
            propInfinity.setPosition(proplnbg.getX(Align.center), proplnbg.getY(Align.center), Align.center);
        }
        // Slots are spaced 141.5 px apart along one row. For example, id 2 is centered at x = 2 ×
        // 141.5 + 77 = 360, y = 166.
        setPosition(id * 141.5f + 77, 166, Align.center);
        setTouchable(Touchable.enabled);

    }

    public void hideProcess() {
        if (crossProcess != null) {
            crossProcess.setVisible(false);
        }
    }

    public boolean isShowWave() {
        return isShowWave;
    }

    public boolean checkCurrentAnimation(String animationName) {
        return spineActor.checkCurrentAnimation(animationName);
    }

    private boolean checkIsLg() {
        String model = BubbleGame.getGame().getPlatformHelper().getModel();
        if(model != null && (model.startsWith("LM")||model.startsWith("LG"))){
            return true;
        }
        return false;
    }

    /**
     * Special slots react only to "animation": both layers get an empty animation on track 0 with
     * zero mix, stopping them at once. Other names and the loop flag are ignored for special
     * slots.
     */
    public void setSpineAnimation(String name, boolean loop) {
        if (isSpecial) {
            if ("animation".equals(name)) {
                spineActor.getAnimationState().setEmptyAnimation(0, 0.0f);
                spineActorTop.getAnimationState().setEmptyAnimation(0, 0.0f);
            }
        } else {
            spineActor.setAnimation(name, loop);
        }
    }

    boolean isLock;

    /**
     * Reads the count for this slot's index from game data and picks a badge. A count of 0 or less
     * shows the add icon. A count of 1 to 9 shows the small background, so 7 uses propsnbg. A
     * count of 10 or more shows the large one, so 12 uses proplnbg.
     */
    public void updatePropNum() {
        int propNum = game.getGameData().getPropNum(propIndex);
        // The text is set even when the label ends up hidden.
        this.propNumLab.setText(String.valueOf(propNum));
        if (propNum <= 0) {
            propAdd.setVisible(true);
            propNumLab.setVisible(false);
            proplnbg.setVisible(false);
            propsnbg.setVisible(false);
        } else {
            if (propNum > 0 && propNum < 10) {
                propAdd.setVisible(false);
                propNumLab.setVisible(true);
                proplnbg.setVisible(false);
                propsnbg.setVisible(true);
            } else {
                propAdd.setVisible(false);
                propNumLab.setVisible(true);
                proplnbg.setVisible(true);
                propsnbg.setVisible(false);
            }
        }
    }
    /**
     * Same badge rules as the no-argument version, but the count comes from the caller instead of
     * game data.
     */
    public void updatePropNum(int propNum) {
        this.propNumLab.setText(String.valueOf(propNum));
        if (propNum <= 0) {
            propAdd.setVisible(true);
            propNumLab.setVisible(false);
            proplnbg.setVisible(false);
            propsnbg.setVisible(false);
        } else {
            if (propNum > 0 && propNum < 10) {
                propAdd.setVisible(false);
                propNumLab.setVisible(true);
                proplnbg.setVisible(false);
                propsnbg.setVisible(true);
            } else {
                propAdd.setVisible(false);
                propNumLab.setVisible(true);
                proplnbg.setVisible(true);
                propsnbg.setVisible(false);
            }
        }
    }

    /**
     * Because clearState runs first, this also resets progress to 0. For ids 0 and 4 there is no
     * infinity image, so only the large background toggles.
     */
    public void setInfinity(boolean visible) {
        clearState();
        if (propInfinity != null)
            propInfinity.setVisible(visible);
        proplnbg.setVisible(visible);

    }

    /**
     * Hides every overlay, including the lock, but leaves the isLock flag unchanged. It also sets
     * progress to 0 through setProcess.
     */
    public void clearState() {
        propLock.setVisible(false);
        propLockbg.setVisible(false);
        propAdd.setVisible(false);
        propNumLab.setVisible(false);
        proplnbg.setVisible(false);
        propsnbg.setVisible(false);
        if (propInfinity != null)
            propInfinity.setVisible(false);
        setProcess(0f);
    }

    /**
     * Locking or unlocking always hides the progress display. Because of showProcess's rule for
     * ids 0 and 4, their wave stays as it was.
     */
    public void setlock(boolean b) {
        propLock.setVisible(b);
        propLockbg.setVisible(b);
        showProcess(false);
        isLock = b;
    }

    public boolean isLock() {
        return isLock;
    }

    public void showProcess(boolean b) {
        // The cross bar follows the flag both ways.
        if (crossProcess != null) {
            crossProcess.setVisible(b);
        }
        // The wave of props 0 and 4 is only ever shown here, never hidden
        if ((propIndex != 4 && propIndex != 0) || b) {
            if (waveProcess != null) {
                waveProcess.setVisible(b);
            }
        }
    }

    /**
     * At most one of the two displays exists, so the order of the checks doesn't change the
     * result. A slot with neither reports 0.
     */
    public float getProcess() {
        if (crossProcess != null) {
            return crossProcess.getProcess();
        }

        if (waveProcess != null) {
            return waveProcess.getProcess();
        }

        return 0;
    }

    /**
     * spineActorTop is not null here, since it and waveProcess are both built for special slots.
     */
    public void setProcess(float process) {
        if (crossProcess != null) {
            crossProcess.setProcess(process);
        }

        if (waveProcess != null) {
            // A full wave asked to fill again returns early, so the completion callback and
            // "animation3" don't fire a second time.
            if (waveProcess.getProcess() >= 1f && process >= 1f) {
                return;
            }
            // Starting from an empty wave with any positive value starts the top layer's
            // "animation", unless it is already playing.
            if (process > 0 && waveProcess.getProcess() == 0 && !spineActorTop.checkCurrentAnimation("animation")) {
                spineActorTop.setAnimation("animation");
            }
            if (process >= 1f) {
                // Reaching 1 or more hands WaveGroup a callback that switches both Spine layers to
                // "animation3".
                waveProcess.setProcess(process, new Runnable() {
                    @Override
                    public void run() {
                        spineActor.setAnimation("animation3");
                        spineActorTop.setAnimation("animation3");
                    }
                });
            } else {
                waveProcess.setProcess(process);

            }
        }
    }

    /**
     * Works like setProcess, but the wave update waits delay seconds through a scene2d action. The
     * cross bar and the top layer's start animation still update at once.
     */
    public void setProcessDelay(final float process, float delay) {
        if (crossProcess != null) {
            crossProcess.setProcess(process);
        }

        if (waveProcess != null) {
            if (waveProcess.getProcess() >= 1f && process >= 1f) {
                return;
            }
            if (process > 0 && waveProcess.getProcess() == 0 && !spineActorTop.checkCurrentAnimation("animation")) {
                spineActorTop.setAnimation("animation");
            }

            // Clearing actions cancels any earlier delayed update, so only the latest call takes
            // effect. Progress queued earlier is never applied.
            waveProcess.clearActions();
            if (process >= 1f) {
                waveProcess.addAction(Actions.delay(delay, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        waveProcess.setProcess(process, new Runnable() {
                            @Override
                            public void run() {
                                spineActor.setAnimation("animation3");
                                spineActorTop.setAnimation("animation3");
                            }
                        });
                    }
                })));
            } else {
                waveProcess.addAction(Actions.delay(delay, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        waveProcess.setProcess(process);
                    }
                })));
            }
        }
    }

    /**
     * Sets progress to 0 first, then lets the cross bar run its own init.
     */
    public void initProcess() {
        setProcess(0f);
        if (crossProcess != null) {
            crossProcess.init();
        }
    }

    /**
     * Forwards the value to whichever progress display exists; with neither, the call does
     * nothing.
     */
    public void setV(float v) {
        if (crossProcess != null) {
            crossProcess.setV(v);
        }
        if (waveProcess != null) {
            waveProcess.setV(v);
        }
    }

    /**
     * Tests only the slot's own 97×97 rectangle in local coordinates and returns the group itself.
     * Children never receive touches, and the parts of the wave that overhang the slot don't
     * count.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }

    /**
     * Only the wave is removed and disposed; the other children stay in the group.
     */
    public void dispose() {
        if (waveProcess != null) {
            waveProcess.remove();
            waveProcess.dispose();
        }
    }

}
