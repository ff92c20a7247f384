/*
 * Static helpers for the Euclidean distance between two points, the direction from one point to
 * another in degrees, and rounding to two decimals.
 */
package com.seldanix.bubble.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class MyMathUtils {
	public static float getDis(float x,float y,float x1,float y1) {
		float dx = x - x1;
		float dy = y - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
	public static float getAngle(Vector2 v1,Vector2 v2) {
		return getAngle(v1.x, v1.y, v2.x, v2.y);
	}
	public static float getAngle(float x,float y,float x1,float y1) {
		float atan2 = (float) Math.atan2(y-y1,x-x1);
		float degress = atan2*MathUtils.radiansToDegrees;
		// atan2 gives -180..180 degrees; adding 360 to negatives maps it to [0, 360). For example,
		// from (0,1) to (0,0) it gives atan2(-1, 0) = -90, which becomes 270.
		return degress<0 ? degress+360:degress;
	}

	public static float conversionPoint(float f) {
		long t = Math.round(f*100);
		// Scales by 100, rounds to the nearest whole number and scales back, so 3.14159 becomes
		// 314.159, then 314, then 3.14.
		return (float)t/100;
	}
}
