/*
 * Shows a tutorial dialog for the special bubble or prop tied to the current level number. show()
 * matches screenLogic.customNum against GuideInfo constants to pick a State. setState then uses
 * that State's ordinal to fill the text and title from localization keys and returns a picture
 * number. That number names the three guide images loaded into the three GuideActors. The play
 * button and the close button both hide the dialog.
 */
package com.seldanix.bubble.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.seldanix.bubble.GuideInfo;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.guide.GuideActor;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.util.Localization;
import com.seldanix.bubble.util.MyClickEvent;

public class GuidePropDlg extends BaseDialog {
    private final Label  title;
    /**
     * contents, titles and pictureNum are parallel arrays indexed by State ordinal. Each must keep
     * 13 entries in the same order as the State constants, or setState shows the wrong entry or
     * goes out of bounds.
     */
    private static final String contents[] = new String[] {

            "wood_bubble_des",
            "foggy_bubble_des",
            "spike_bubble_des",
            "random_bubble_des",
            "minus_bubble_des",
            "plus_bubble_des",

            "cloud_bubble_des",
            "rainbow_des",
            "lightning_des",
            "starlight_des",
            "light_bubble_des",
            "ice_bubble_des",
            "coloring_bubble_des"
    };
    private static final String titles[] =new String[] {
            "wood_bubble_name",
            "foggy_bubble_name",
            "spike_bubble_name",
            "random_bubble_name",
            "minus_bubble_name",
            "plus_bubble_name",

            "cloud_bubble_name",
            "rainbow_name",
            "lightning_name",
            "starlight_name",
            "light_bubble_name",
            "ice_bubble_name",
            "coloring_bubble_name"
    };
    /**
     * Each number is the base name of three image files: guide/<n>_1.png, _2.png and _3.png.
     */
    private static final int pictureNum[] = new int[] {

            12,31,81,131,251,281,301,13,20,24,341,501,601
    };

    private Label textLab;
    private GuideActor guideActor1;
    private GuideActor guideActor2;
    private GuideActor guideActor3;
    /**
     * Text tints for lab2, red-toned for the minus guide and green-toned for the plus guide.
     */
    private Color minusColor = new Color(195 / 255f, 21 / 255f, 21 / 255f, 1);
    private Color plusColor = new Color(11 / 255f, 125 / 255f, 42 / 255f, 1);
    private final Label lab2;

    public GuidePropDlg(final BubbleGame game) {
        super(game, "guidePropDlg");
        MySpineActor playBtn = new MySpineActor("spine/anniu_1.json", "play", 323.5f, 169, 469, 145);
        playBtn.setAnimation("animation2", false, 0);
        playBtn.setAnnu();
        // When the button's "animation3" finishes, the dialog hides and the button takes touches
        // again.
        playBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry trackEntry) {
                super.complete(trackEntry);
                if (trackEntry.getAnimation().getName().equals("animation3")) {
                    hide();
                    playBtn.setTouchable(Touchable.enabled);
                }
            }
        });
        getGroup().addActor(playBtn);
        textLab = getGroup().findActor("textLab");
        // The description label gets fixed bounds with centred, wrapped text, so longer localized
        // text flows onto several lines.
        textLab.setBounds(91, 289.5f, 462, 100);
        textLab.setAlignment(Align.center);
        textLab.setWrap(true);
        ClickButton closeButton = new ClickButton("closeannu", 607.5f, 744, new MyClickEvent() {
            @Override
            public void touchUp() {
                hide();
            }
        });
        getGroup().addActor(closeButton);
        title = getGroup().findActor("BitmapFontLabel_2");
        guideActor1 = new GuideActor(153, 509, 161, 225);
        guideActor2 = new GuideActor(325, 509, 161, 225);
        guideActor3 = new GuideActor(497, 509, 161, 225);
        // Children are added in the order 2, 1, 3, which sets their draw order.
        getGroup().addActor(guideActor2);
        getGroup().addActor(guideActor1);
        getGroup().addActor(guideActor3);
        addMaskListener();
        // Looked up on the dialog itself rather than on getGroup().
        lab2 = findActor("2");
    }


    @Override
    public boolean show() {
        if (super.show()) {

            // lab2 is hidden on every show. Only the MINUS and PLUS branches show it, each with
            // its own colour and position.
            lab2.setVisible(false);
            // This default is used only when hasGuide stays true, so it never loads images on its
            // own.
            int num = 12;
            boolean hasGuide = true;
            // The first constant equal to customNum wins and sets both the text and the picture
            // number.
            if (getGame().screenLogic.customNum == GuideInfo.B_GUIDE_IRON) {
                num = setState(State.IRON.ordinal());
            } else if (getGame().screenLogic.customNum == GuideInfo.B_GUIDE_CRYSTAL) {
                num = setState(State.FOGGY.ordinal());
            } else if (getGame().screenLogic.customNum== GuideInfo.B_GUIDE_HOLE) {
                num = setState(State.SPIKE.ordinal());
            } else if (getGame().screenLogic.customNum == GuideInfo.B_GUIDE_RANDOM) {
                num = setState(State.RANDOM.ordinal());
            } else if (getGame().screenLogic.customNum == GuideInfo.B_GUIDE_SUB) {
                num = setState(State.MINUS.ordinal());
                lab2.setVisible(true);
                lab2.setColor(minusColor);
                lab2.setPosition(247,280);
            } else if (getGame().screenLogic.customNum ==GuideInfo.B_GUIDE_ADD) {
                num = setState(State.PLUS.ordinal());
                lab2.setVisible(true);
                lab2.setColor(plusColor);
                lab2.setPosition(291,298);
            } else if (getGame().screenLogic.customNum == GuideInfo.B_GUIDE_CLOUD) {
                num = setState(State.CLOUD.ordinal());
            } else if (getGame().screenLogic.customNum == GuideInfo.GUIDE_COLORFUL) {
                num = setState(State.RAINBOW.ordinal());
            } else if (getGame().screenLogic.customNum == GuideInfo.GUIDE_CROSS) {
                num = setState(State.LIGHTNING.ordinal());
            } else if (getGame().screenLogic.customNum == GuideInfo.GUIDE_SAME) {
                num = setState(State.STARLIGHT.ordinal());
            } else if (getGame().screenLogic.customNum == GuideInfo.B_GUIDE_GHOST) {
                num = setState(State.GHOST.ordinal());
            } else if (getGame().screenLogic.customNum == GuideInfo.B_GUIDE_WOOD) {
                num = setState(State.WOOD.ordinal());
            } else if (getGame().screenLogic.customNum == GuideInfo.B_GUIDE_DYE) {
                num = setState(State.DYE.ordinal());
            } else {
                // With no match, the text, title and images from the previous showing are left in
                // place.
                hasGuide = false;
            }

            if (hasGuide) {
                // Three new textures are created from internal files on every show that finds a
                // guide.
                guideActor1.setTexture(new Texture(Gdx.files.internal("guide/" + num + "_1.png")));
                guideActor2.setTexture(new Texture(Gdx.files.internal("guide/" + num + "_2.png")));
                guideActor3.setTexture(new Texture(Gdx.files.internal("guide/" + num + "_3.png")));
            }
            // The title font scale is set to 0.8 every time, whether or not a guide matched.
            title.setFontScale(0.8f);
            return true;
        }
        return false;
    }

    /**
     * Example: MINUS has ordinal 4, so this shows "minus_bubble_des" and "minus_bubble_name" and
     * returns 251. show() then loads guide/251_1.png to guide/251_3.png.
     */
    int setState(int state) {
        textLab.setText(Localization.getByKey(contents[state]));
        title.setText(Localization.getByKey(titles[state]));
        return pictureNum[state];
    }

    /**
     * The order of these constants is the index used in all three arrays.
     */
    enum State {IRON, FOGGY, SPIKE, RANDOM, MINUS, PLUS, CLOUD, RAINBOW, LIGHTNING, STARLIGHT, GHOST, WOOD, DYE}
}
