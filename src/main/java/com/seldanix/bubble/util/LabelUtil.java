/*
 * Gives a label its bounds, centred alignment and word wrap in one call; the Label4 overload does
 * the same for that type.
 */
package com.seldanix.bubble.util;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.label.Label4;

public class LabelUtil {
	public void setLabel(Label label, float x, float y, float width, float height) {
		label.setBounds(x, y, width, height);
		label.setAlignment(Align.center);
		label.setWrap(true);
	}
	public void setLabel(Label4 label, float x, float y, float width, float height) {
		label.setBounds(x, y, width, height);
		label.setAlignment(Align.center);
		label.setWrap(true);
	}
}
