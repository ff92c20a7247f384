/*
 * Animates an aiming guide made of dots spaced 40 units apart along the segments that
 * gameSceen.getPaths() returns. setPoint rebuilds the dots from pooled Pos objects and works out
 * breakPoint, the end of the last segment. act then moves each dot at 130 units per second. When a
 * dot's y passes its segment end, it moves to the next segment, and after the last segment it
 * returns to the start of the first. draw tints every dot by the ready bubble's color or prop
 * type. The stepping and the search both assume that y rises along and across segments.
 */
package com.seldanix.bubble.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.game.PathInfo;
import com.seldanix.bubble.screen.GameScreen;
import com.seldanix.bubble.util.MyMathUtils;

import java.util.ArrayList;

public class DrawLineActor extends Actor {

	/**
	 * This is the gap between neighbouring dots along the path. setPoint also rounds the last
	 * segment up when its leftover is more than 30 of these 40 units.
	 */
	private static final float lineInterval = 40f;

	private GameScreen gameSceen = null;

	private TextureRegion rayPointTr = Assets.getInstance().getGameAtlas()
			.findRegion("dian1");
	private TextureRegion rayPointBgTr = Assets.getInstance().getGameAtlas()
			.findRegion("dian");
	private ArrayList<Pos> pos = new ArrayList<Pos>();
	/**
	 * Speed in units per second, used both by act and by the pre-advance in movePos.
	 */
	private final float speed = 130f;
	/**
	 * End of the last segment, which can lie past its endPos after rounding up; it serves as the
	 * wrap point in act and movePos.
	 */
	private Vector2 breakPoint = new Vector2();
	/**
	 * Maps a prop type, used as the index, to an entry of colors whenever the ready bubble's prop
	 * type is not -1.
	 */
	int[] propNums = new int[] { 0, 4, 2, 4, 5 };
	/**
	 * 用来截取的点
	 */
	private Pool<Pos> posPool;

	private Color[] colors;

	public DrawLineActor(GameScreen gameSceen) {
		this.gameSceen = gameSceen;
		posPool = new Pool<Pos>() {
			@Override
			protected Pos newObject() {
				return new Pos();
			}
		};
		colors = new Color[] {
				new Color(0.9137255f, 0.15294118f, 0.11372549f, 1),
				new Color(0.5882353f, 0.09803922f, 0.8666667f, 1),
				new Color(0.12941177f, 0.45882353f, 0.9098039f, 1),
				new Color(0.12156863f, 0.9098039f, 0.31764707f, 1),
				new Color(0.94509804f, 0.67058825f, 0.14117648f, 1),
				new Color(0.9529412f, 0.15294118f, 0.78039217f, 1) };
	}

	/**
	 * Every dot goes back to the pool before the list is emptied, so the next setPoint reuses
	 * those Pos objects.
	 */
	public void clearPool() {
		for (int i = pos.size() - 1; i >= 0; i--) {
			posPool.free(pos.get(i));
		}
		pos.clear();
	}

	/**
	 * Walks the segments in order and puts dots every 40 units. It carries the leftover spacing
	 * into the next segment so the gaps stay even across joins. It sums the covered length and
	 * then pre-advances the dots by delaySecond.
	 */
	public void setPoint(float delaySecond) {
		clearPool();
		if (gameSceen.getPaths().size() > 0) {
			float totalExtraLength = 0;
			float extraLength = 0;
			for (int i = 0; i < gameSceen.getPaths().size(); i++) {
				Vector2 start = gameSceen.getPaths().get(i).startPos;
				Vector2 end = gameSceen.getPaths().get(i).endPos;
				// Direction of the segment in degrees, as used with cosDeg and sinDeg; the dots
				// start at start shifted extraLength along this direction.
				float a = MyMathUtils.getAngle(end, start);

				float length = MyMathUtils.getDis(start.x
						+ extraLength * MathUtils.cosDeg(a),
						start.y + extraLength * MathUtils.sinDeg(a), end.x, end.y);
				int num = MathUtils.floor(length / lineInterval);
				// Example: if the last segment measures 115, floor gives 2 and the leftover is 35,
				// which is more than 30, so num becomes 3. breakPoint then lands at 120, and the
				// dots sit at 0, 40 and 80.
				if (i == gameSceen.getPaths().size() - 1 && length % lineInterval > 30) {
					num++;
				}
				
				//如果是最后一个了，有折断处理
				if (i == gameSceen.getPaths().size() - 1) {
					float breakX = start.x + extraLength * MathUtils.cosDeg(a)
							+ num * lineInterval * MathUtils.cosDeg(a);
					float breakY = start.y + extraLength * MathUtils.sinDeg(a)
							+ num * lineInterval * MathUtils.sinDeg(a);
					breakPoint.set(breakX, breakY);
					for (int j = 0; j < num; j++) {
						Pos p = posPool.obtain();
						p.init(start.x + extraLength * MathUtils.cosDeg(a)
								+ j * lineInterval * MathUtils.cosDeg(a), start.y
								+ extraLength * MathUtils.sinDeg(a) + j
								* lineInterval * MathUtils.sinDeg(a), breakX, breakY, a, i);
						pos.add(p);
					}
					
					length = MyMathUtils.getDis(start.x + extraLength * MathUtils.cosDeg(a), start.y + extraLength * MathUtils.sinDeg(a), breakX, breakY);
				} else {
					// Segments before the last one use <=, which also places a dot at num * 40,
					// the last whole step before endPos.
					for (int j = 0; j <= num; j++) {
						Pos p = posPool.obtain();
						p.init(start.x + extraLength * MathUtils.cosDeg(a)
								+ j * lineInterval * MathUtils.cosDeg(a), start.y
								+ extraLength * MathUtils.sinDeg(a) + j
								* lineInterval * MathUtils.sinDeg(a), end.x, end.y, a, i);
						pos.add(p);
					}
				}

				totalExtraLength += extraLength + length;
				// Example: a length of 100 gives num 2 and a leftover of 20, so extraLength
				// becomes 20. The next segment's first dot then sits 20 units in, keeping the
				// 40-unit gap across the joint.
				extraLength = lineInterval - (length - num * lineInterval);
			}

			movePos(delaySecond, totalExtraLength);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		float parentAlphaNum = parentAlpha * getColor().a;
		int colorIndex = 0;
		if (gameSceen != null) {
			// When there is no ready bubble, nothing is drawn. A null gameSceen keeps colorIndex
			// at 0.
			if (gameSceen.getReadyBubble1() == null) {
				return;
			}
			if (gameSceen.getReadyBubble1().getPropType() == -1) {
				colorIndex = gameSceen.getReadyBubble1().getColorType().getNumber();
			} else {
				colorIndex = propNums[gameSceen
						.getReadyBubble1().getPropType()];
			}
		}
		
		for (Pos p : pos) {
			drawCircle(batch, p.x, p.y, colors[colorIndex], parentAlphaNum);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (int i = 0; i < pos.size(); i++) {
			DrawLineActor.Pos p = pos.get(i);
			// The test uses only y: a dot changes segment when the step would lift it above its
			// segment end vy. The dot is not snapped to the joint; it keeps going from where it
			// is.
			if (p.y + speed * delta * MathUtils.sinDeg(p.angle) > p.vy) {
				// Mirrors the direction for the next segment. If the dot wraps instead, the
				// direction is replaced just below.
				p.angle = 180 - p.angle;
				// After the last segment, the dot jumps to the first segment's start and takes
				// that segment's direction and end.
				if (p.currentI >= gameSceen.getPaths().size() - 1) {
					p.currentI = 0;
					p.x = gameSceen.getPaths().get(p.currentI).startPos.x;
					p.y = gameSceen.getPaths().get(p.currentI).startPos.y;
					p.angle = MyMathUtils
							.getAngle(gameSceen.getPaths().get(p.currentI).endPos,
									gameSceen.getPaths().get(p.currentI).startPos);
					if (p.currentI == gameSceen.getPaths().size() - 1) {
						p.vx = breakPoint.x;
						p.vy = breakPoint.y;
					} else {
						p.vx = gameSceen.getPaths().get(p.currentI).endPos.x;
						p.vy = gameSceen.getPaths().get(p.currentI).endPos.y;
					}
				} else {
					p.currentI++;
					if (p.currentI == gameSceen.getPaths().size() - 1) {
						p.vx = breakPoint.x;
						p.vy = breakPoint.y;
					} else {
						p.vx = gameSceen.getPaths().get(p.currentI).endPos.x;
						p.vy = gameSceen.getPaths().get(p.currentI).endPos.y;
					}
				}
			}

			p.x += speed * delta * MathUtils.cosDeg(p.angle);
			p.y += speed * delta * MathUtils.sinDeg(p.angle);
		}
	}

	/**
	 * Moves every dot forward by speed * t along the looping path without running act. It
	 * estimates each dot's new y, wraps that y past breakPoint back to the first start, finds the
	 * segment holding that y, and rebuilds x, direction and end from it. A t of 0 leaves the dots
	 * where setPoint put them.
	 */
	private void movePos(float t, float totalLength) {
		if (t == 0f)
			return;
		float delta = speed * t;
		if (delta >= totalLength) {
			// Reduces the advance modulo the loop length. Example: speed 130 and t = 2 give 260; a
			// totalLength of 200 leaves 60.
			delta -= totalLength * MathUtils.floor(delta / totalLength);
		}
		float vy = breakPoint.y;
		float startY = gameSceen.getPaths().get(0).startPos.y;
		for (DrawLineActor.Pos p : pos) {
			// p坐标轴移动后的y坐标值
			float newY = p.y + delta * MathUtils.sinDeg(p.angle);
			if (newY > vy) {
				// Example: with breakPoint.y = 1000 and a first start y of 100, a newY of 1050
				// becomes 150.
				newY = newY - vy + startY;
			}
			// 如果危险点在这根线上
			int i = findIndex(newY);
			float distance = newY - gameSceen.getPaths().get(i).startPos.y;
			float angle = MyMathUtils.getAngle(gameSceen.getPaths().get(i).endPos,
					gameSceen.getPaths().get(i).startPos);

			// x follows from the y offset along segment i, because dx = dy / tan(angle) on a
			// straight line.
			p.x = gameSceen.getPaths().get(i).startPos.x + (float) (distance
					/ Math.tan(Math.toRadians(angle)));
			p.y = gameSceen.getPaths().get(i).startPos.y + distance;
			if (i == gameSceen.getPaths().size() - 1) {
				p.vx = breakPoint.x;
				p.vy = breakPoint.y;
			} else {
				p.vx = gameSceen.getPaths().get(i).endPos.x;
				p.vy = gameSceen.getPaths().get(i).endPos.y;
			}
			
			p.currentI = i;
			p.angle = angle;
		}
	}

	/**
	 * Binary search over the segments by y, using comparePath. When no middle segment contains
	 * dangerousY, the loop ends and start is returned as the nearest index.
	 */
	int findIndex(float dangerousY) {
		ArrayList<PathInfo> pathSplit = gameSceen.getPaths();
		int start = 0;
		int end = pathSplit.size() - 1;
		int middle = -1;
		int compareResault = 0;
		while (start < end) {
			middle = (start + end) / 2;
			compareResault = comparePath(dangerousY, pathSplit.get(middle));
			if (compareResault == 1) {
				start = middle + 1;
			} else if (compareResault == -1) {
				end = middle - 1;
			} else {
				return middle;
			}
		}
		return start;
	}

	// 当pathInfo高于path时返回-1，低于返回1，在path之间返回0
	int comparePath(float dangerousY, PathInfo path) {
		if (dangerousY < path.startPos.y) {
			return -1;
		} else if (dangerousY > path.endPos.y) {
			return 1;
		}
		return 0;
	}

	/**
	 * Pooled state of one dot: its position, the end of its current segment, its direction in
	 * degrees and that segment's index. reset zeroes all of them.
	 */
	static class Pos implements Pool.Poolable {
		float x;
		float y;
		// 当前线段的终点
		float vx;
		float vy;
		float angle;
		/**
		 * Index into getPaths() of the segment the dot is moving along.
		 */
		int currentI;
		
		public void init(float x, float y, float vx, float vy, float angle, int currentI) {
			this.x = x;
			this.y = y;
			this.vx = vx;
			this.vy = vy;
			this.angle = angle;
			this.currentI = currentI;
		}
		
		@Override
		public void reset() {
			x = 0;
			y = 0;
			vx = 0;
			vy = 0;
			angle = 0;
			currentI = 0;
		}
	}

	private void drawCircle(Batch batch, float x, float y, Color color, float parentAlphaNum) {
		// The background sprite is drawn first with the actor color as it is. The colored dot goes
		// on top with its alpha scaled by parentAlphaNum.
		drawCircleBg(batch, rayPointBgTr, x, y);
		drawCircleC(batch, rayPointTr, x, y, color, parentAlphaNum);
	}

	private void drawCircleC(Batch batch, TextureRegion region, float x, float y, Color color,
			float parentAlphaNum) {
		Color tmpColor = batch.getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlphaNum);
		batch.draw(region, x - region.getRegionWidth() / 2f, y - region.getRegionHeight() / 2f, getOriginX() + region.getRegionWidth() / 2f,
				getOriginY() + region.getRegionHeight() / 2f, region.getRegionWidth(),
				region.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(tmpColor);
	}
	
	private void drawCircleBg(Batch batch, TextureRegion region, float x, float y) {
		Color tmpColor = batch.getColor();
		batch.setColor(getColor());
		batch.draw(region, x - region.getRegionWidth() / 2f, y - region.getRegionHeight() / 2f, getOriginX() + region.getRegionWidth() / 2f,
				getOriginY() + region.getRegionHeight() / 2f, region.getRegionWidth(),
				region.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(tmpColor);
	}
	
	private void drawStaticLine(Batch batch, TextureRegion region, float x1,
			float y1, float x2, float y2, Color color, float parentAlphaNum) {
		Color tmpColor = batch.getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlphaNum);
		Vector2 v = new Vector2(x1, y1).sub(x2, y2);
		float len = v.len();
		float angle = v.angle();
		float h = region.getRegionHeight();
		float startX = (x1 + x2) / 2 - len / 2;
		float startY = (y1 + y2) / 2 - h / 2;
		float origin = region.getRegionHeight() / 2;
		int num = (int) (len / region.getRegionWidth());
		for (int i = 0; i < num; i++) {
			batch.draw(region, startX + i * region.getRegionWidth(), startY,
					len / 2 - i * region.getRegionWidth(),
					origin,
					region.getRegionWidth() + 1, h, getScaleX(),
					getScaleY(), angle);
		}
		batch.draw(new TextureRegion(region, 0, 0, (int) (len - num * region.getRegionWidth() + 1), (int)h), startX
				+ num * region.getRegionWidth(), startY, 
				len / 2 - num * region.getRegionWidth(),
				origin,
				len - num * region.getRegionWidth() + 1, h, getScaleX(),
				getScaleY(), angle);
		batch.setColor(tmpColor);
	}
}
