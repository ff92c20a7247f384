/*
 * Full-screen black overlay built from white.png stretched as a nine-patch and tinted black at the
 * given alpha. It starts hidden, so callers must make it visible.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.game.BubbleGame;

/**
 * 半透明黑色遮罩的Actor
 */
public class MaskActor extends Image {
	
	/**
	 * x是在屏幕~0 w上的坐标，y是屏幕上~0 h上的坐标，w,h是想要全屏（相对于canvasViewport）的长宽
	 * @param width
	 * @param height
	 */
	public MaskActor(float width, float height, float alpha) {
		this(alpha);
		this.setSize(width, height);
		// With Align.center, the mask's center goes to half its own size, shifted left and down by
		// the viewport's getXmore and getYmore values.
		this.setPosition(getWidth() / 2 - BubbleGame.getShipeiExtendViewport().getXmore(),
				getHeight() / 2 - BubbleGame.getShipeiExtendViewport().getYmore(), Align.center);
	}
	
	public MaskActor(float alpha) {
		super(new NinePatch(Assets.getManager().get("white.png", Texture.class), 1, 1, 1, 1));
		this.setOrigin(Align.center);
		this.setColor(new Color(0f, 0f, 0f, alpha));
		this.setVisible(false);
	}
}
