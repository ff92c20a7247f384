/*
 * Shows a Spine skeleton as a scene2d actor and turns touches into button behaviour or per-bone
 * clicks. act advances the animation state and poses the skeleton. draw centres the skeleton on
 * the actor, fades it by the actor and parent alpha, can scissor-clip it, and afterwards restores
 * the batch blend function and the skeleton alpha. Bone clicks use two parallel lists of bone
 * names and listeners: hit finds the first registered bone whose region box holds the point and
 * stores its index in focusBoneIndex, and boneClickForwarder sends the touch events to that bone's
 * listener. setAnnu, setAnnuNew and setRadioBtn add listeners that play a sound and switch
 * animations on track 0 while touch is turned off.
 */
package com.seldanix.bubble.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.util.MyClickEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class MySpineActor extends Actor {

    /**
     * Same indexing as boneClick: the listener at index i belongs to the bone name at index i.
     */
    private ArrayList<ClickListener> boneClickListeners = new ArrayList<ClickListener>();
    private ArrayList<String> boneClick = new ArrayList<String>();
    /**
     * Optional per-bone factors that enlarge or shrink the touch box around its centre.
     */
    private HashMap<String, Vector2> boneTouchScale = new HashMap<String, Vector2>();
    /**
     * Holds the four corners (x, y pairs) of a region attachment in world space.
     */
    private float[] vertices = new float[8];
    private Rectangle boundBox = new Rectangle();
    /**
     * Index into boneClick of the bone last hit, or -1 when the last hit found no bone.
     */
    private int focusBoneIndex = -1;
    // Forwards input to the listener of the bone found by hit()
    private ClickListener boneClickForwarder = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Touches that hit the actor outside all bone boxes leave the index at -1 and are
            // ignored here.
            if (focusBoneIndex < 0 || focusBoneIndex >= boneClickListeners.size()) {
                return;
            }
            ClickListener temp = boneClickListeners.get(focusBoneIndex);
            if (temp != null) {
                temp.clicked(event, x, y);
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (focusBoneIndex < 0 || focusBoneIndex >= boneClickListeners.size()) {
                return false;
            }
            ClickListener temp = boneClickListeners.get(focusBoneIndex);
            if (temp != null) {
                temp.touchDown(event, x, y, pointer, button);
            }
            // Returns true even if the registered listener is null, so this touch keeps going to
            // the actor until touchUp.
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (focusBoneIndex < 0 || focusBoneIndex >= boneClickListeners.size()) {
                return;
            }
            ClickListener temp = boneClickListeners.get(focusBoneIndex);
            if (temp != null) {
                temp.touchUp(event, x, y, pointer, button);
            }
        }
    };

    /**
     * Reused by hit to test the point without allocating a vector.
     */
    public Vector2 touchTemp = new Vector2();

    /**
     * Renderer, skeleton and state stay null and no bone forwarder is added; the setters and init
     * must supply them before act or draw.
     */
    public MySpineActor() {

    }

    public MySpineActor(SkeletonData skeletonData) {
        this.renderer = BubbleGame.getRender();
        skeleton = new Skeleton(skeletonData);
        state = new AnimationState(new AnimationStateData(skeletonData));
        addListener(boneClickForwarder);
    }

    protected SkeletonRenderer renderer;
    protected Skeleton skeleton;
    protected AnimationState state;
    protected boolean clip;

    public MySpineActor(Skeleton skeleton, AnimationState state) {
        this.renderer = BubbleGame.getRender();
        this.skeleton = skeleton;
        this.state = state;
        addListener(boneClickForwarder);
    }

    public MySpineActor(MySpineStatus status) {
        this.renderer = BubbleGame.getRender();
        skeleton = status.skeleton;
        state = status.animationState;
        addListener(boneClickForwarder);
    }

    public MySpineActor(String name) {
        // The name must refer to SkeletonData already loaded in the asset manager.
        MySpineStatus status = new MySpineStatus((SkeletonData) Assets.getManager().get(name));
        this.renderer = BubbleGame.getRender();
        skeleton = status.skeleton;
        state = status.animationState;
        addListener(boneClickForwarder);
    }

    public MySpineActor(String name, float x, float y, float width, float height) {
        this(name);
        setSize(width, height);
        // The given x and y become the actor's centre.
        setPosition(x, y, Align.center);
    }

    public MySpineActor(String name, String skinName) {
        this(name);
        getSkeleton().setSkin(skinName);
    }

    public MySpineActor(String name, String skinName, float x, float y, float width, float height) {
        this(name, x, y, width, height);
        if (skinName != null) {
            this.skeleton.setSkin(skinName);
        }
    }

    /**
     * Press turns touch off, plays the click sound and starts "animation1". Releasing inside the
     * actor starts "animation3" and leaves touch off; releasing outside starts "animation2" and
     * turns touch back on.
     */
    public void setAnnu() {
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.getListenerActor().setTouchable(Touchable.disabled);
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                getAnimationState().setAnimation(0, "animation1", false);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                Vector2 vector2 = new Vector2(x, y);
                // The release point is converted to parent coordinates because getX and getY with
                // an alignment return parent-space edges.
                event.getListenerActor().localToParentCoordinates(vector2);
                // Comparisons are strict, so a release exactly on an edge counts as outside.
                if (vector2.x > event.getListenerActor().getX(Align.left) && vector2.x < event.getListenerActor().getX(Align.right) && vector2.y > event.getListenerActor().getY(Align.bottom) && vector2.y < event.getListenerActor().getY(Align.top)) {
                    getAnimationState().setAnimation(0, "animation3", false);
                } else {
                    getAnimationState().setAnimation(0, "animation2", false);
                    event.getListenerActor().setTouchable(Touchable.enabled);
                }
            }
        });
    }

    /**
     * Same press and release behaviour as setAnnu, and also reports touchDown, touchUp for a
     * release inside, or touchCanel for a release outside to the given event.
     */
    public void setAnnuNew(MyClickEvent myClickEvent) {
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.getListenerActor().setTouchable(Touchable.disabled);
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                getAnimationState().setAnimation(0, "animation1", false);
                myClickEvent.touchDown();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                Vector2 vector2 = new Vector2(x, y);
                event.getListenerActor().localToParentCoordinates(vector2);
                if (vector2.x > event.getListenerActor().getX(Align.left) && vector2.x < event.getListenerActor().getX(Align.right) && vector2.y > event.getListenerActor().getY(Align.bottom) && vector2.y < event.getListenerActor().getY(Align.top)) {
                    getAnimationState().setAnimation(0, "animation3", false);
                    myClickEvent.touchUp();
                } else {
                    getAnimationState().setAnimation(0, "animation2", false);
                    event.getListenerActor().setTouchable(Touchable.enabled);
                    myClickEvent.touchCanel();
                }
            }
        });
    }

    /**
     * 两条动画，点击一次播放一次，持续
     */
    public void setRadioBtn(String[] name, MyClickEvent event) {
        // Track 0 must already hold an animation when pressed, since its name picks which of the
        // two to play next.
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setTouchable(Touchable.disabled);
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                if (getAnimationState().getCurrent(0).getAnimation().getName().equals(name[0])) {
                    getAnimationState().setAnimation(0, name[1], false);
                } else {
                    getAnimationState().setAnimation(0, name[0], false);
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Runs on each animation completion in this state and turns touch back on; in this
        // listener, event is the MyClickEvent argument, not an input event.
        getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                event.touchUp();
                setTouchable(Touchable.enabled);
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // super.act runs first, so actions still run while hidden, but the animation is frozen.
        if (!this.isVisible()) {
            return;
        }
        state.update(delta);
        state.apply(skeleton);
    }

    public void addBoneClickListener(String bone, Vector2 touchScale, ClickListener clickListener) {
        // A bone already registered is ignored, so the first listener and touch scale stay in
        // place.
        for (int i = 0; i < boneClick.size(); i++) {
            if (boneClick.get(i).equals(bone)) {
                return;
            }
        }
        boneTouchScale.put(bone, touchScale);
        boneClick.add(bone);
        boneClickListeners.add(clickListener);
    }

    /**
     * No touch scale is stored here, though one stored for the same bone name earlier still
     * applies.
     */
    public void addBoneClickListener(String bone, ClickListener clickListener) {
        for (int i = 0; i < boneClick.size(); i++) {
            if (boneClick.get(i).equals(bone)) {
                return;
            }
        }
        boneClick.add(bone);
        boneClickListeners.add(clickListener);
    }

    /**
     * Touch scales are not cleared, so they apply again if the same bone names are registered
     * later.
     */
    public void clearBoneClickListeners() {
        boneClick.clear();
        boneClickListeners.clear();
    }

    /**
     * Tests bones in the order they were registered and returns this actor for the first box that
     * holds the point. The box is the axis-aligned bound of the bone's region attachment. An
     * untouchable actor is never hit when touchable is asked for.
     */
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() != Touchable.enabled) return null;
        Array<Slot> slots = skeleton.getSlots();
        focusBoneIndex = -1;
        for (int i = 0; i < boneClick.size(); i++) {
            String bone_name = boneClick.get(i);
            Bone bone = skeleton.findBone(bone_name);
            // Only the first attached slot of the bone counts
            RegionAttachment attachment = null;
            // Only the bone's first slot with an attachment counts; if that attachment is not a
            // region, the bone is skipped.
            for (int j = 0; j < slots.size; j++) {
                Slot slot = slots.get(j);
                if (slot.getBone() == bone && slot.getAttachment() != null) {
                    if (slot.getAttachment() instanceof RegionAttachment) {
                        attachment = (RegionAttachment) slot.getAttachment();
                    }
                    break;
                }
            }
            if (attachment != null) {
                // Uses world space, where draw placed the skeleton relative to the actor's parent.
                attachment.computeWorldVertices(bone, vertices, 0, 2);
                getBoundingRectangle(vertices, boundBox);
                // Subtracting the actor position moves the box into the actor's local space, the
                // space of x and y.
                boundBox.x -= getX();
                boundBox.y -= getY();
                // Scale the touch area around its center
                if (boneTouchScale.containsKey(bone_name)) {
                    Vector2 vector2 = boneTouchScale.get(bone_name);
                    // Example: a 40x20 box at (10,10) with scale (1.5, 2) becomes 60x40 at (0,0),
                    // with the same centre (30,20).
                    float width = boundBox.getWidth() * vector2.x;
                    float height = boundBox.getHeight() * vector2.y;
                    boundBox.set(
                            boundBox.x - (width - boundBox.getWidth()) / 2.0f,
                            boundBox.y - (height - boundBox.getHeight()) / 2.0f,
                            width, height);
                }

                if (boundBox.contains(touchTemp.set(x, y))) {
                    focusBoneIndex = i;
                    return this;
                }
            }
        }
        // Falls back to the actor's own bounds with focusBoneIndex still -1, so the actor still
        // takes the touch but no bone listener runs.
        return super.hit(x, y, touchable);
    }

    /**
     * Takes x, y pairs and needs at least one pair. Example: corners (0,0), (4,1), (3,5), (-1,2)
     * give x -1, y 0, width 5, height 5.
     */
    public static void getBoundingRectangle(float[] vertices,
                                            Rectangle boundingRectangle) {
        float minX = vertices[0], minY = vertices[1], maxX = vertices[0], maxY = vertices[1];
        for (int i = 2, l = vertices.length; i < l; i += 2) {
            if (minX > vertices[i])
                minX = vertices[i];
            if (minY > vertices[i + 1])
                minY = vertices[i + 1];
            if (maxX < vertices[i])
                maxX = vertices[i];
            if (maxY < vertices[i + 1])
                maxY = vertices[i + 1];
        }
        boundingRectangle.x = minX;
        boundingRectangle.y = minY;
        boundingRectangle.width = maxX - minX;
        boundingRectangle.height = maxY - minY;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = skeleton.getColor();
        float oldAlpha = color.a;
        // The skeleton's alpha is scaled for this frame only and set back at the end.
        skeleton.getColor().a *= parentAlpha * getColor().a;

        // The blend function is saved and set back after rendering, in case the renderer changes
        // it for blended slots.
        int oldFunc = batch.getBlendDstFunc();
        int oldsrcFunc = batch.getBlendSrcFunc();
        // The skeleton origin is placed at the actor's centre.
        skeleton.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        skeleton.updateWorldTransform();
        if (clip) {
            // Flushing before clipBegin and before clipEnd makes the scissor apply to exactly the
            // skeleton's geometry. Nothing is drawn when the clip area is empty, and clipEnd is
            // only called after a successful clipBegin.
            batch.flush();
            if (clipBegin()) {
                // A PolygonSpriteBatch is passed to the renderer overload for polygon batches; any
                // other batch uses the plain Batch overload.
                if (batch instanceof PolygonSpriteBatch) {
                    renderer.draw((PolygonSpriteBatch) batch, skeleton);
                } else {
                    renderer.draw(batch, skeleton);
                }
                batch.flush();
                clipEnd();
            }
        } else {
            if (batch instanceof PolygonSpriteBatch) {
                renderer.draw((PolygonSpriteBatch) batch, skeleton);
            } else {
                renderer.draw(batch, skeleton);
            }
        }
        batch.setBlendFunction(oldsrcFunc, oldFunc);
        color.a = oldAlpha;
    }

    /**
     * Like draw, but the skeleton origin sits at the actor's bottom centre and only the parent
     * alpha fades it, not the actor's own color.
     */
    public void drawSpecial(Batch batch, float parentAlpha) {
        Color color = skeleton.getColor();
        float oldAlpha = color.a;
        skeleton.getColor().a *= parentAlpha;

        int oldFunc = batch.getBlendDstFunc();
        int oldsrcFunc = batch.getBlendSrcFunc();
        skeleton.setPosition(getX() + getWidth() / 2, getY());
        skeleton.updateWorldTransform();
        if (clip) {
            batch.flush();
            if (clipBegin()) {
                if (batch instanceof PolygonSpriteBatch) {
                    renderer.draw((PolygonSpriteBatch) batch, skeleton);
                } else {
                    renderer.draw(batch, skeleton);
                }
                batch.flush();
                clipEnd();
            }
        } else {
            if (batch instanceof PolygonSpriteBatch) {
                renderer.draw((PolygonSpriteBatch) batch, skeleton);
            } else {
                renderer.draw(batch, skeleton);
            }
        }
        batch.setBlendFunction(oldsrcFunc, oldFunc);
        color.a = oldAlpha;
    }

    public SkeletonRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(SkeletonRenderer renderer) {
        this.renderer = renderer;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;
    }

    public AnimationState getAnimationState() {
        return state;
    }

    /**
     * Checks track 0 only; an empty track gives false.
     */
    public boolean checkCurrentAnimation(String name) {
        AnimationState.TrackEntry current = getAnimationState().getCurrent(0);
        if (current != null && name.equals(current.getAnimation().getName())) {
            return true;
        }
        return false;
    }

    public void setAnimationState(AnimationState state) {
        this.state = state;
    }

    /**
     * Loops on track 0 by default.
     */
    public void setAnimation(String name) {
        setAnimation(name, true, 0);
    }

    public void setAnimation(String name, boolean isLoop) {
        setAnimation(name, isLoop, 0);
    }

    public void setAnimation(String name, boolean isLoop, int trackIndex) {
        state.setAnimation(trackIndex, name, isLoop);
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }

    /**
     * Adds the bone forwarder and sets the actor to a square of BubbleActor.get2R() centred at x,
     * y; a null skin name keeps the current skin.
     */
    public void init(String skin_name, float x, float y) {
        addListener(boneClickForwarder);
        setSize(BubbleActor.get2R(), BubbleActor.get2R());
        setPosition(x, y, Align.center);
        if (skin_name != null) {
            skeleton.setSkin(skin_name);
        }
    }

}
