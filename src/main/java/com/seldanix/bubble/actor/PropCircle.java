/*
 * Pooled spine actor for one grid cell that holds a prop bomb. It records its row and column,
 * whether a ball occupies it and a processing order, and it picks a spine skin by color index.
 * reset hides it and clears the ball flag and the order, but keeps the row and column.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.utils.Pool;
import com.seldanix.bubble.spine.MySpineActor;

/**
 * 道具炸弹容器
 */
public class PropCircle extends MySpineActor implements Pool.Poolable{
	public static final float left = 2.5f;
	public static final float r = 32.5f;
	
	private int row;//所在行
	private int column;//所在列
	private boolean isHaveBall;
	private int dealOrder = 0;

	public PropCircle() {
		super("spine/tsxc.json");
		isHaveBall = false;
		this.setVisible(false);
	}

	public int getDealOrder() {
		return dealOrder;
	}

	public void setDealOrder(int dealOrder) {
		this.dealOrder = dealOrder;
	}

	public void setSpecialNum(int specialNum) {
		if(specialNum < 0) {
			return;
		}
		String[] skinNames = new String[] { 
				"hong",
				"zi", 
				"qing", 
				"lv",
				"huang",
				"lan", 
				"fen", 
				"bai" };
		// An index above 7 would overflow skinNames. The skin and its looping animation are reset
		// only when the skin actually changes, so repeated calls do not restart the animation.
		if(getSkeleton().getSkin() == null || !getSkeleton().getSkin().getName().equals(skinNames[specialNum])) {
			getSkeleton().setSkin(skinNames[specialNum]);
			setAnimation("animation", true);
		}
	}

	public boolean isHaveBall() {
		return isHaveBall;
	}

	public void setHaveBall(boolean isHaveBall) {
		this.isHaveBall = isHaveBall;
	}

	public int getH() {
		return row;
	}

	public void setH(int h) {
		this.row = h;
	}

	public int getL() {
		return column;
	}

	public void setL(int l) {
		this.column = l;
	}

	//topY是圆点在屏幕上的绝对高度
	public void setHLPos(int m, int n, float topY) {
		row = m;
		column = n;
		// Odd rows shift right by r, and rows step down by 2r - 10 = 55. Example: n = 2 on row 1
		// gives x = 130 + 2.5 + 32.5 + 32.5 = 197.5 and y = topY - 87.5.
		float x = n * 2 * r + left + r;
		if (row % 2 != 0) {
			x += r;
		}
		float y = topY - r - row * (2 * r) + row * 10;
		this.setPosition(x, y);
	}

	@Override
	public void reset() {
		setVisible(false);
		isHaveBall = false;
		dealOrder = 0;
	}

}
