/*
 * Stand-in for a CpuPolygonSpriteBatch, which libGDX 1.9.12 lacks: the game only creates it and
 * uses it as a PolygonSpriteBatch, so it is one with the default size and shader.
 */
package com.badlogic.gdx.graphics.g2d;

public class CpuPolygonSpriteBatch extends PolygonSpriteBatch {
}
