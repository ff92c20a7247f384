/*
 * Interpolation that returns the y value of a Bézier curve from (0,0) to (1,1). The constructor
 * picks the curve: no arguments give a straight line, two give one control point (quadratic), four
 * give two (cubic).
 */
package com.seldanix.bubble.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

public class GetBezier extends Interpolation {
	private Vector2 startPoint=new Vector2(0,0);
	private Vector2 endPoint=new Vector2(1,1);
	private Vector2 two=new Vector2();
	private Vector2 tree=new Vector2();
	private boolean isGetX=false;
	private int number;
	public GetBezier() {
		number=2;
	}
	public GetBezier(float x,float y) {
		number=3;
		two.set(x, y);
	}
	public GetBezier(float x,float y,float x1,float y1) {
		number=4;
		two.set(x, y);
		tree.set(x1, y1);
	}
	@Override
	public float apply(float t) {
		float result=0;
		switch (number) {
		case 2:
			float x=(endPoint.x-startPoint.x)*t+startPoint.x;
			result=(endPoint.y-startPoint.y)*t+startPoint.y;
			break;
		// With control point (0.5, 0) and t = 0.5, tl = 0.5, so the result is 0.25·0 + 2·0.5·0.5·0
		// + 0.25·1 = 0.25.
		case 3:
			float tl=1-t;
			x=tl*tl*startPoint.x+2*tl*t*two.x+t*t*endPoint.x;
			result=tl*tl*startPoint.y+2*tl*t*two.y+t*t*endPoint.y;
			break;
		case 4:
			float tn=1-t;
			x=tn*tn*tn*startPoint.x+3*tn*tn*t*two.x+3*tn*t*t*tree.x+t*t*t*endPoint.x;//ax3+bx2+cx+d;
			result=tn*tn*tn*startPoint.y+3*tn*tn*t*two.y+3*tn*t*t*tree.y+t*t*t*endPoint.y;//ax3+bx2+cx+d;
			break;
		}
		// endPoint.y is 1, so this division leaves the curve value unchanged.
		return result/endPoint.y;
	}
}
