package com.seldanix.bubble.label;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Turns a plain Label (e.g. one from a layout) into a Label3 or Label4 with the same text, style,
 * name, bounds and look, taking its place in its parent if it has one.
 */
public class Label3Utils {
    public static Label3 createLabel3(Label label, int spacing) {
        return replace(label, new Label3(label.getText(), label.getStyle(), spacing));
    }

    public static Label4 createLabel4(Label label, int spacing) {
        return replace(label, new Label4(label.getText(), label.getStyle(), spacing));
    }

    /**
     * Only the properties listed here carry over; listeners and actions of the old label do not.
     */
    private static <T extends Label> T replace(Label label, T copy) {
        copy.setName(label.getName());
        copy.setBounds(label.getX(), label.getY(), label.getWidth(), label.getHeight());
        copy.setOrigin(label.getOriginX(), label.getOriginY());
        copy.setAlignment(label.getLabelAlign(), label.getLineAlign());
        copy.setFontScale(label.getFontScaleX(), label.getFontScaleY());
        copy.setWrap(label.getWrap());
        // setColor copies the values, so the two labels do not share one Color.
        copy.setColor(label.getColor());
        copy.setVisible(label.isVisible());
        copy.setTouchable(label.getTouchable());
        Group parent = label.getParent();
        if (parent != null) {
            // Added directly after the old label, so drawing and hit order stay the same.
            parent.addActorAfter(label, copy);
            // Removed only after the copy is in place, so its position among the siblings is kept.
            label.remove();
        }
        return copy;
    }
}
