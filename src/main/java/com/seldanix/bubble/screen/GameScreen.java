/*
 * Runs one level of a bubble shooter from aim to outcome. ctrlListener's touch handlers build a
 * bouncing aim path with getRay, pointOnTwoLine and getDropPoint, which leaves a landing cell in
 * targetH/targetL. On release, launchBall writes the ball into the bubbles grid, animates it along
 * paths and returns its flight time. dealLogic then resolves the shot in a fixed order (prop or
 * match marking, neighbour hits, the displaced ghost ball, floating-group drops) by setting
 * BubbleState values on grid actors, and dealMoveBallLogic turns those states into delayed
 * actions, scoring, scrolling and the next ready ball. Timing runs on scene2d actions delayed by
 * the flight time and each bubble's dealOrder, while the grid, the three ready slots, propType and
 * markInfo are shared state gated by setTouch on a covering actor.
 */
package com.seldanix.bubble.screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.seldanix.bubble.BubbleState;
import com.seldanix.bubble.CoinPanelEvent;
import com.seldanix.bubble.GuideInfo;
import com.seldanix.bubble.LevelInfo;
import com.seldanix.bubble.LevelInfo.ColorType;
import com.seldanix.bubble.MyPoint;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.actor.CrossProcessActor;
import com.seldanix.bubble.actor.DrawLineActor;
import com.seldanix.bubble.actor.MyImage;
import com.seldanix.bubble.actor.PropCircle;
import com.seldanix.bubble.actor.ResumeAdGroup;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Constant;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.dialog.AdDlg;
import com.seldanix.bubble.dialog.GuidePropDlg;
import com.seldanix.bubble.dialog.LoseDlg;
import com.seldanix.bubble.dialog.MoreBallDlg;
import com.seldanix.bubble.dialog.OutofBubbleDlg;
import com.seldanix.bubble.dialog.PropShopDlg;
import com.seldanix.bubble.dialog.RateDlg;
import com.seldanix.bubble.dialog.ReverdPropDlg;
import com.seldanix.bubble.dialog.SettingDlg;
import com.seldanix.bubble.dialog.WinDlg;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.game.ControlLayer;
import com.seldanix.bubble.game.PathInfo;
import com.seldanix.bubble.guide.GuideArrow;
import com.seldanix.bubble.guide.GuideHand;
import com.seldanix.bubble.guide.GuideMaskGroup;
import com.seldanix.bubble.level.Bubble;
import com.seldanix.bubble.level.Level;
import com.seldanix.bubble.level.Mark;
import com.seldanix.bubble.level.StatisticaData;
import com.seldanix.bubble.music.SoundData;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.LabelPanel;
import com.seldanix.bubble.myGroup.PropGroup;
import com.seldanix.bubble.myaction.CircleAction;
import com.seldanix.bubble.myaction.MyActions;
import com.seldanix.bubble.process.DrawMarkBg;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.spine.MySpineActorPool;
import com.seldanix.bubble.spine.MySpineGroup;
import com.seldanix.bubble.stage.ShipeiStage;
import com.seldanix.bubble.util.FlurryData;
import com.seldanix.bubble.util.LabelPool;
import com.seldanix.bubble.util.Localization;
import com.seldanix.bubble.util.MyClickEvent;
import com.seldanix.bubble.util.MyMathUtils;
import com.seldanix.bubble.util.MyParticleActor;
import com.seldanix.bubble.util.TextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * 游戏内界面
 * 游戏主界面
 *
 * Game screen for one level; show() builds the whole scene and must run before any of the touch,
 * key or guide listeners it registers can fire. It aims, swaps and launches bubbles and props, and
 * plays their Spine effects; it resolves each shot on a hexagonal bubble grid: matches, props, hits
 * on special neighbours, drops of unattached bubbles, and the hidden ghost ball. bubbles is indexed
 * [row][column], and a target column is only accepted in 0..11.
 */
public class GameScreen extends BaseScreen {

	// 待染色的泡泡信息
	class DyeBallInfo {
		/**
		 * Neighbour bubble that a removed dye ball will recolour. dealMoveBallLogic collects these
		 * while it clears removed bubbles and replays them in the same call, once it knows which
		 * colours survive. equals is not overridden, so dyeBallList can hold two entries for one
		 * neighbour touched by two dye balls.
		 */
		BubbleActor bubbleActor;
		/**
		 * Seconds until the dye beam starts, measured from when dealMoveBallLogic runs: the shot's
		 * base time plus 0.08 s per dealOrder step of the dye ball, e.g. base 0.5 and order 3 give
		 * 0.74.
		 */
		float dyetime;
		/**
		 * Colour of the removed dye ball; addDyeAction falls back to it only when the surviving
		 * colour list leaves nothing else to pick.
		 */
		LevelInfo.ColorType dyeColor;

		public DyeBallInfo(BubbleActor bubbleActor, LevelInfo.ColorType dyeColor, float dyetime) {
			this.bubbleActor = bubbleActor;
			this.dyetime = dyetime;
			this.dyeColor = dyeColor;
		}
	}

	public static final String TAG = "GameScreen";
	/**
	 * Prop ids also serve as indexes: into propBalls, into the halo animation names in
	 * showHaloSpine and into StatisticaData.PropName. launchBall logs them as propType + 1 and
	 * records a ball colour of propType + 6; PROP_NONE marks a plain coloured ball.
	 */
	public static final int PROP_NONE = -1;
	public static final int PROP_BOMB = 0;
	public static final int PROP_COLORFUL = 1;
	public static final int PROP_CROSS = 2;
	public static final int PROP_SAME = 3;
	public static final int PROP_RADIAL = 4;
	public static final int maxL = 11;
	private static final float EPS = 1e-05F;
	private static final float moveV = 510.0F;
	/**
	 * Animation names inside spine/gulici.json; encourageWord picks one with MathUtils.random(5),
	 * whose bound is inclusive, so each of the six can be drawn.
	 */
	private static final String[] comboWords = {"amazing", "nice", "cool", "good", "great", "awesome"};
	// 第一层
	private Group panelUp;
	/**
	 * Parent of every grid bubble and of the short-lived pop, dye and broken effects; clearBalls
	 * empties it, and its z-index is the reference for where drawLineActor, panelDown and
	 * showCircleBall are placed.
	 */
	private Group allBallGroup;
	private ControlLayer ctrlListener;
	/**
	 * Remaining-ball counter; updateBallNum hides it when one ball or none is left.
	 */
	private Label ballNumLab;
	/**
	 * Found in the screen group but moved onto the stage by addCoinPanel, so it draws above
	 * panelUp; showCoinPanel shows it and panelUp alternately.
	 */
	private Group coinPanel;
	// 第二层
	private Group panelDown;
	//所有已经显示的
	private Group showCircleBall;
	/**
	 * Laser beam effect, rotated to the aim angle by launchRaySpine; like rayBorderSpine and the
	 * cross and bomb effects, it hides itself when its animation completes.
	 */
	private MySpineGroup raySpineGroup;
	private MySpineActor rayBorderSpine;
	/**
	 * Backgrounds of the three launcher slots (firing, second, third); each is hidden while its
	 * slot is empty, while a swap animation runs and after a win.
	 */
	private Actor readyBallBg;
	private Actor readyBallBg2;
	private Actor readyBallBg3;
	//轨迹参照球
	private BubbleActor readyBubble1;
	private BubbleActor readyBubble2;
	/**
	 * The third slot is only filled by addExtraProp; ball3ToBall2 and changeBubbleOrder move its
	 * ball forward.
	 */
	private BubbleActor readyBubble3 = null;
	//最上层
	public GuideMaskGroup guideMaskGroup;
	public LabelPanel labelPanel;
	public MoreBallDlg moreBallDlg;
	/**
	 * Opened through showReverdPropDlg, which also brings it to the front.
	 */
	ReverdPropDlg reverdPropDlg;
	private SettingDlg settingDlg;
	private PropShopDlg propShopDlg;
	private GuideInfo guideInfo;
	private GuidePropDlg guidePropDlg;
	/**
	 * Offer of more balls; dealMoveBallLogic shows it once fewer than 11 balls remain, a release
	 * on its inner actor opens moreBallDlg, and dealSubAddBall hides it again when the count
	 * climbs above 10.
	 */
	private MySpineGroup add10Btn;
	private MySpineActor coinPanelAdd;
	private Image addJia2;
	private Actor addClick;
	/**
	 * Full-screen tap catcher for guides; guideArrAction, dealSameLogic, dealMoveBallLogic and
	 * propBallListener switch its touchability, and its listener closes the current guide step and
	 * may start the next.
	 */
	private Actor guideClickActor;

	private LoseDlg loseDlg;
	private OutofBubbleDlg outofBubbleDlg;
	private WinDlg winDlg;
	private RateDlg rateDlg;
	private AdDlg adDlg;
	private ResumeAdGroup resumeAdGroup;
	/**
	 * Pools of Spine pop effects; getBallSpineActor returns each actor to sameSpinePool or
	 * popSpinePool by whether its skeleton has a skin, and clearPool frees those still in use when
	 * a level restarts.
	 */
	private MySpineActorPool popSpinePool;
	private MySpineActorPool colorSpinePool;
	private MySpineActorPool sameSpinePool;
	/**
	 * One label pool per font: generatorLabel maps font type 5 and 6 to the first two and anything
	 * else to labelPool7, and getLabelPool maps a label's font back to its pool so
	 * MyActions.remove can return it when its animation ends.
	 */
	private LabelPool labelPool5;
	private LabelPool labelPool6;
	private LabelPool labelPool7;
	private MySpineActor boomSpineActor;
	private MySpineActor crossSpineActor;
	/**
	 * Looping ring around the firing ball while it is a prop; showHaloSpine picks the animation by
	 * prop id.
	 */
	private MySpineActor haloSpineActor;
	private MySpineActor rewardSpine;
	/**
	 * One actor shared by every hole hit of a shot, so dealHoleAction moves and restarts it for
	 * each swallowed ball.
	 */
	MySpineActor spikesSpine;
	/**
	 * Cancel button that replaces the five prop buttons while a prop ball waits in the firing
	 * slot; the prop is only dropped when its animation3 completes.
	 */
	private MySpineGroup propCancel;
	/**
	 * Launcher area; releasing a touch inside it while no aim path exists swaps the ready balls
	 * instead of firing.
	 */
	private Actor circleGroup;
	private Level level;
	//奖杯
	private MySpineGroup[] crownSpine;
	private Actor[] crowns;
	private Actor[] crownbgs;
	private MySpineActor crownShow;
	// 能否获取射线
	private boolean isCanGetRay = false;
	// 当前手指按下前aim的阶梯值
	private int beforeMinH = -1;
	// 初始中心列
	private int centerL = 8;
	// 当前关卡球数
	private int ballNum = 0;
	// 瞄准线经过或者碰撞的泡泡，发生碰撞后本次赋值为被碰撞泡泡的阶梯值
	private int targetH = -1;
	// 瞄准线碰撞到的位置，l也是被碰撞泡泡的阶梯值
	private int targetL = -1;
	// 等待对齐的泡泡位置
	private int selectH = -1;
	private int selectL = -1;
	// 当前关卡最小阶梯值
	private int minH = -1;// 初始-1代表还没有加载
	/**
	 * Row capacity: bubbles is allocated with the initial 500 rows, and the neighbour helpers and
	 * scans treat rows at or beyond maxH as outside the grid.
	 */
	private int maxH = 500;
	/**
	 * Prop loaded for the next shot, also written by showHaloSpine and changeBubbleOrder;
	 * launchBall copies it into markInfo.propType, which is what the resolution methods read after
	 * resumeProp resets this one.
	 */
	private int propType = PROP_NONE;
	final PropGroup[] propBalls = new PropGroup[5];
	/**
	 * Grid bubbles under the prop markers at release time, filled by signPropRemove and consumed
	 * then cleared by dealPropLogic.
	 */
	private final LinkedList<BubbleActor> propSignList = new LinkedList<>();
	/**
	 * Markers currently on screen; showPropCircle frees each back to propCirclePool before the
	 * next redraw.
	 */
	private LinkedList<PropCircle> propCirclesList;
	/**
	 * Y of row 0; every getRealPosition, calcY and setHLPos call converts a cell to screen space
	 * through it, and updateTopHeight recomputes it when minH changes.
	 */
	private float topHeight = -1;// 存储泡泡的最顶端Y值，初始-1从未设值
	/**
	 * Screen height minus getTopLiuHai() and 10, set in init; updateTopHeight offsets topHeight
	 * from it.
	 */
	private float ballTopHeight;
	private float TOP = Datas.ScreenHeight;// 墙最上面的位置
	private float BOTTOM = 0; // 发射器位置
	/**
	 * Number of separate same-colour groups next to the rainbow target, counted by
	 * dealColorfulCircle; dealPropLogic handles exactly one group differently from two or more
	 * when deciding what adjacent crystals do.
	 */
	private int colorfulNum=0;
	public boolean isAdOutofbubble=true;
	/**
	 * Centre y of the last crown as laid out, captured once in show() so setStarPos can keep every
	 * crown on that line.
	 */
	private float starBeforeY=-1;
	/**
	 * x of the left and right walls of the aim path; getRay reflects off them and newGame builds
	 * leftEdg and rightEdg from them.
	 */
	private final float LEFT = 35;
	private final float RIGHT = 685;
	private final PathInfo leftEdg = new PathInfo();// 左墙
	private final PathInfo rightEdg = new PathInfo();// 右墙
	private final PathInfo topEdg = new PathInfo();// 顶墙
	/**
	 * Centre of the firing slot, 60 units above circleGroup's centre; every aim path starts here
	 * and the firing ball returns here after swaps.
	 */
	private final Vector2 startPos = new Vector2();
	private final Vector2 readyBall2Pos = new Vector2();
	private final Vector2 readyBall3Pos = new Vector2();
	/**
	 * Latest touch point; the aim direction is the line from startPos through it.
	 */
	private final Vector2 endPos = new Vector2();
	/**
	 * Midpoint between the first two slots, set by initReadyBall; two-ball swaps and changeBall
	 * rotate balls 180 degrees about it.
	 */
	private final Vector2 centerPos = new Vector2();
	/**
	 * One entry per straight leg: zero or more wall bounces, then a final leg ending at the
	 * contact point. launchBall animates the ball along them and getPaths exposes the list.
	 */
	private final ArrayList<PathInfo> paths = new ArrayList<PathInfo>();// 绘制瞄准直线的关键线
	// 存储现有小球[行][列]
	private final BubbleActor[][] bubbles = new BubbleActor[maxH][11];
	/**
	 * Source of every BubbleActor: grid bubbles, ready balls and the balls of the win sequence;
	 * its free override ignores actors that are not currently obtained.
	 */
	FlushablePool<BubbleActor> myBubblePool;
	private FlushablePool<MyImage> myImagePool;
	// 当前正移动的小球
	private BubbleActor currentBall = null;
	/**
	 * Carries the screen's timed callbacks (game end, scroll, win sequence and win dialog);
	 * startMoveAction clears all of them when a level starts.
	 */
	private final Actor delayActor = new Actor();
	/**
	 * Full-screen stage actor above the game group and panelUp; while it is touchable it takes
	 * touches first, so the aim layer and prop buttons get none. setTouch(true) makes it
	 * untouchable and setTouch(false) touchable; its own listener speeds up the opening animation.
	 */
	private final Actor touchCtrlActor = new Actor();
	/**
	 * Scratch vectors for the ray tests; clearRay flushes it, so each vector that
	 * findLine2LineIntersection2D and lineInterCircle return goes back and is zeroed by the reset
	 * override at the next clearRay.
	 */
	private FlushablePool<Vector2> vector2Pool;
	/**
	 * Bubble pushed out of the target cell: the occupant when a plain ball lands on an occupied
	 * cell, or the fired prop ball itself when a prop lands there. dealLogic's ghost methods
	 * decide whether it stays, drops or is removed.
	 */
	private BubbleActor ghostHideBall;
	/**
	 * Plain ball that was in the firing slot when a prop was loaded; it stays hidden meanwhile and
	 * resumeProp puts it back.
	 */
	private BubbleActor propCoverBall = null;
	private Label markLab = null;
	//转盘
	private Pool<PropCircle> propCirclePool;
	//奖杯完成状态
	private int crownCompleteState = 0;
	/**
	 * Score, combo and charge counters for the level plus per-shot fields such as propType,
	 * popScore and dropScore; init resets it and getMarkInfo exposes it.
	 */
	final Mark markInfo = new Mark();
	private final StatisticaData statisticaData = new StatisticaData();
	//火花
	private MyParticleActor[] fireWorks;
	//弓箭游标
	private DrawLineActor drawLineActor;
	/**
	 * Score progress bar; generatorMarkLabel feeds it score divided by the third star mark, and
	 * setStarPos lays the crowns out along its width.
	 */
	private CrossProcessActor crossProcessActor;
	private MyParticleActor markParticle;
	private MyParticleActor propBtop;
	private MyParticleActor propRtop;
	/**
	 * Multiplier that render applies to delta, so every action on the stage speeds up; a tap
	 * during the opening slide-in sets it to 2.3 and startMoveAction's timer resets it to 1.
	 */
	private float timeScale = 1F;
	/**
	 * Millisecond timestamp set when crowns are earned; showWinDlg turns any time still ahead into
	 * extra delay by dividing by 1000 and then by 60, so the 48000 added in updateMark becomes 0.8
	 * s.
	 */
	private float expectTime = 0F;
	/**
	 * True while the opening slide-in runs; only then does a tap on touchCtrlActor raise
	 * timeScale.
	 */
	private boolean isStartAction = false;
	/**
	 * Milliseconds at touch-down; drags pass the elapsed seconds to drawLineActor.setPoint.
	 */
	private long dragTime = 0;
	private GuideArrow guideArrow = null;
	GuideHand guideHand = null;
	private GuideHand guideHand2 = null;
	/**
	 * True when the loaded prop is the charged free bomb or laser rather than stock, so launchBall
	 * logs a free use and spends nothing.
	 */
	private boolean propIsFull = false;
	/**
	 * True while a ready-ball swap or prop restore animation runs; addBubbles keeps the second
	 * slot background visible while it is set, even with a prop loaded.
	 */
	boolean changeflag = false;
	/**
	 * Set while the pause or add-balls button is held, so the back key then only hides settings
	 * instead of toggling it.
	 */
	private boolean noExit = false;
	/**
	 * True while the firing slot holds a ball from the normal queue; propBallListener clears it
	 * when a prop is loaded from a button and resumeProp sets it back. Swapping, stock spending in
	 * launchBall and the refill in addBubbles all branch on it.
	 */
	private boolean isChangeBubble = true;
	/**
	 * Written by resumeProp after a prop shot: true if the prop came from the queue, so
	 * changeBallProp advances the slots as after a plain shot; false if a hidden ball was just
	 * restored, so the slots only pop back in.
	 */
	private boolean propState = true;
	/**
	 * Number of callers currently asking for the coin panel; it stays up until as many hides as
	 * shows have arrived.
	 */
	int showCoinCount = 0;
	HashSet<DyeBallInfo> dyeBallList = new HashSet<>();
	/**
	 * Scripted ready balls not yet read after the first two, minus one per generated second-slot
	 * ball; generatorReadyBall only recolours readyBubble1 toward edge colours once it has gone
	 * below zero.
	 */
	private int readyBallLen = 0;
	/**
	 * Carries each shot's landing callback so it runs after the full flight time, independent of
	 * the ball's own actions.
	 */
	Actor launchActor = new Actor();
	/**
	 * [row, column] of the bubble hit by the right, left and centre rays in pointOnTwoLine;
	 * getDropPoint compares the right and left rows.
	 */
	int[] rightHitCell = new int[2];
	int[] leftHitCell = new int[2];
	int[] centerHitCell = new int[2];

	private static final float hitTime = 0.25f;

	private static final float dealBubbleTime = 0.08f;

	/**
	 * Row offsets of the 18 cells in the bomb blast around an odd-row target; bombdjy holds the
	 * column offsets, and bombdox/bombdoy are the even-row pair. The first six pairs repeat the
	 * direct neighbours; the rest reach two rows up and down, two cells sideways in the same row
	 * and the outer cells of the adjacent rows.
	 */
	private static final int[] bombdJx = { 0, 0, -1, -1, 1, 1, 0, 0, -2, -2, -2,
			2, 2, 2, -1, 1, -1, 1 };

	private static final int[] bombdjy = { -1, 1, 0, 1, 0, 1, -2, 2, -1, 0, 1,
			-1, 0, 1, -1, -1, 2, 2 };

	private static final int[] bombdox = { 0, 0, -1, -1, 1, 1, 2, -2, 0, 0, -1,
			-1, 1, 1, 2, -2, 2, -2 };
	private static final int[] bombdoy = { -1, 1, -1, 0, -1, 0, 0, 0, 2, -2,
			-2, 1, -2, 1, -1, -1, 1, 1 };

	// 相邻六个位置的偏移
	// neighbour offsets for odd rows
	private static final int[] djx = { 0, 0, -1, -1, 1, 1 };
	/**
	 * Paired by index with djx: odd-row cell (3,4) has neighbours (3,3), (3,5), (2,4), (2,5),
	 * (4,4) and (4,5), so odd rows reach columns L and L+1 in the rows above and below.
	 */
	private static final int[] djy = { -1, 1, 0, 1, 0, 1 };
	// neighbour offsets for even rows
	private static final int[] dox = { 0, 0, -1, -1, 1, 1 };
	/**
	 * Even-row cell (2,4) gets (2,3), (2,5), (1,3), (1,4), (3,3) and (3,4): even rows reach
	 * columns L-1 and L instead.
	 */
	private static final int[] doy = { -1, 1, -1, 0, -1, 0 };

	private static final long MIN_DELAY_TIME = 100;
	/**
	 * Time of the last touch-down on the aim layer; isFastClick also overwrites it.
	 */
	private long lastClickTime = 0;

	public GameScreen(BubbleGame game) {
		// Uses the shared batch and the game's extend viewport; the scene itself is only built in
		// show().
		super(game, "gameScreen", new ShipeiStage(
				BubbleGame.getShipeiExtendViewport(), BubbleGame.getBatch()));
	}

	private void init() {
		// clearPool runs first, while readyBubble1..3 and currentBall still reference the previous
		// level's actors, so they go back to myBubblePool before the fields are nulled.
		clearPool();
		//全局变量初始化
		markInfo.init();
		// guideInfo is created in show() before its first newGame, so it exists whenever init
		// runs.
		guideInfo.init();
		statisticaData.init();
		getGame().screenLogic.init();
		crownCompleteState = 0;
		noExit = false;
		minH = -1;
		propState = true;
		currentBall = null;
		isCanGetRay = false;
		beforeMinH = -1;
		ballNum = 0;
		selectH = -1;
		selectL = -1;
		targetH = -1;
		targetL = -1;
		isChangeBubble = true;
		minH = -1;
		maxH = 500;
		propType = PROP_NONE;
		topHeight = -1;
		ballTopHeight = Datas.ScreenHeight-getGame().getTopLiuHai()-10F;
		// Divides by getR() and then by 2, i.e. by the bubble diameter: a 650-unit gap above
		// startPos.y + 360 with getR() of 32.5 gives floor(650 / 65) = 10 rows. It needs startPos,
		// which show() sets before the first newGame.
		centerL = (int) Math.floor((ballTopHeight-startPos.y-360F)/BubbleActor.getR()/2);
		TOP = Datas.ScreenHeight;
		BOTTOM = 0;
		colorfulNum=0;
		timeScale=1F;
		expectTime=0F;
		isStartAction=false;
		isAdOutofbubble=true;
		propIsFull=false;
		crossProcessActor.init();
		markParticle.setVisible(false); 
		// Puts the progress particle back at the bar's left end, x = 191 - width/2, where
		// generatorMarkLabel moves it from.
		markParticle.setPosition(191-crossProcessActor.getWidth()/2, 50);
		radioProcessClear();
		boomProcessClear();
		hideAdd10Balls();
		initPropLock();
		hideGuideImg();
		guideHand2.hide();
		showCircleBall.clearChildren();
		// Crowns earned in the previous attempt are hidden; setStarPos repositions them once the
		// new level's marks are known.
		for (int i=0;i<3;i++) {
			crownSpine[i].setVisible(false);
			crowns[i].setVisible(false);
		}
	}

	public void showReverdPropDlg(int propId,int propNum) {
		reverdPropDlg.show(propId, propNum);
		reverdPropDlg.toFront();
	}
	// 按关卡解锁道具
	private void initPropLock() {
		// Every button starts enabled and finite; the checks below then lock by level: PROP_BOMB
		// below 4, PROP_RADIAL below 6, PROP_COLORFUL below 13, PROP_SAME below 20 and PROP_CROSS
		// below 24. On level 10, for example, only buttons 0 and 4 stay usable.
		for (PropGroup prop : propBalls) {
			prop.setTouchable(Touchable.enabled);
			prop.setInfinity(false);
			prop.updatePropNum();
		}
		if(getGame().screenLogic.customNum < 4) {
			propBalls[0].setTouchable(Touchable.disabled);
			propBalls[0].clearState();
			propBalls[0].setlock(true);
		}
		if(getGame().screenLogic.customNum < 6) {
			propBalls[4].setTouchable(Touchable.disabled);
			propBalls[4].clearState();
			propBalls[4].setlock(true);
		}
		if(getGame().screenLogic.customNum < 13) {
			propBalls[1].setTouchable(Touchable.disabled);
			propBalls[1].clearState();
			propBalls[1].setlock(true);
		}
		if(getGame().screenLogic.customNum < 24) {
			propBalls[2].setTouchable(Touchable.disabled);
			propBalls[2].clearState();
			propBalls[2].setlock(true);
		}
		if(getGame().screenLogic.customNum < 20) {
			propBalls[3].setTouchable(Touchable.disabled);
			propBalls[3].clearState();
			propBalls[3].setlock(true);
		}
		
		// On the level where a prop unlocks, its button is made infinite for the tutorial;
		// PROP_SAME takes this from guideInfo instead of a level number.
		if(getGame().screenLogic.customNum == 13) {
			propBalls[1].setInfinity(true);
		}
		if(getGame().screenLogic.customNum == 24) {
			propBalls[2].setInfinity(true);
		}
		if(guideInfo.isShow23Guide()) {
			propBalls[3].setInfinity(true);
		}
	}
	
	public void hideAdd10Balls() {
		// Only hides; dealMoveBallLogic shows it again with its intro animation when fewer than 11
		// balls remain.
		add10Btn.setVisible(false);
	}

	public Mark getMarkInfo() {
		return markInfo;
	}
	private void boomProcessClear() {
		// Empties the PROP_BOMB charge display and restores its idle animation and stock count;
		// markInfo.freeBoomNum is cleared separately.
		propBalls[PROP_BOMB].initProcess();
		showBoomFull(false);
	}
	private void radioProcessClear() {
		propBalls[PROP_RADIAL].initProcess();
		showRadioFull(false,0);
	}

	public void nextGame() {
		// The pre-increment changes screenLogic.customNum before newGame reads it for analytics,
		// unlocks and guides.
		newGame(++getGame().screenLogic.customNum, false);
	}

	public void newGame(int levelNum, boolean restart) {
		// The first-start flag is cleared as it is read, so only the first attempt at a level is
		// reported as first.
		boolean isFirst=getGame().getGameData().getlevelStartFirst(getGame().screenLogic.customNum);
		if(isFirst) {
			getGame().getGameData().setlevelStartFirst(getGame().screenLogic.customNum, false);
		}
		if(restart)
			getGame().getAnalysisHelper().levelRestarted((int)getGame().getGameData().getCoinNum(), getGame().screenLogic.customNum);
		else
			getGame().getAnalysisHelper().levelStarted((int)getGame().getGameData().getCoinNum(), isFirst,getGame().screenLogic.customNum);
		// clearBalls must come before init because it walks rows 0..minH, and init resets minH to
		// -1.
		clearBalls();
		init();
		this.level =Level.loadLevel(levelNum,getGame().getPlatformHelper());
		
		level.setLevelNum(levelNum);
		ballNum = level.getBallNum();
		// Input stays blocked through the slide-in; guideAction or a guide step calls
		// setTouch(true) later.
		setTouch(false);

		topHeight = -1;
		readyBallBg2.setVisible(true);
		readyBallBg.setVisible(true);
		readyBallBg3.setVisible(false);
		// minH must be final before any bubble is placed because updateTopHeight, run once for the
		// first bubble, depends on it.
		for (Bubble bubble : this.level.getBubbles()) {
			if (bubble.getH() > minH) {
				minH = bubble.getH();
			}
		}
		// Each level bubble takes a pooled actor, copies its special properties and is stored at
		// its own [row][column].
		for (Bubble bubble : this.level.getBubbles()) {
			if (topHeight == -1) {
				updateTopHeight();
			}
			BubbleActor balls= generatorBubble();
			balls.setBubbleActor(bubble.getH(), bubble.getL(), 0,
					bubble.getColor(),level.getAllColor());
			balls.setChangeColor(bubble.isChangeColor());
			balls.setGhostType(bubble.getGhostType());
			balls.setHoleShow(bubble.isHoleShow());
			balls.setWoodNum(bubble.getWoodNum());
			balls.setDye(bubble.isDye());
			balls.setIsSubOrAdd(bubble.getIsSubOrAdd());
			// 存储进数组
			bubbles[bubble.getH()][bubble.getL()] = balls;
			allBallGroup.addActor(balls);
		}
		// initReadyBall needs the grid filled so generatorColor can pick colours from the bottom
		// rows.
		initReadyBall();
		// Slides every bubble from where it stands to its cell and runs the opening guides when
		// done.
		startMoveAction();
		labelPanel.clearActions();
		guideMaskGroup.clearActions();
		guideClickActor.setTouchable(Touchable.disabled);
		labelPanel.setVisible(false);
		guideMaskGroup.setVisible(false);
		// The walls span from the launcher up to row 0's y, so a path that reaches TOP hits the
		// ceiling segment.
		TOP=topHeight;
		BOTTOM = startPos.y;
		// 瞄准线的边界
		leftEdg.set(LEFT, BOTTOM, LEFT, TOP);
		rightEdg.set(RIGHT, BOTTOM, RIGHT, TOP);
		topEdg.set(LEFT, TOP, RIGHT, TOP);
		// 更新显示数字
		updateBallNum();
		setStarPos();
		markLab.setText(""+markInfo.score);
		
		// Prop markers must draw over the grid bubbles.
		showCircleBall.setZIndex(allBallGroup.getZIndex()+1);
	}

	@Override
	public void showAddCoinBtn(boolean isShow) {
		// The coin panel parts are looked up in addCoinPanel, so this may run before they exist;
		// each is null-checked.
		if(coinPanelAdd!=null) {
			coinPanelAdd.setVisible(isShow);
		}
		if(addJia2!=null) {
			addJia2.setVisible(isShow);
		}
		if(addClick!=null) {
			addClick.setTouchable(isShow?Touchable.enabled:Touchable.disabled);
		}
	}
	
	public LoseDlg getLoseDlg() {
		return loseDlg;
	}

	@Override
	public void render(float delta) {
		// Scaling delta here speeds up every action and Spine animation on the stage at once.
		super.render(delta*timeScale);

	}

	@Override
	public void showCoinPanel(boolean isShow) {
		// Worked: two shows then one hide leave the count at 1 and the panel up; the second hide
		// reaches 0 and hides it, and extra hides clamp at 0. panelUp is set to the opposite of
		// the coin panel.
		showCoinCount = isShow ? showCoinCount + 1 : showCoinCount - 1;
		if(showCoinCount > 0 && !isShow){
			return;
		}
		if (showCoinCount <=0) {
			showCoinCount = 0;
		}
		coinPanel.toFront();
		coinPanel.setVisible(isShow);
		panelUp.setVisible(!isShow);
		updateCoinNum();
	}

	@Override
	public void updateCoinNum() {
		// Rewrites the coinLab label inside coinPanel with the stored coin total.
		getGame()
				.getTextUtil()
				.updateTopText(coinPanel.findActor("coinLab"),
						getGame().getGameData().getCoinNum());
	}

	final void touchDownMove(float x, float y) {
		// Common start of an aim: the laser uses a single straight leg and draws above the markers
		// with the ball above the line; other shots use the bouncing ray and draw just under
		// allBallGroup.
		endPos.set(x, y);
		if(propType!=PROP_RADIAL) {
			getRay();
			setDrawLineZIndex(allBallGroup);
		}else {
			getRayRadio();
			drawLineActor.setZIndex(showCircleBall.getZIndex()+1);
			readyBubble1.setZIndex(drawLineActor.getZIndex()+1);
		}

		// Markers are rebuilt from the new path, then input is blocked for the rest of the drag;
		// this touch keeps reaching the aim layer that took it.
		dealProp(propType);
		setTouch(false);
		dragTime = System.nanoTime() / 1000000;

		// The aim line animation restarts from 0 at every touch-down.
		drawLineActor.setPoint(0F);
	}

	void setDrawLineZIndex(Actor allBallGroup) {
		// Puts the aim line directly beneath the given group, returning early when it already is
		// there; a group at index 0 has no slot below it, so nothing changes.
		int zIndex = allBallGroup.getZIndex();
		if (zIndex == drawLineActor.getZIndex() + 1) {
			return;
		}
		if (zIndex > 0) {
			drawLineActor.setZIndex(zIndex - 1);
		}
	}

	/**
	 * 进入游戏时的初始化
	 */
	public void show() {
		// Builds the scene once; the first newGame runs partway through because later steps read
		// readyBubble1's position.
		super.show();

		// launchActor must be in the group for its delayed landing callbacks to run.
		getGroup().addActor(launchActor);
		touchCtrlActor.addListener(new ClickListener() {
			// A tap during the opening slide-in raises timeScale to 2.3 so it finishes faster.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (isStartAction) {
					timeScale = 2.3f;
				}

				return super.touchDown(event, x, y, pointer, button);
			};
		});

		panelDown = getGroup().findActor("panelDown");

		// 初始化整个panel面板
		Actor actor = panelDown.findActor("bg");
		// Extra bottom space needed for the banner beyond half the viewport's spare height and
		// beyond what the background already extends past 100 units; e.g. banner 150, spare 40 and
		// bg height 180 give 150 - 20 - 80 = 50.
		float syLen = getGame().getPlatformHelper().getBannerHeight() - BubbleGame.getShipeiExtendViewport().getYmore()/2;
		float oldBgBottomLen = 0;
		if (syLen > 0) {
			oldBgBottomLen = actor.getHeight() - 100;
			syLen -= oldBgBottomLen;
			syLen = Math.max(0, syLen);
		} else {
			syLen = 0;
		}
		// Gap between panelDown's top and the background's top, kept while the background is
		// widened over the side margins and lengthened by syLen.
		float oldBgTopLen = panelDown.getHeight() - actor.getY(Align.top);
		actor.setWidth(panelDown.getWidth()+ BubbleGame.getShipeiExtendViewport().getXmore()*2);
		actor.setHeight(panelDown.getHeight() - oldBgTopLen + syLen + BubbleGame.getShipeiExtendViewport().getYmore()/2);
		actor.setPosition(panelDown.getWidth() / 2, panelDown.getHeight() - oldBgTopLen, Align.top);
		panelDown.setY(panelDown.getHeight()- BubbleGame.getShipeiExtendViewport().getYmore()/2*3 + syLen, Align.top);
		
		
		Actor tucengMaskActor = getGroup().findActor("tuceng_597");
		// Moved from the screen group to the stage and scaled by getModScale; it is sent to the
		// back near the end of show().
		tucengMaskActor.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
		getStage().addActor(tucengMaskActor);
		
		getGame().screenLogic.setGameToCustom(true);
		
		fitWideScreen();

		// Created before newGame, whose init needs it.
		guideInfo = new GuideInfo(getGame());
		// 设置返回监听
		getStage().addListener(new ClickListener() {
			// Back or Escape is ignored while touchCtrlActor blocks input; otherwise it closes the
			// first open dialog in the order below, and only when none is open toggles the
			// settings dialog.
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
					SoundPlayer.instance.playsound("sound/ui_button1.ogg");
					if(touchCtrlActor.isTouchable()) {
						return super.keyDown(event, keycode);
					}
		
					
					if(adDlg.isEscCtrl()) {
						adDlg.hide();
						return super.keyDown(event, keycode);
					}
					
					if(moreBallDlg.isEscCtrl()) {
						moreBallDlg.hide();
						return super.keyDown(event, keycode);
					}
					
					if(propShopDlg.isEscCtrl()) {
						propShopDlg.hide();
						return super.keyDown(event, keycode);
					}
					if(guidePropDlg.isEscCtrl()) {
						guidePropDlg.hide();
						return super.keyDown(event, keycode);
					}
					if(rateDlg.isEscCtrl()) {
						rateDlg.hide();
						return super.keyDown(event, keycode);
					}
					if(outofBubbleDlg.isEscCtrl()) {
						outofBubbleDlg.closeDlg();
						return super.keyDown(event, keycode);
					}
					
					if(loseDlg.isEscCtrl()) {
						loseDlg.closeDlg();
						return super.keyDown(event, keycode);
					}
					if(winDlg.isEscCtrl()) {
						winDlg.closeDlg();
						return super.keyDown(event, keycode);
					}
					
					
					// noExit is true while the pause or add-balls button is held, so then back
					// only hides settings.
					if(settingDlg.isEscCtrl() || noExit) {
						settingDlg.hide();
					}else {
						settingDlg.show();
					}
				}
				return super.keyDown(event, keycode);
			}
		});

		showCircleBall = new Group();
		allBallGroup = new Group();

		
		drawLineActor = new DrawLineActor(GameScreen.this);

		panelUp = getGroup().findActor("panelUp");

		getGroup().setTouchable(Touchable.enabled);
		markLab = panelUp.findActor("markLab");
		ballNumLab = getGroup().findActor("ballNum");

		// The pools must exist before newGame obtains bubbles and before clearPool frees them.
		initPropCircles();
		initImagePool();

		ctrlListener = new ControlLayer() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Recorded so isFastClick can measure the press length at release.
				lastClickTime = System.currentTimeMillis();
				
				// During guide 1 or 4, once that step is complete, touching the play area
				// dismisses the mask and its text.
				if((guideInfo.isGuide4Complete() && guideMaskGroup.isVisible()) || (guideInfo.is1GuideComplete() && guideMaskGroup.isVisible())) {
					guideMaskGroup.setVisible(false);
					labelPanel.hide();
					hideGuideImg();
				}
				
				
				// The top panel fades to 20% while aiming and fades back in touchUp.
				panelUp.addAction(Actions.alpha(0.2f, 0.2f));
				touchDownMove(x, y);
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				
				
				// Each drag rebuilds the path and markers; the aim line's animation time is the
				// seconds since touch-down.
				endPos.set(x, y);
				if (propType != PROP_RADIAL) {
					getRay();
				} else {
					getRayRadio();
				}
				drawLineActor.setPoint((System.nanoTime()/1000000-dragTime) / 1000f);

				dealProp(propType);
			}

			// Release has three outcomes: a press under 100 ms during guide 1 or 4 cancels the
			// aim; a release over the launcher with no path swaps balls; anything else fires.
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				super.touchUp(event, x, y, pointer, button);
				
				if ((guideInfo.is1GuideClick() || guideInfo.is4GuideClick()) && isFastClick()) {
					// 引导中的快速点击: 不发射, 恢复操作
					clearRay();
					drawLineActor.setPoint(0);
					signPropRemove();
					showPropCircle();
					setTouch(true);
				} else if (x > circleGroup.getX(Align.left) && x < circleGroup.getX(Align.right) && y > circleGroup.getY(Align.bottom)
						&& y < circleGroup.getY(Align.top) && isCanGetRay) {
					// isCanGetRay is true only when no aim path was built, so this branch needs a
					// near-horizontal aim released over the launcher. When the swap is refused
					// (prop loaded or a slot empty), input is released at once since no animation
					// will do it.
					if(!changeBubbleOrder()) {
						setTouch(true);
					}
				} else {
					// signPropRemove reads the markers, so it must run before showPropCircle frees
					// them.
					signPropRemove();
					showPropCircle();
					// launchBall returns 0 when there is no path or valid target; the shot is then
					// not resolved and input comes back at once.
					float downTime = launchBall();
					clearRay();
					drawLineActor.setPoint(0);
					if(downTime > 0) {
						// The flight time is passed on so every effect is scheduled from when the
						// ball arrives.
						dealLogic(downTime);
					}else {
						setTouch(true);
					}
				}
				// Any fade still running from touch-down is dropped before fading back in.
				panelUp.clearActions();
				panelUp.addAction(Actions.alpha(1f, 0.2f));
			}

		};

		// Covers the whole design area behind everything else in the group, so touches not taken
		// by buttons reach ctrlListener.
		Actor controlLayer = new Actor();
		controlLayer.setSize(Datas.ScreenWidth, Datas.ScreenHeight);
		controlLayer.addListener(ctrlListener);

		getGroup().addActor(controlLayer);
		controlLayer.toBack();

		circleGroup = getGroup().findActor("tuoyuan_2");
		// The launcher is centred horizontally, half its height plus 50 above panelDown's top.
		circleGroup.setPosition(panelDown.getWidth() / 2, panelDown.getY(Align.top) + circleGroup.getHeight() / 2 + 50,
				Align.center);

		startPos.set(panelDown.getWidth() / 2, circleGroup.getY(Align.center) + 60);

		readyBallBg = getGroup().findActor("zhuanhuan1_1");
		readyBallBg2 = getGroup().findActor("zhuanhuan2_2");
		readyBallBg3 = getGroup().findActor("zhuanhuan2_2_0");
		// Slot centres are read in circleGroup's coordinates and converted to its parent's, where
		// the ready balls are placed.
		this.readyBall2Pos.set(readyBallBg2.getX(Align.center), readyBallBg2.getY(Align.center));
		circleGroup.localToParentCoordinates(readyBall2Pos);
		this.readyBall3Pos.set(readyBallBg3.getX(Align.center), readyBallBg3.getY(Align.center));
		circleGroup.localToParentCoordinates(readyBall3Pos);

		circleGroup.setTouchable(Touchable.disabled);

		propCancel = new MySpineGroup("spine/anniu_2.json", 360, 63, 300, 80);
		propCancel.getActor().getSkeleton().setSkin("cancle");
		// Press disables the button and plays animation1; a release inside plays animation3, whose
		// completion cancels the prop, while a release outside plays animation2 and re-enables the
		// button and input.
		propCancel.getActor().addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.getListenerActor().setTouchable(Touchable.disabled);
				SoundPlayer.instance.playsound("sound/ui_button1.ogg");
				propCancel.getAnimationState().setAnimation(0, "animation1", false);
				setTouch(false);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The release point is converted to the parent's coordinates to compare with the
				// button's bounds there.
				Vector2 touchPos = new Vector2(x, y);
				event.getListenerActor().localToParentCoordinates(touchPos);
				if (touchPos.x > event.getListenerActor().getX(Align.left) && touchPos.x < event.getListenerActor().getX(Align.right)
						&& touchPos.y > event.getListenerActor().getY(Align.bottom) && touchPos.y < event.getListenerActor().getY(Align.top)
						) {
					propCancel.getAnimationState().setAnimation(0, "animation3", false);
				} else {
					propCancel.getAnimationState().setAnimation(0, "animation2", false);
					event.getListenerActor().setTouchable(Touchable.enabled);
					setTouch(true);
				}
			}

		});
		propCancel.getActor().setTouchable(Touchable.enabled);
		propCancel.setAnimation("animation2", false, 0);
		propCancel.getAnimationState().addListener(new AnimationStateAdapter() {
			public void complete(TrackEntry entry) {
				super.complete(entry);
				// Completion is where the cancel takes effect: the halo goes, the prop is dropped,
				// and resumePropAction pops the queue back and returns input.
				if ("animation3".equals(entry.getAnimation().getName())) {
					hideHaloSpine();
					resumeProp(true);
					resumePropAction(true);
					propCancel.getActor().setTouchable(Touchable.enabled);
				}
			}
		});

		for (int i = 0; i < propBalls.length; i++) {
			// Each button reports its own index, which equals its PROP_ id.
			propBalls[i] = new PropGroup(getGame(), i, BubbleGame.getRender());

			final int index = i;

			propBalls[i].addListener(new ActorGestureListener() {
				public void tap(InputEvent event, float x, float y, int count, int button) {
					super.tap(event, x, y, count, button);
					propBallListener(index, true);
				};
			});
			panelDown.addActor(propBalls[i]);
		}

		panelDown.addActor(propCancel);
		propCancel.setTouchable(Touchable.enabled);
		propCancel.setVisible(false);

		// Covers the design area plus the extra viewport margins on each side so no touch can pass
		// around it.
		touchCtrlActor.setSize(getGroup().getWidth()+ BubbleGame.getShipeiExtendViewport().getXmore()*2, getGroup().getHeight()+ BubbleGame.getShipeiExtendViewport().getYmore()*2);
		touchCtrlActor.setPosition(getGroup().getWidth() / 2, getGroup().getHeight() / 2, Align.center);

		// Added in this order so the aim line draws under the bubbles and the markers over them.
		getGroup().addActor(drawLineActor);
		getGroup().addActor(allBallGroup);
		getGroup().addActor(showCircleBall);
		allBallGroup.setTouchable(Touchable.disabled);

		getGroup().addActor(delayActor);
		
		// The group is shifted up by the viewport's spare height; panelUp goes straight onto the
		// stage and is adjusted separately.
		getGroup().setY(getGroup().getY() + BubbleGame.getShipeiExtendViewport().getYmore());
		getStage().addActor(this.panelUp);
		
		getStage().addActor(touchCtrlActor);

		crownSpine = new MySpineGroup[3];
		crownbgs = new Actor[3];
		crowns = new Actor[3];
		// crownbgs and crowns come from the layout by name; the Spines are new and live in
		// panelUp.
		for (int i = 0; i < 3; i++) {
			crownSpine[i] = new MySpineGroup("spine/jiesuan_hg.json", 202, 169);
			crownbgs[i] = panelUp.findActor("star_bg" + (i + 1));
			crowns[i] = panelUp.findActor("star" + (i + 1));
			panelUp.addActor(crownSpine[i]);
		}

		crossProcessActor = new CrossProcessActor(
				new DrawMarkBg(Assets.getInstance().getGameAtlas().findRegion("markprocessBg")),
				Assets.getInstance().getGameAtlas().findRegion("markprocess"), 191, 50);
		crossProcessActor.setExX(-1f);
		crossProcessActor.setTop();
		markParticle = new MyParticleActor("particle/jindutiao", Assets.getInstance().getGameAtlas(), "particle/");
		markParticle.start();
		markParticle.setPosition(191 - crossProcessActor.getWidth() / 2.0f, 50f);

		// The bar is placed behind the first crown background, and its particle just above the
		// bar.
		panelUp.addActorBefore(crownbgs[0], crossProcessActor);
		panelUp.addActorAfter(crossProcessActor, markParticle);

		// Read before setStarPos moves the crowns, so every newGame puts them back on this line.
		starBeforeY = crowns[2].getY(Align.center);
		propBalls[0].initProcess();
		propBalls[4].initProcess();
		
		add10Btn = new MySpineGroup("spine/baoshi.json",150,200);
		// The intro animation "1" hands over to looping "2" when it completes.
		add10Btn.getAnimationState().addListener(new AnimationStateAdapter() {
			public void complete (TrackEntry entry) {
				if ("1".equals(entry.getAnimation().getName())) {
					add10Btn.getAnimationState().setAnimation(0, "2", true);
				}
				
				super.complete(entry);
			};
			
		});
		add10Btn.setPosition(114, 445 + BubbleGame.getShipeiExtendViewport().getModY(), Align.center);
		add10Btn.getActor().setY(add10Btn.getActor().getY()-20);
		getGroup().addActor(add10Btn);
		add10Btn.setTouchable(Touchable.enabled);
		add10Btn.addListener(new ClickListener() {
			// The event is cancelled so the press does not also reach the aim layer; the button
			// grows to 1.1 while held.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				SoundPlayer.instance.playsound("sound/ui_button1.ogg");
				event.cancel();
				float scale = 1.1f;
				add10Btn.setOrigin(Align.center);
				add10Btn.setScale(scale);
				noExit = true;
				return true;
			};
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				float rect_x = add10Btn.getActor().getX(Align.left);
				float rect_y = add10Btn.getActor().getY(Align.bottom);
				noExit = false;
				// The dialog opens only when the release lands inside the inner Spine actor's
				// bounds.
				if (x > rect_x && x < rect_x + add10Btn.getActor().getWidth() && y > rect_y
						&& y < rect_y + add10Btn.getActor().getHeight()) {
					moreBallDlg.show();
				}
				add10Btn.setOrigin(Align.center);
				add10Btn.setScale(1);

			};
		});
		
		
		guideMaskGroup = new GuideMaskGroup(getGroup().getWidth()+ BubbleGame.getShipeiExtendViewport().getXmore()*2,getGroup().getHeight()+ BubbleGame.getShipeiExtendViewport().getYmore()*2);
		guideMaskGroup.setPosition(getGroup().getWidth() / 2, getGroup().getHeight() / 2, Align.center);
		guideClickActor = new Actor();
		guideClickActor.setSize(getGroup().getWidth(), getGroup().getHeight());
		guideClickActor.setOrigin(Align.center);
		guideClickActor.setPosition(getGroup().getWidth() / 2, getGroup().getHeight() / 2, Align.center);
		labelPanel = new LabelPanel(getGame(), 980+ BubbleGame.getShipeiExtendViewport().getYmore());
		
	
		guideHand = new GuideHand("spine/hand.json", 0, 0, 117, 134);
		guideHand2 = new GuideHand("spine/hand.json", 0, 0, 117, 134);
		

		// newGame needs the pools, prop buttons, crowns, progress bar, guide objects and add10Btn
		// created above; initRaySpine and initPropHalo below read readyBubble1's position, so they
		// must come after it.
		newGame(getGame().screenLogic.customNum, false);
		
		spikesSpine = new MySpineActor("spine/cq2.json");
		spikesSpine.getSkeleton().setToSetupPose();
		spikesSpine.setVisible(false);
		getGroup().addActor(spikesSpine);
		
		initRaySpine();
		initCrossSpine();
		initBoomSpine();
		initPropHalo();
		
		// Holding the pause button sets noExit so back then only hides settings; release opens
		// settings.
		ClickButton pauseBtn = new ClickButton("pauseannu", 670+1, 52, new MyClickEvent() {
			@Override
			public void touchDown() {
				super.touchDown();
				noExit = true;
			}
			

			@Override
			public void touchUp() {
				settingDlg.show();
				noExit = false;
			}
			
		});
		panelUp.addActor(pauseBtn);
		
		settingDlg = new SettingDlg(getGame(),true);
		
		
		rateDlg = new RateDlg(getGame());
		winDlg = new WinDlg(getGame());
		moreBallDlg = new MoreBallDlg(getGame());
		outofBubbleDlg = new OutofBubbleDlg(getGame(),"");
		loseDlg = new LoseDlg(getGame());
		propShopDlg = new PropShopDlg(getGame());
		adDlg = new AdDlg(getGame());
		guidePropDlg = new GuidePropDlg(getGame());
		
		guideArrow = new GuideArrow(Assets.getInstance().getGameAtlas().findRegion("guideArrowd"));
		
		// Taps on the guide overlay close the current mask and text, then continue a step: guide 3
		// swaps the balls, and the prop guides open their dialog and load PROP_COLORFUL,
		// PROP_CROSS or PROP_SAME without the cancel button.
		guideClickActor.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				
				hideGuideImg();				
				guideClickActor.setTouchable(Touchable.disabled);
				guideMaskGroup.setVisible(false);
				labelPanel.hide();
				if(guideInfo.isGuide3Complete()) {
					setTouch(true);
					changeBubbleOrder();
				}
				
				if(guideInfo.is12GuideClick1()) {
					guidePropDlg.show();
					setTouch(true);
					propBallListener(1, false);
					propCancel.setVisible(false);
				}
				if(guideInfo.is19GuideClick1()) {
					guidePropDlg.show();
					setTouch(true);
					propBallListener(2, false);
					propCancel.setVisible(false);
				}
				if(guideInfo.is23GuideClick1()) {
					guidePropDlg.show();
					setTouch(true);
					propBallListener(3, false);
					propCancel.setVisible(false);
				}
				return true;
			};
		});
		guideClickActor.setTouchable(Touchable.disabled );
		
		reverdPropDlg = new ReverdPropDlg();
		
		// Stage order sets draw order: guide pointers, mask, text and catcher sit under the
		// dialogs added after them.
		getStage().addActor(guideArrow);
		getStage().addActor(guideHand);
		getStage().addActor(guideHand2);
		getStage().addActor(guideMaskGroup);
		getStage().addActor(labelPanel);
		getStage().addActor(guideClickActor);
		getStage().addActor(moreBallDlg);
		getStage().addActor(rateDlg);
		getStage().addActor(settingDlg);
		getStage().addActor(winDlg);
		getStage().addActor(outofBubbleDlg);
		getStage().addActor(loseDlg);
		getStage().addActor(propShopDlg);
		getStage().addActor(adDlg);
		getStage().addActor(guidePropDlg);
		getStage().addActor(reverdPropDlg);
		
		addCoinPanel();
		
		crownShow = new MySpineActor("spine/p_fk.json");
		crownShow.setSize(52, 41);
		crownShow.setVisible(false);
		panelUp.addActor(crownShow);
		
		// The first firework loads its images from particle/ and the other two from fire2/.
		fireWorks = new MyParticleActor[3];
		for (int i = 0; i < fireWorks.length; i++) {
			String resPath = "fire2/";
			if (i == 0) {
				resPath = "particle/";
			}
			fireWorks[i] = new MyParticleActor(Constant.PARTICLE_FIREWORKS[i], Assets.getInstance().getGameAtlas(),resPath);
			fireWorks[i].setVisible(false);
			getStage().addActor(fireWorks[i]);
		}
		
		SoundPlayer.instance.loopMuisc("sound/Music.ogg", Assets.getManager());
		// The banner is only shown when the ad helper allows it.
		if(getGame().getAdHelper().checkShowBanner()) {
			getGame().getPlatformHelper().showBanner(true);
		}
		showAfter();
		guideClickActor.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
		// panelUp is moved down by the notch height and tuceng_88 moved back up by the same
		// amount, so that actor keeps its height.
		panelUp.setY(panelUp.getY() + BubbleGame.getShipeiExtendViewport().getYmore() - getGame().getTopLiuHai());
		Actor act = panelUp.findActor("tuceng_88");
		act.setY(act.getY() + getGame().getTopLiuHai());
		
		tucengMaskActor.toBack();
		ballNumLab.toFront();
		
		rewardSpine = new MySpineActor("spine/reward.json");
		getStage().addActor(rewardSpine);
		rewardSpine.setVisible(false);
		// The reward effect hides itself as soon as its animation completes.
		rewardSpine.getAnimationState().addListener(new AnimationStateAdapter() {
			public void complete (TrackEntry entry) {
				super.complete(entry);
				rewardSpine.setVisible(false);
			};
		});
		
		resumeAdGroup = new ResumeAdGroup();
		getStage().addActor(resumeAdGroup);
	}

    private void addCoinPanel() {
        // Moved onto the stage so it draws over panelUp; the coin Spine is centred 2 units left of
        // and below the jinbi image.
        coinPanel = getGroup().findActor("coinPanel");
        getStage().addActor(coinPanel);
        MySpineActor ajinbi = new MySpineActor("spine/jinbi_sg.json");
        ajinbi.setAnimation("animation");
        ajinbi.setPosition(coinPanel.findActor("jinbi").getX(Align.center)-2, coinPanel.findActor("jinbi").getY(Align.center)-2, Align.center);
        coinPanel.addActor(ajinbi);
        CoinPanelEvent coinPanelEvent = new CoinPanelEvent();
        coinPanelEvent.setEvent(this, coinPanel, new MyClickEvent() {
            @Override
            public void touchUp() {
                super.touchUp();
                adDlg.show();
            }
        });
        addJia2 = coinPanel.findActor(CoinPanelEvent.ADDNAME);
        coinPanelAdd = coinPanel.findActor(CoinPanelEvent.ADDBGNAME);
        addClick = coinPanel.findActor(CoinPanelEvent.CLICKNAME);
        // With the count at 0 this clamps it and starts with the panel hidden and panelUp shown.
        showCoinPanel(false);
    }

    public void addResumeAction() {
        resumeAdGroup.start();
    }

    public boolean isFastClick() {
        // Also overwrites lastClickTime, so the next call compares with now; e.g. touch-down at
        // 1000 ms and release at 1080 ms returns true.
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) < 100;
        lastClickTime = time;
        return flag;
    }

    /**
     * Resolves a landed shot; delta is the flight time from launchBall, and every effect scheduled
     * below is offset from it.
     */
    private void dealLogic(float delta) {
        boolean sameExecute = false;
        markInfo.addOrSubNum = 0;
        boolean isHole = false;
        // markInfo.propType is read rather than propType because launchBall copied it there and
        // resumeProp clears propType.
        if (markInfo.propType != PROP_NONE) {
            dealPropLogic();
            markInfo.isShowPop = false;
            sameExecute = true;
            // resumeProp(false) brings back the ball the prop covered without freeing the fired
            // prop ball.
            resumeProp(false);
        } else {
            sameExecute = dealSameLogic(delta);
        }
        // The laser never enters the grid, so there is no landing cell whose neighbours could be
        // hit.
        if (markInfo.propType != PROP_RADIAL) {
            isHole = dealHitLogic(currentBall, sameExecute);
        }
        // Order matters: without a match the displaced ghost is settled before drops, so a kept
        // ghost can hold others up; with a match it is settled after, once the cleared cells are
        // known.
        dealGhostHideBallNoEli(sameExecute, isHole);
        dealDropLogic();
        dealGhostHideBallEli(sameExecute);
        dealMoveBallLogic(delta);
    }

    private void dealGhostHideBallEli(boolean sameExecute) {
        // After a plain shot with a match, the displaced bubble stays if any neighbour of its cell
        // passes isDealSate, otherwise it drops.
        if (sameExecute && ghostHideBall != null && markInfo.propType == PROP_NONE) {
            if (getNeighborBubbles(ghostHideBall.getH(), ghostHideBall.getL()).size() > 0) {
                ghostHideBall.setState(BubbleState.BSTAY);
            } else {
                ghostHideBall.setState(BubbleState.BDROP);
            }
        }
    }

    private void dealGhostHideBallNoEli(boolean sameExecute, boolean isHole) {
        // After a plain shot without a match, the displaced bubble survives only when the landed
        // ball fell into a hole; otherwise it is removed.
        if (!sameExecute && ghostHideBall != null && markInfo.propType == PROP_NONE) {
            if (isHole) {
                ghostHideBall.setState(BubbleState.BSTAY);
            } else {
                ghostHideBall.setState(BubbleState.DEAL);
            }
        }
    }

    private boolean dealHitLogic(BubbleActor cur, boolean sameExecute) {
        boolean isHole = false;
        // Walks the landed ball's live neighbours; cur is only swallowed (BHOLE) when no match has
        // already cleared it.
        for (BubbleActor round : getNeighborBubbles(cur.getH(), cur.getL())) {
            if (round.getColorType() == ColorType.HOLE || (round.getColorType() == ColorType.INTERVALHOLE && round.isHoleShow())) {
                if (!sameExecute) {
                    cur.setState(BubbleState.BHOLE);
                    isHole = true;
                }
            }
            // Any neighbour in a dealable state is knocked (BHIT), except those sliding or about
            // to be dyed.
            if (round.isDealSate() && round.getState() != BubbleState.BMOVE
                    && round.getState() != BubbleState.BCOLORFULDYE) {
                round.setState(BubbleState.BHIT);
            }
            // Colour number 11 loses a layer when isWoodDeal is set (the && skips subWoodNum
            // otherwise) and is removed at zero; on a plain shot it also swallows an unmatched
            // ball. Prop shots other than PROP_CROSS only strip layers.
            if (round.getColorType().getNumber() == 11) {
                if (markInfo.propType == PROP_NONE) {
                    if (round.isWoodDeal() && round.subWoodNum() == 0) {
                        round.setState(BubbleState.DEAL);
                    }
                    if (!sameExecute) {
                        cur.setState(BubbleState.BHOLE);
                        isHole = true;
                    }
                } else if (markInfo.propType != PROP_CROSS) {
                    if (round.isWoodDeal() && round.subWoodNum() == 0) {
                        round.setState(BubbleState.DEAL);
                    }
                }
            } else if (round.getColorType().getNumber() == 10) {
                // Colour number 10 next to the landed ball is removed on every shot that reaches
                // here.
                round.setState(BubbleState.DEAL);
            }
        }
        return isHole;
    }

    private void dealPropLogic() {
        // The prop ball itself vanishes on landing; the laser never had a cell.
        if (markInfo.propType != PROP_RADIAL) {
            currentBall.setState(BubbleState.DEAL);
        }
        // A single rainbow group: tmpColorType counts marked plain balls, not distinct colours.
        // With three or more, adjacent crystals burst; with one or two they are dyed to the colour
        // of the last such ball seen.
        if (colorfulNum == 1) {
            ColorType tmpC = null;
            int tmpColorType = 0;
            LinkedList<BubbleActor> bubblelist = new LinkedList<BubbleActor>();
            for (BubbleActor b : propSignList) {
                if (b.getColorType().getNumber() < 6) {
                    tmpC = b.getColorType();
                    tmpColorType++;
                    bubblelist.addAll(getNeighborBubblesByState(b.getH(), b.getL(), ColorType.CRYSTAL));
                }
            }

            // Copying through a HashSet drops crystals reached from several marked balls before
            // their state is set.
            HashSet<BubbleActor> b1 = new HashSet<BubbleActor>(bubblelist);
            bubblelist = new LinkedList<BubbleActor>(b1);
            bubblelist.removeAll(propSignList);
            for (BubbleActor d : bubblelist) {
                if (tmpColorType > 2) {
                    d.setState(BubbleState.BCOLORFUL);
                } else {
                    d.setState(BubbleState.BCOLORFULDYE);
                    d.setCrystleReadyColor(tmpC);
                }
            }
            bubblelist.clear();
        } else if (colorfulNum != 0) {
            LinkedList<BubbleActor> bubblelist = new LinkedList<BubbleActor>();
            for (BubbleActor b : propSignList) {
                if (b.getColorType().getNumber() >= 6) {
                    continue;
                }
                LinkedList<BubbleActor> bubblelist1 = getNeighborBubblesByState(b.getH(), b.getL(), ColorType.CRYSTAL);
                for (BubbleActor e : bubblelist1) {
                    if (e.getCrystleReadyColor() != null) {
                        if (e.getCrystleReadyColor() != b.getColorType()) {//此时应该出现铁球
                            e.setCrystleReadyColor(ColorType.IRON);
                        }
                    } else {
                        e.setCrystleReadyColor(b.getColorType());
                    }
                }
                bubblelist.addAll(bubblelist1);
            }
            bubblelist.removeAll(propSignList);
            for (BubbleActor b : bubblelist) {
                if (b == null) {
                    continue;
                }
                if (b.getCrystleReadyColor() != null) {
                    if (b.getCrystleReadyColor() == ColorType.IRON) {
                        b.setState(BubbleState.BCOLORFUL);
                    } else {
                        b.setState(BubbleState.BCOLORFULDYE);
                    }
                }
            }
            bubblelist.clear();
        }

        // Marked cells are then set: iron, holes, interval holes and ghost type 2 are immune,
        // cells already emptied are skipped, wood loses a layer and the rest burst. Only the
        // rainbow branch keeps the dealOrder copied from the marker, so its bursts are staggered;
        // the others are reset to order 0 and start together.
        for (BubbleActor b : propSignList) {

            if (b.getColorType() != ColorType.IRON && b.getColorType() != ColorType.HOLE
                    && b.getGhostType() != 2 && b.getColorType() != ColorType.INTERVALHOLE) {
                if (bubbles[b.getH()][b.getL()] != null) {
                    if (b.getColorType() == ColorType.WOOD) {
                        b.setWoodDeal(true);
                        if (b.subWoodNum() == 0) {
                            b.setState(BubbleState.DEAL);
                            b.setDealOrder(0);
                        } else {
                            b.setState(BubbleState.BWOODSTAY);
                        }
                    } else if (markInfo.propType == PROP_COLORFUL) {
                        b.setState(BubbleState.BCOLORFUL);
                    } else {
                        b.setState(BubbleState.DEAL);
                        b.setDealOrder(0);
                    }
                }
            }
        }
        // Cleared so the next aim starts with no leftover marks.
        propSignList.clear();
    }

    /**
     * For plain shots, scores a combo for each neighbour of colour 10, or of colour 11 with
     * exactly one layer left; each adds the landed ball's pop score times the multiplier to
     * popScore, which dealSameLogic has just zeroed.
     */
    boolean dealCloudOrWoodCombo(BubbleActor cBall) {
        boolean sameExecute = false;
        if (markInfo.propType != PROP_NONE) {
            return false;
        }
        for (BubbleActor b : getNeighborBubbles(cBall.getH(), cBall.getL())) {
            if (b.getColorType().getNumber() == 11) {
                if (b.getWoodNum() == 1) {
                    markInfo.popScore += markInfo.switchMark(cBall.getColorType(), true) * markInfo.getPopMarkMutiple();
                    sameExecute = true;
                }
            }
            if (b.getColorType().getNumber() == 10) {
                markInfo.popScore += markInfo.switchMark(cBall.getColorType(), true) * markInfo.getPopMarkMutiple();
                sameExecute = true;
            }
        }
        return sameExecute;
    }

    private boolean dealSameLogic(float delta) {
        // null only when currentBall is null; otherwise the list holds at least the ball itself,
        // each member's deal flag is cleared and its breadth-first distance is stored as
        // dealOrder.
        LinkedList<BubbleActor> tmpList = getSameColors(currentBall);
        if (tmpList == null)
            return false;
        boolean sameExecute = false;
        boolean hasAddCombo = false;
        markInfo.popScore = 0;
        if (dealCloudOrWoodCombo(currentBall)) {
            hasAddCombo = true;
        }
        // Three or more joined balls of one colour burst, e.g. a red ball landing against two reds
        // in a row pops all three with orders 0, 1 and 2.
        if (tmpList.size() >= 3) {
            sameExecute = true;
            float minX = 720, maxX = 0, minY = Float.MAX_VALUE;
            for (BubbleActor b : tmpList) {
                markInfo.popScore += markInfo.switchMark(b.getColorType(), true) * markInfo.getPopMarkMutiple();
                Vector2 tmp = b.getRealPosition(topHeight);
                minX = Math.min(minX, tmp.x);
                maxX = Math.max(maxX, tmp.x);
                minY = Math.min(minY, tmp.y);
                dealCrystal(b);
                b.setState(BubbleState.DEAL);
            }
            // The combo text goes at the group's horizontal middle and lowest point.
            markInfo.popX = (minX + maxX) / 2;
            markInfo.popY = minY;
            // Read before addPopCombo, so the pop text appears only when a combo was already
            // running before this shot.
            markInfo.isShowPop = markInfo.getPopCombo() != 0;
            markInfo.addPopCombo();
            if (guideInfo.isShow6GuideFirst()) {
                guideMaskGroup.show(640, BubbleGame.getShipeiExtendViewport().getModY() / 2f + 152, 200, 200);
                labelPanel.show(Localization.getByKey("make_7_combo_guide"), null, 0.2f, true);
                guideArrAction(propBalls[4].getX(Align.center), 100 + propBalls[4].getY(Align.top),
                        0, GuideArrow.guideArrowAction(),
                        false, false);
            }
            hasAddCombo = true;
        } else {
            // Fewer than three: the deal flags cleared by getSameColors are restored so later
            // searches see these balls again.
            for (BubbleActor b : tmpList) {
                b.setDeal(true);
                b.setDealOrder(0);
            }
            // Touching colour 10 or a last-layer 11 still counts as a combo, shown at the landed
            // ball.
            if (hasAddCombo) {
                markInfo.popX = currentBall.getRealPosition(topHeight).x;
                markInfo.popY = currentBall.getRealPosition(topHeight).y;
                markInfo.isShowPop = markInfo.getPopCombo() != 0;
                markInfo.addPopCombo();
            } else {
                markInfo.clearPopCombo();
                markInfo.isShowPop = false;
                // A shot without a combo resets the laser charge unless it has already reached 7.
                if (markInfo.freeRadioNum < 7) {
                    markInfo.freeRadioNum = 0;
                }
            }
        }
        tmpList.clear();
        // When the charge is exactly 7 after a combo, on level 6 or later with no prop, the laser
        // becomes free; dealMoveBallLogic shows it through isShowRadioFull.
        if (markInfo.freeRadioNum == 7 && getGame().screenLogic.customNum >= 6 && markInfo.propType == PROP_NONE && hasAddCombo) {
            if (guideInfo.isShowRadioFinish()) {
                guideArrAction(propBalls[4].getX(Align.center), propBalls[4].getY(Align.center), 0, null, false, true);
                guideClickActor.setTouchable(Touchable.disabled);
            }
            markInfo.isShowRadioFull = true;
        }
        // The bar shows charge / 7, e.g. 4 combos fill 4/7 ≈ 0.57; the "x n" label appears from
        // the second combo.
        if (hasAddCombo && markInfo.getFreeRadioNum() <= 7) {
            if (getGame().screenLogic.customNum >= 6)
                propBalls[4].setProcessDelay((float) markInfo.getFreeRadioNum() / 7, delta);
            if (markInfo.getFreeRadioNum() > 1)
                radioLabelAction();
        } else if (markInfo.freeRadioNum == 0) {
            // A charge just reset to 0 empties the bar.
            radioProcessClear();
        }
        return sameExecute;
    }

    private void dealDropLogic() {
        BubbleActor tmp = null;
        boolean flag = false;
        // put the hidden ghost ball back into the grid while drops are computed
        if (ghostHideBall != null && markInfo.propType == PROP_NONE) {
            if (ghostHideBall.getState() == BubbleState.BSTAY) {
                // The ghost is written into its cell and the current occupant parked in
                // ghostHideBall, so the flood fill treats the ghost as part of the grid; the swap
                // is undone at the end.
                tmp = bubbles[ghostHideBall.getH()][ghostHideBall.getL()];
                bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
                ghostHideBall = tmp;
                flag = true;
            }
        }
        LinkedList<BubbleActor> queue = new LinkedList<BubbleActor>();
        // Phase one floods from every live bubble in row 0 through live neighbours, clearing deal
        // flags; live bubbles left flagged afterwards are not connected to row 0.
        for (int i = 0; i < bubbles[0].length; ++i) {
            tmp = bubbles[0][i];
            if (tmp == null) {
                continue;
            }
            if (tmp.isDealSate()) {
                queue.add(tmp);
                tmp.setDeal(false);
                while (!queue.isEmpty()) {
                    BubbleActor k = queue.poll();
                    queue.addAll(getNeighborBubblesByDeal(k.getH(), k.getL()));
                }
                queue.clear();
            }
        }
        queue = new LinkedList<BubbleActor>();
        // Phase two queues each live bubble still flagged and resets the flag to true on all
        // others, so phase three can walk them.
        for (BubbleActor[] t : bubbles) {
            for (BubbleActor x : t) {
                if (x == null) {
                    continue;
                }
                if (x.isDeal() && x.isDealSate()) {
                    x.setDeal(true);
                    queue.add(x);
                } else if (x != null) {
                    x.setDeal(true);
                }
            }
        }
        LinkedList<BubbleActor> tmpQueue = new LinkedList<BubbleActor>();
        LinkedList<BubbleActor> tmpList = new LinkedList<BubbleActor>();
        boolean hasCloud = false;
        // Phase three splits the floating bubbles into connected groups with the same
        // six-neighbour offsets.
        while (!queue.isEmpty()) {
            tmp = queue.poll();
            if (tmp == null) {
                continue;
            }
            tmpQueue.add(tmp);
            tmp.setDeal(false);
            tmpList.add(tmp);
            if (tmp.getColorType() == ColorType.CLOUD) {
                if (tmp.getState() != BubbleState.DEAL) {
                    hasCloud = true;
                }
            }
            while (!tmpQueue.isEmpty()) {
                int H, L;
                tmp = tmpQueue.poll();
                H = tmp.getH();
                L = tmp.getL();
                int maxNum;
                int[] b, c;
                if (H % 2 == 0) {
                    b = dox;
                    c = doy;
                } else {
                    b = djx;
                    c = djy;
                }
                for (int i = 0; i < djx.length; ++i) {
                    int tmpH = H + b[i];
                    int tmpL = L + c[i];
                    // Even rows hold 11 columns and odd rows 10.
                    maxNum = (tmpH) % 2 == 0 ? 11 : 10;
                    if (tmpH < 0 || tmpL < 0 || tmpH >= maxH || tmpL >= maxNum) {
                        continue;
                    }
                    if (bubbles[tmpH][tmpL] != null && bubbles[tmpH][tmpL].isDeal()) {
                        if (bubbles[tmpH][tmpL].isDealSate()) {
                            if (bubbles[tmpH][tmpL].getColorType() == ColorType.CLOUD) {
                                if (bubbles[tmpH][tmpL].getState() != BubbleState.DEAL) {
                                    hasCloud = true;
                                }
                            }
                            bubbles[tmpH][tmpL].setDeal(false);
                            tmpQueue.add(bubbles[tmpH][tmpL]);
                            tmpList.add(bubbles[tmpH][tmpL]);
                        }
                    }
                }
            }
            // A lone floating bubble drops even if it is a cloud; in a larger group, one cloud
            // that is not itself being removed keeps the whole group in place.
            if (tmpList.size() == 1) {
                tmp = tmpList.pop();
                queue.remove(tmp);
                tmp.setDeal(true);
                tmp.setState(BubbleState.BDROP);
            } else {
                for (BubbleActor b : tmpList) {
                    // Members leave the queue so each group is processed once.
                    queue.remove(b);
                    if (!hasCloud) {
                        b.setState(BubbleState.BDROP);
                    }
                    b.setDeal(true);
                }
            }
            hasCloud = false;
            tmpList.clear();
            tmpQueue.clear();
        }
        // Undoes the opening swap, putting the occupant back in the grid and the ghost back in
        // ghostHideBall.
        if (flag) {
            tmp = bubbles[ghostHideBall.getH()][ghostHideBall.getL()];
            bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
            ghostHideBall = tmp;
        }
    }

    private void dealMoveBallLogic(float time) {
        // The laser-ready flag raised in dealSameLogic is shown here, delayed by the flight time.
        if (markInfo.isShowRadioFull) {
            markInfo.isShowRadioFull = false;
            showRadioFull(true, time);
        }
        Vector2 touchPos = null;
        // The laser has no landing cell, so touchPos stays null and dealHitAction moves nothing.
        if (markInfo.propType != PROP_RADIAL)
            touchPos = currentBall.getRealPosition(topHeight);

        int dealOrder = 0;// 发射球赋予颜色的次序
        float minX = 720;
        float maxX = 0;
        int dropMarkSum = 0;
        int isHole = 0;
        int isEffToBoom = 0;
        int isHit = 0;
        int maxDropH = 0;
        // First pass: removed states leave the grid and are animated; standing states get their
        // effect and become BSTAY; BDROP is only measured here and removed in the second pass.
        for (int i = 0; i < maxH; i++) {
            for (int j = 0; j < 11; j++) {
                BubbleActor eleActor = bubbles[i][j];
                if (eleActor != null) {
                    eleActor.setWoodDeal(false);
                    if (eleActor.getState() == BubbleState.DEAL) {
                        // A removed dye ball queues each adjacent plain ball that has no pending
                        // crystal colour and is not a ghost, colour-changing, a dye ball or a +/-
                        // ball.
                        if (eleActor.isDye()) {
                            LinkedList<BubbleActor> list = getNeighborBubbles(eleActor.getH(), eleActor.getL());
                            for (BubbleActor bubbleActor : list) {
                                if (bubbleActor.getColorType().getNumber() < 6
                                        && bubbleActor.getCrystleReadyColor() == null && bubbleActor.getGhostType() == 0
                                        && bubbleActor.isChangeColor() == false && bubbleActor.isDye() == false && bubbleActor.getIsSubOrAdd() == 0) {
                                    bubbleActor.setDyePos(eleActor.getX(Align.center), eleActor.getY(Align.center));
                                    dyeBallList.add(new DyeBallInfo(bubbleActor, eleActor.getColorType(), (time + eleActor.getDealOrder() * 0.08f)));
                                }
                            }
                        }
                        // Nulled at once so the colour survey, the win check and the second pass
                        // no longer see it.
                        bubbles[i][j] = null;
                        if (eleActor.getPropType() != PROP_NONE) {
                            addDealPropAction(eleActor, time);
                        } else {
                            // Each burst starts 0.08 s later per dealOrder step, e.g. flight 0.5 s
                            // and order 4 start at 0.82 s.
                            addDealAction(eleActor, time + eleActor.getDealOrder() * 0.08f);
                            dealSubAddBall(eleActor, time + eleActor.getDealOrder() * 0.08f);
                        }
                        // The largest order decides when the settle and the next checks can start.
                        dealOrder = Math.max(eleActor.getDealOrder(), dealOrder);
                    } else if (eleActor.getState() == BubbleState.BCOLORFUL) {    // 爆破彩虹球逻辑
                        bubbles[i][j] = null;
                        dealSubAddBall(eleActor, time + eleActor.getDealOrder() * 0.08f);
                        addColorFulAction(eleActor, time + eleActor.getDealOrder() * 0.08f);
                        dealOrder = Math.max(eleActor.getDealOrder(), dealOrder);
                    } else if (eleActor.getState() == BubbleState.BCOLORFULDYE) {// 变色水晶球逻辑
                        // Crystals stay in the grid and only change colour.
                        eleActor.setState(BubbleState.BSTAY);
                        dealCrystalAction(eleActor, time);
                        isEffToBoom = 1;
                    } else if (eleActor.getState() == BubbleState.BHIT) {// 锤子效果逻辑
                        eleActor.setState(BubbleState.BSTAY);
                        dealHitAction(eleActor, touchPos, time);
                        // Any knock adds 0.25 s before the grid settles.
                        isHit = 1;
                    } else if (eleActor.getState() == BubbleState.BHOLE) {
                        bubbles[i][j] = null;
                        dealHoleAction(eleActor, time);
                        isHole = 1;
                    } else if (eleActor.getState() == BubbleState.BDROP) {
                        // maxDropH is the lowest dropping row, passed to each fall action as its
                        // reference.
                        maxDropH = Math.max(maxDropH, eleActor.getH());
                        if (markInfo.propType == PROP_NONE) {
                            Vector2 tempV2 = eleActor.getRealPosition(topHeight);// 得到球真是位置
                            minX = Math.min(minX, tempV2.x);
                            maxX = Math.max(maxX, tempV2.x);
                            // 锤子，使用锤子时只消除不加炸弹条
                            dropMarkSum += markInfo.switchMark(eleActor.getColorType(), false) * markInfo.getDropMarkMutiple();// 转化得分
                            if (guideInfo.isCanClick2BoomGuide()) {
                                guideInfo.is2BoomOnce = false;
                                guideClickActor.setTouchable(Touchable.enabled);
                            }
                        }
                    } else if (eleActor.getState() == BubbleState.BWOODSTAY) {
                        // A wood bubble that lost a layer stays, cracks, and updates its texture
                        // when the delay ends.
                        eleActor.setState(BubbleState.BSTAY);
                        addBrokenEffect(time, eleActor);
                        eleActor.addAction(delay(time, Actions.run(() -> {
                            eleActor.setTexture(eleActor.getColorType());
                        })));
                    }
                }
            }
        }
        // 变色原球颜色列表刷新
        HashSet<LevelInfo.ColorType> colorSet = new HashSet<>();
        for (int i = 0; i < maxH; i++) {
            for (int j = 0; j < 11; j++) {
                BubbleActor eleActor = bubbles[i][j];
                // Colours still on the board after this shot; crystals count with their pending
                // colour.
                if (eleActor != null && (eleActor.getState() == BubbleState.BSTAY || eleActor.getState() == BubbleState.BMOVE)) {
                    if (eleActor.getColorType().getNumber() < 6) {
                        if (eleActor.getCrystleReadyColor() != null)
                            colorSet.add(eleActor.getCrystleReadyColor());
                        else
                            colorSet.add(eleActor.getColorType());
                    }
                }
            }
        }
        float offTime = 0;
        // Only targets still standing get dyed; offTime then delays the settle by 0.1 s.
        for (DyeBallInfo e : dyeBallList) {
            if (e.bubbleActor.getState() == BubbleState.BSTAY) {
                addDyeAction(e.bubbleActor, e.dyetime, new LinkedList<>(colorSet), e.dyeColor);
                offTime = 0.1f;
            }
        }
        dyeBallList.clear();
        // Checked on the grid after removals; the gameWin flag stops drops feeding the bomb and is
        // acted on at the end.
        if (isWin()) {
            getGame().screenLogic.gameWin = true;
        }
        // 增加10次按钮出现
        if (ballNum < 11 && add10Btn.isVisible() == false) {
            add10Btn.setVisible(true);
            add10Btn.getAnimationState().setAnimation(0, "1", false);
        }
        // 分数提前加上
        markInfo.clearDrop();
        // Drop points are stored with the middle x of the dropping bubbles and a fixed height for
        // their text.
        markInfo.setDrop(dropMarkSum, (minX + maxX) / 2, BubbleGame.getShipeiExtendViewport().getModY() + 300);
        // 分发消除动画
        subAddNumAction(time, isEffToBoom == 1, isHole == 0 && markInfo.propType == PROP_NONE);// isEffToBoom延迟
        // 执行移动逻辑
        float delayTime = time + dealOrder * 0.08f;
        // Settle time is flight plus 0.08 s per largest order, plus 0.25 s after knocks; e.g. 0.5
        // + 5 × 0.08 = 0.9, or 1.15 with a knock.
        if (isHit != 0) {
            delayTime += 0.25f;
        }
        int addBooms = 0;
        // The ghost is put back into its cell, dropped like other floaters, or removed after the
        // flight time.
        if (markInfo.propType == PROP_NONE && ghostHideBall != null) {
            if (ghostHideBall.getState() == BubbleState.BSTAY) {
                bubbles[ghostHideBall.getH()][ghostHideBall.getL()] = ghostHideBall;
            } else if (ghostHideBall.getState() == BubbleState.BDROP) {
                // A dropping ghost feeds the bomb only before a win while the charge is under 20.
                if (!getGame().screenLogic.gameWin && markInfo.freeBoomNum < 20 && markInfo.propType == PROP_NONE) {
                    dealDropAction(ghostHideBall, true, delayTime, maxDropH);
                    addBooms = 1;// 之后统一添加炸弹条
                } else {
                    dealDropAction(ghostHideBall, false, delayTime, maxDropH);
                }
            } else if (ghostHideBall.getState() == BubbleState.DEAL)
                ghostHideBall.addAction(Actions.delay(time, MyActions.remove(myBubblePool)));
        }
        for (int i = 0; i < maxH; i++) {
            for (int j = 0; j < 11; j++) {
                BubbleActor bubbleActor = bubbles[i][j];
                if (bubbleActor != null) {
                    // Standing bubbles schedule their colour change or ghost toggle for when the
                    // shot settles.
                    if (bubbleActor.getState() == BubbleState.BSTAY || bubbleActor.getState() == BubbleState.BMOVE) {
                        bubbleActor.setState(BubbleState.BSTAY);
                        if (bubbleActor.isChangeColor())
                            bubbleActor.addDelayChangeColor(delayTime);
                        if (bubbleActor.getGhostType() != 0)
                            bubbleActor.addDelayGhost(delayTime);
                    } else if (bubbleActor.getState() == BubbleState.BDROP) {
                        bubbles[bubbleActor.getH()][bubbleActor.getL()] = null;
                        // While the charge is under 20 on a plain shot, each drop counts toward
                        // addBooms and flies to the bomb button unless the level is won.
                        if (markInfo.freeBoomNum < 20 && markInfo.propType == PROP_NONE) {
                            addBooms++;
                            dealDropAction(bubbleActor, !getGame().screenLogic.gameWin, delayTime, maxDropH);
                        } else {
                            dealDropAction(bubbleActor, false, delayTime, maxDropH);
                        }
                    }
                }
            }
        }
        // Receives 240 plus 20 per charging drop, e.g. 300 for three.
        propBalls[0].setV(240 + addBooms * 20);
        guideBoom();
        // Positive rows mean the bottom moved down and the grid shifts up; 0 means no scroll.
        int updown = dealMoveLogic();
        if (markInfo.propType == PROP_CROSS && updown != 0)
            delayTime += 0.3f;// 山脉延时
        delayTime += offTime;
        float moveTime;
        // The scroll animation gives input back itself; without a scroll positions are only
        // snapped after the settle time.
        if (updown != 0) {
            moveTime = dealMoveBallAction(updown, delayTime);
        } else {
            correctPosition(delayTime);
            moveTime = 0;
        }
        // The shot uses one ball; the count does not go below 0 here.
        if (ballNum > 0)
            ballNum--;
        else
            ballNum = 0;
        if (isFail()) {
            markInfo.setFail(true);
        }
        updateBallNum();
        // Plain shots advance the queue; prop shots restore or advance it in changeBallProp.
        if (markInfo.propType == PROP_NONE) {
            changeBall();
        } else
            changeBallProp();
        // Without a scroll, input returns when the settle delay ends; earlier pending toggles are
        // cleared so none fires in between.
        if (!getGame().screenLogic.gameWin && updown == 0) {
            touchCtrlActor.clearActions();
            touchCtrlActor.addAction(delay(delayTime + moveTime, Actions.touchable(Touchable.disabled)));
        }
        // Reminders for unused tutorial props are only considered while play continues.
        if (!getGame().screenLogic.gameWin && !markInfo.isFail()) {
            showNoForgetProp();
        }
        // On a fail the outcome also waits for any scroll.
        delayTime = markInfo.isFail() ? delayTime + moveTime : delayTime;
        // Win or fail is acted on only after every effect of the shot has had time to play.
        delayActor.addAction(Actions.delay(delayTime, Actions.run(() -> {
            if (getGame().screenLogic.gameWin) {
                markInfo.propType = PROP_NONE;
                gameWin();
            } else if (markInfo.isFail()) {
                gameFail();
            }
        })));
    }

    void addBrokenEffect(float time, BubbleActor eleActor) {
        // A new effect actor per call, removed when its animation completes; MathUtils.random(1,
        // 3) is inclusive, so it plays "animation", "animation2" or "animation3".
        MySpineActor iceBroken = new MySpineActor(Constant.SPINE_SPECIAL_ICE_BROEAN);
        iceBroken.setPosition(eleActor.getX(Align.center), eleActor.getY(Align.center));
        iceBroken.setVisible(false);
        iceBroken.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                iceBroken.clear();
                iceBroken.remove();
            }
        });
        iceBroken.addAction(sequence(delay(time, run(() -> {
            iceBroken.setVisible(true);
            int random = MathUtils.random(1, 3);
            if (random == 1) {
                iceBroken.getAnimationState().setAnimation(0, "animation", false);
            } else {
                iceBroken.getAnimationState().setAnimation(0, "animation" + random, false);
            }
        }))));
        allBallGroup.addActor(iceBroken);
    }

    private void guideBoom() {
        // The bomb guide appears 1.3 s after the shot so the drops fly first.
        if (guideInfo.isShow2BoomGuide()) {
            guideMaskGroup.addAction(Actions.delay(1.3f, Actions.run(() -> {
                guideMaskGroup.show(74, 152 + (BubbleGame.getShipeiExtendViewport().getModY() / 2), 200, 200);
                labelPanel.show(Localization.getByKey("get_firebomb_guide"),
                        Actions.run(() -> guideInfo.is2BoomComplete = true), 0.2f, true);
                guideArrAction(propBalls[0].getX(Align.center), propBalls[0].getY(Align.top) + 100, 0,
                        GuideArrow.guideArrowAction(), false, false);
            })));
        }
    }

    private void correctPosition(float time) {
        // A throwaway actor carries the delayed snap and removes itself; after() has nothing else
        // on it to wait for.
        Actor temp = new Actor();
        getGroup().addActor(temp);
        temp.addAction(after(sequence(delay(time), run(() -> {
            for (BubbleActor[] bubbleActors : bubbles) {
                for (BubbleActor bubbleActor : bubbleActors) {
                    if (bubbleActor != null && (bubbleActor.getState() == BubbleState.BSTAY
                            || bubbleActor.getState() == BubbleState.BMOVE)) {
                        Vector2 tempV2 = bubbleActor.getRealPosition(topHeight);
                        bubbleActor.setPosition(tempV2.x, tempV2.y, Align.center);
                    }
                }
            }
        }), removeActor())));
    }

    /**
     * 把球向上显示到顶端的恰当位置
     */
    private float dealMoveBallAction(int dUp, float time) {
        // Row pitch is 2R − 10, as in updateTopHeight, moved at 510 units per second: 2 rows with
        // 2R of 65 take 2 × 55 / 510 ≈ 0.22 s. A negative dUp uses its absolute value.
        float moveTime = Math.abs(dUp * (BubbleActor.get2R() - 10f) / (255f * 2f));
        // after() waits for actions already running on delayActor before this delay starts.
        delayActor.addAction(after(sequence(delay(time, run(() -> {
            for (BubbleActor[] bubbleActors : bubbles) {
                for (BubbleActor bubble : bubbleActors) {
                    if (bubble != null && (bubble.getState() == BubbleState.BSTAY
                            || bubble.getState() == BubbleState.BMOVE)) {
                        // Only an upward shift marks bubbles BMOVE; each returns to BSTAY when its
                        // move ends.
                        if (dUp > 0) {
                            bubble.setState(BubbleState.BMOVE);
                        }
                        Vector2 tempV2 = bubble.getRealPosition(topHeight);
                        bubble.addAction(after(sequence(moveToAligned(tempV2.x, tempV2.y,
                                Align.center, moveTime, Interpolation.pow3Out), run(() -> bubble.setState(BubbleState.BSTAY)))));
                    }
                }
            }
        })), delay(moveTime, run(() -> {
            // Input returns when the scroll ends, unless the level is already won or lost.
            if (!markInfo.isFail() && !getGame().screenLogic.gameWin) {
                setTouch(true);
            }
        })))));
        return moveTime;
    }

    /**
     * 最底端的小球作为可放置的点
     */
    private int dealMoveLogic() {
        updateMinH();
        // With centerL 10: before 12 and now 9 gives -2 (back down to centerL); before 12 now 11
        // gives -1; before 8 now 11 gives 3; before 8 now 9 gives 0, since the bottom is still
        // within centerL.
        int dUp = 0;
        if (beforeMinH > centerL) {
            if (minH <= centerL) {
                dUp = centerL - beforeMinH;
            } else {
                dUp = minH - beforeMinH;
            }
        } else if (minH > beforeMinH && minH > centerL) {
            dUp = minH - beforeMinH;
        }
        // topHeight is recomputed before dUp is passed to the wall paths.
        updateTopHeight();
        rightEdg.endMove(dUp);
        leftEdg.endMove(dUp);
        topEdg.endMove(dUp);
        topEdg.startMove(dUp);
        return dUp;
    }

    private void dealDropAction(BubbleActor bubbleActor, boolean hasBoom, float time, int top) {
        // Brought to the front so it falls over the other bubbles.
        bubbleActor.toFront();
        // Bomb button centre in the screen group's coordinates, the target of charging drops.
        Vector2 vector2 = new Vector2(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center));
        panelDown.localToParentCoordinates(vector2);
        if (hasBoom) {
            SequenceAction sequenceAction = sequence(delay(time), MyActions.fall(bubbleActor.getH(), top),
                    run(() -> {
                        SoundPlayer.instance.playsound("sound/bubble_drop.ogg");
                        generatorMarkLabel(0, markInfo.switchMark(bubbleActor.getColorType(), false),
                                bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), false);
                    }),
                    delay(0.3f));
            // Drops fly into the bomb button only from level 4, where it unlocks; before that they
            // just fall and score.
            if (getGame().screenLogic.customNum >= 4) {
                sequenceAction.addAction(parallel(run(() -> bubbleActor.setTail(true)),
                        scaleTo(0.4f, 0.4f, 0.3f, Interpolation.linear),
                        moveToAligned(vector2.x, vector2.y, Align.bottomLeft, 0.3f, Interpolation.linear)));
                sequenceAction.addAction(run(() -> {
                    // No charging while markInfo.dropFlag is set (propBallListener sets it when
                    // the free bomb is loaded, launchBall clears it); e.g. charge 19 plus one drop
                    // reaches 20 and shows the full bomb.
                    if (markInfo.freeBoomNum < 20 && !markInfo.dropFlag) {
                        markInfo.freeBoomNum++;
                        if (markInfo.freeBoomNum == 20) {
                            if (guideInfo.isShowBoomFinish() && !guideMaskGroup.isVisible()) {// 炸弹满的时候
                                guideArrAction(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center),
                                        0, null, false, true);
                                guideClickActor.setTouchable(Touchable.disabled);
                            }
                            showBoomFull(true);
                            if (guideHand2.isShowBoomGuideHand() && !guideHand.isVisible()) {
                                guideHand2.guideHandAction(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center));
                            }
                        }
                        // The bar shows charge / 20, e.g. 10 drops fill half.
                        propBalls[0].setProcess((float) markInfo.freeBoomNum / 20);
                    }
                }));
            }
            sequenceAction.addAction(MyActions.remove(myBubblePool));
            bubbleActor.addAction(sequenceAction);
        } else {
            bubbleActor.addAction(sequence(delay(time), MyActions.fall(bubbleActor.getH(), top),
                    run(() -> {
                        generatorMarkLabel(0, markInfo.switchMark(bubbleActor.getColorType(), false),
                                bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), false);
                        SoundPlayer.instance.playsound("sound/bubble_drop.ogg");
                    }), MyActions.remove(myBubblePool)));
        }
    }

    private void dealHoleAction(BubbleActor bubbleActor, float time) {
        // Uses the single spikesSpine; the skin name comes from Constant.skins indexed by the
        // colour number.
        bubbleActor.addAction(sequence(delay(time, run(() -> {
            spikesSpine.setPosition(bubbleActor.getX(Align.center), bubbleActor.getY(Align.center), Align.center);
            spikesSpine.setVisible(true);
            if (bubbleActor.getColorType() != null) {
                String name = Constant.skins[bubbleActor.getColorType().getNumber()];
                spikesSpine.setAnimation(name, false);
            } else {
                spikesSpine.setVisible(false);
            }
            SoundPlayer.instance.playsound("sound/spike_bubble.ogg");
            // The shared spike spine keeps only the listener of the latest hole.
            spikesSpine.getAnimationState().clearListeners();
            spikesSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    spikesSpine.setVisible(false);
                }
            });
        })), MyActions.remove(myBubblePool)));
    }

    private void dealCrystalAction(BubbleActor bubbleActor, float time) {
        // setColorInfo runs now; the colour type switches after the delay and the pending colour
        // is cleared.
        bubbleActor.setColorInfo(bubbleActor.getCrystleReadyColor());
        bubbleActor.addAction(delay(time, run(() -> {
            bubbleActor.setColorType(bubbleActor.getCrystleReadyColor());
            bubbleActor.setCrystleReadyColor(null);
        })));
    }

    private void dealHitAction(BubbleActor bubbleActor, Vector2 touchPos, float time) {
        // Skipped for the laser and when there is no landing position.
        if (markInfo.propType != PROP_RADIAL && touchPos != null) {
            float x = bubbleActor.getX(Align.center);
            float y = bubbleActor.getY(Align.center);
            // The bubble is pushed R/2 along the angle MyMathUtils.getAngle gives between the
            // landing point and the bubble over 0.1 s, then returns in 0.15 s.
            float dr = BubbleActor.getR() / 2;
            Vector2 touchV2 = new Vector2(touchPos.x, touchPos.y);
            Vector2 rightVector = new Vector2(x, y);
            float angle = MyMathUtils.getAngle(touchV2, rightVector);
            float xS = MathUtils.cosDeg(angle) * dr;
            float yS = MathUtils.sinDeg(angle) * dr;
            rightVector.sub(xS, yS);
            // A wood bubble also cracks and refreshes its texture at the far point of the knock.
            if (bubbleActor.getColorType() == LevelInfo.ColorType.WOOD) {
                addBrokenEffect(time, bubbleActor);
                bubbleActor.addAction(sequence(delay(time), moveToAligned(rightVector.x, rightVector.y, Align.center, 0.1f, Interpolation.pow2InInverse), run(() -> {
                    bubbleActor.setTexture(bubbleActor.getColorType());
                }), moveToAligned(x, y, Align.center, 0.15f, Interpolation.pow2OutInverse)));
            } else {
                bubbleActor.addAction(sequence(delay(time), moveToAligned(rightVector.x, rightVector.y, Align.center, 0.1f, Interpolation.pow2InInverse),
                        moveToAligned(x, y, Align.center, 0.15f, Interpolation.pow2OutInverse)));
            }
        }
    }

    private void fitWideScreen() {
        // Only when the viewport adds width: two white nine-patches tinted black at 40% alpha fill
        // the side margins.
        if (BubbleGame.getShipeiExtendViewport().getXmore() > 0) {
            Image leftWall = new Image(new NinePatch(Assets.getManager().get("white.png", Texture.class), 1, 1, 1, 1));
            Image rightWall = new Image(new NinePatch(Assets.getManager().get("white.png", Texture.class), 1, 1, 1, 1));
            leftWall.setSize(BubbleGame.getShipeiExtendViewport().getXmore(), Datas.ScreenHeight);
            rightWall.setSize(BubbleGame.getShipeiExtendViewport().getXmore(), Datas.ScreenHeight);
            leftWall.setPosition(BubbleGame.getShipeiExtendViewport().getModX() / 2, 640, Align.center);
            rightWall.setPosition(BubbleGame.getShipeiExtendViewport().getXmore() / 2 + Datas.ScreenWidth, 640, Align.center);
            Color color = new Color(0f, 0f, 0f, 0.4f);
            leftWall.setColor(color);
            rightWall.setColor(color);
            getGroup().addActor(leftWall);
            getGroup().addActor(rightWall);
        }
    }

    private LinkedList<BubbleActor> getNeighborBubbles(int h, int l) {
        // Returns up to six neighbours of (h, l) that exist and pass isDealSate, using row h's
        // offset table and each neighbour row's own column limit.
        LinkedList<BubbleActor> queue = new LinkedList<>();
        int maxL;
        int currh;
        int currl;
        int[] offsetx, offsety;
        if (h % 2 == 0) {
            offsetx = dox;
            offsety = doy;
        } else {
            offsetx = djx;
            offsety = djy;
        }
        for (int i = 0; i < offsetx.length; i++) {
            currh = offsetx[i] + h;
            currl = offsety[i] + l;
            maxL = currh % 2 == 0 ? 11 : 10;
            if (currh < 0 || currl < 0 || currh >= maxH || currl >= maxL) continue;
            if (bubbles[currh][currl] == null || !bubbles[currh][currl].isDealSate()) continue;
            queue.add(bubbles[currh][currl]);
        }
        return queue;
    }

    private LinkedList<BubbleActor> getNeighborBubblesByDeal(int h, int l) {
        // Like getNeighborBubbles but also requires the deal flag and clears it, so a
        // breadth-first caller never queues a bubble twice.
        LinkedList<BubbleActor> queue = new LinkedList<>();
        int maxL;
        int currh;
        int currl;
        int[] offsetx, offsety;
        if (h % 2 == 0) {

            offsetx = dox;
            offsety = doy;
        } else {

            offsetx = djx;
            offsety = djy;

        }
        for (int i = 0; i < offsetx.length; i++) {
            currh = offsetx[i] + h;
            currl = offsety[i] + l;
            maxL = currh % 2 == 0 ? 11 : 10;
            if (currh < 0 || currl < 0 || currh >= maxH || currl >= maxL) continue;
            if (bubbles[currh][currl] == null || !bubbles[currh][currl].isDealSate()
                    || !bubbles[currh][currl].isDeal()) continue;
            bubbles[currh][currl].setDeal(false);
            queue.add(bubbles[currh][currl]);
        }
        return queue;
    }

    private LinkedList<BubbleActor> getNeighborBubblesByState(int h, int l, LevelInfo.ColorType color) {
        // Like getNeighborBubbles but keeps only neighbours of the given colour type.
        LinkedList<BubbleActor> queue = new LinkedList<>();
        int maxL;
        int currh;
        int currl;
        int[] offsetx, offsety;
        if (h % 2 == 0) {
            offsetx = dox;
            offsety = doy;
        } else {
            offsetx = djx;
            offsety = djy;
        }
        for (int i = 0; i < offsetx.length; i++) {
            currh = offsetx[i] + h;
            currl = offsety[i] + l;
            maxL = currh % 2 == 0 ? 11 : 10;
            if (currh < 0 || currl < 0 || currh >= maxH || currl >= maxL) continue;
            if (bubbles[currh][currl] == null || !bubbles[currh][currl].isDealSate()
                    || !(bubbles[currh][currl].getColorType() == color)) continue;
            queue.add(bubbles[currh][currl]);
        }
        return queue;
    }

    private void hideGuideImg() {
        // Also drops the aim path and its pooled vectors.
        if (guideArrow != null && guideArrow.isVisible()) guideArrow.hide();
        if (guideHand != null && guideHand.isVisible()) guideHand.hide();
        drawLineActor.clearPool();
        clearRay();
    }

    public AdDlg getAdDlg() {
        return adDlg;
    }

    public void addBubbles(int num) {
        // Balls bought after running out clear the fail flag and refill empty slots.
        ballNum += num;
        updateBallNum();
        readyBallBg.setVisible(true);
        if (markInfo.isFail()) {
            markInfo.setFail(false);
        }
        readyBallBg2.setVisible(propType == PROP_NONE || changeflag);
        // refill the ready balls if there were fewer than two left
        if ((propType == PROP_NONE || isChangeBubble) && ballNum - num < 2) {
            // E.g. 1 ball left plus 5 bought refills the empty slots, while 3 left plus 5 does
            // not; a prop loaded from its button also prevents it.
            if (readyBubble1 == null) {
                readyBubble1 = generatorBubble();
                readyBubble1.setBubbleActor(startPos.x, startPos.y, generatorColor(), level.getAllColor());
                getGroup().addActorAfter(showCircleBall, readyBubble1);
            }
            if (readyBubble2 == null) {
                readyBubble2 = generatorBubble();
                readyBubble2.setBubbleActor(readyBall2Pos.x, readyBall2Pos.y, generatorColor(), level.getAllColor());
                getGroup().addActorAfter(showCircleBall, readyBubble2);
                readyBubble2.setScale(0.8f);
            }
        }
    }

    private BubbleActor generatorBubble() {
        return myBubblePool.obtain();
    }

    public void addExtraProp() {
        // Under 20 charge the earned bomb goes into the firing slot; at full charge it becomes a
        // stock item instead.
        if (markInfo.freeBoomNum < 20) {
            showHaloSpine(0);
            // An existing third ball is freed first because the queue holds only three.
            if (readyBubble3 != null) {
                myBubblePool.free(readyBubble3);
                readyBubble3 = null;
            }
            readyBubble3 = generatorBubble();
            // Type 0 makes a PROP_BOMB ball at the bomb button, which then flies to the firing
            // slot.
            readyBubble3.setBubbleActor(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center), 0);
            readyBubble3.setTouchable(Touchable.disabled);
            getGroup().addActorBefore(showCircleBall, readyBubble3);
            readyBubble3.addAction(Actions.moveToAligned(startPos.x, startPos.y, Align.center, 0.15f));
            // shift the queue back: the new bomb ball becomes the current one
            BubbleActor bombBall = readyBubble3;
            // a slot that is empty (one ball or none left) stays empty as it moves back
            readyBubble3 = readyBubble2;
            if (readyBubble3 != null)
                readyBubble3.addAction(Actions.parallel(
                    Actions.moveToAligned(readyBall3Pos.x, readyBall3Pos.y, Align.center, 0.15f),
                    Actions.scaleTo(0.8f, 0.8f, 0.15f)));
            readyBubble2 = readyBubble1;
            if (readyBubble2 != null)
                readyBubble2.addAction(Actions.parallel(
                    Actions.moveToAligned(readyBall2Pos.x, readyBall2Pos.y, Align.center, 0.15f),
                    Actions.scaleTo(0.8f, 0.8f, 0.15f)));
            readyBubble1 = bombBall;
            readyBallBg3.setVisible(true);
        } else {
            getGame().getGameData().setPropNum(0, getGame().getGameData().getPropNum(0) + 1);
            getGame().getAnalysisHelper().itemCollect("1", StatisticaData.PropName[0], 1,
                    getGame().screenLogic.customNum, 1, StatisticaData.ItemCollect[0],
                    getGame().getGameData().getPropNum(0));
        }
    }

    public void propBallListener(int propType, boolean showAction) {
        // Charged props are free; otherwise stock is needed, and with none the shop opens unless a
        // tutorial guide covers that prop.
        int propNum = getGame().getGameData().getPropNum(propType);
        // a free prop is ready when its charge counter is full
        boolean freeProp = (propType == PROP_BOMB && markInfo.freeBoomNum >= 20)
                || (propType == PROP_RADIAL && markInfo.freeRadioNum >= 7);
        guideHand2.hide();
        if (!freeProp) {
            propIsFull = false;
            if (propNum <= 0) {
                if ((!guideInfo.isShow12Guide1() || propType != PROP_COLORFUL) && (!guideInfo.isShow19Guide() || propType != PROP_CROSS)
                        && (!guideInfo.isShow23Guide() || propType != PROP_SAME)) {
                    propShopDlg.setProp(propType);
                    propShopDlg.setInGame(true);
                    propShopDlg.show();
                    return;
                }
            } else {
                // Using a tutorial prop from stock on its level resets its reminder count.
                if (13 == getGame().screenLogic.customNum) {
                    guideInfo.colorfulForgetUse = 0;
                }
                if (24 == getGame().screenLogic.customNum) {
                    guideInfo.crossForgetUse = 0;
                }
                if (20 == getGame().screenLogic.customNum) {
                    guideInfo.sameForgetUse = 0;
                }
            }
        } else {
            propIsFull = true;
            // Firing the free bomb must not feed its own charge.
            if (propType == PROP_BOMB) {
                markInfo.dropFlag = true;
            }
        }
        // The ball in slot 1 goes behind the prop and swapping is blocked until resumeProp.
        isChangeBubble = false;
        this.propType = propType;
        showHaloSpine(propType);
        generatorProp(propType);
        float maskY = BubbleGame.getShipeiExtendViewport().getYmore() / 2 + 310;
        if (propType == PROP_RADIAL) {
            SoundPlayer.instance.playsound("sound/laser_ready.ogg");
            // A free laser empties its charge at once and shows no cancel button.
            if (markInfo.freeRadioNum >= 7) {
                if (getGame().screenLogic.customNum == 6) {
                    hideGuideImg();
                }
                radioProcessClear();
                markInfo.clearFreeRadioNum();
                if (guideInfo.is6GuideShowRadio2()) {
                    guideClickActor.setTouchable(Touchable.enabled);
                    guideMaskGroup.show(370, maskY, 350, 350);
                    labelPanel.show(Localization.getByKey("shot_rocketfire_guide"), null, true);
                }
                showAction = false;
            }
        } else if (propType == PROP_BOMB) {
            SoundPlayer.instance.playsound("sound/fireball_ready.ogg");
            if (getGame().screenLogic.customNum == 4) {
                hideGuideImg();
            }
            if (markInfo.freeBoomNum >= 20) {
                boomProcessClear();
                markInfo.clearFreeBoomNum();
                if (guideInfo.is2GuideShowBoom2()) {
                    guideClickActor.setTouchable(Touchable.enabled);
                    guideMaskGroup.show(370, maskY, 350, 350);
                    labelPanel.show(Localization.getByKey("shot_firebomb_guide"), null, true);
                }
                showAction = false;
            }
        } else if (propType == PROP_CROSS) {
            SoundPlayer.instance.playsound("sound/lightning_ready.ogg");
        } else if (propType == PROP_COLORFUL) {
            SoundPlayer.instance.playsound("sound/rainbow_ready.ogg");
        } else if (propType == PROP_SAME) {
            SoundPlayer.instance.playsound("sound/starlight_ready.ogg");
        }
        // Prop buttons hide; the cancel button pops in only when showAction is true.
        showPropBall(false, showAction);
    }

    public void updatePropBallNum(int propType) {
        // Bomb stock is not refreshed before level 4 or while the free bomb is charged.
        if (propType == PROP_BOMB && 4 > getGame().screenLogic.customNum) {
            return;
        }
        if (propType == PROP_BOMB && markInfo.freeBoomNum >= 20) {
            return;
        }
        propBalls[propType].updatePropNum();
    }

    @Override
    public void showMask(Group group, boolean show) {
        // dlgList is inherited; this records which dialog groups are open.
        if (show) {
            dlgList.add(group);
        } else {
            dlgList.remove(group);
        }
    }

    private void resumeProp(boolean needResum) {
        // Called after a prop shot with false and by cancel with true; a prop that came from the
        // queue leaves nothing to restore.
        propType = PROP_NONE;
        if (isChangeBubble) {
            propState = true;
            return;
        }
        isChangeBubble = true;
        propState = false;
        showPropBall(true, false);
        // On cancel the unused prop ball is freed; after a shot readyBubble1 is the fired ball,
        // now handled by the landing logic, so it is only replaced.
        if (readyBubble1 != null && needResum) {
            myBubblePool.free(readyBubble1);
            readyBubble1 = null;
        }
        // The hidden ball returns to slot 1, with its halo if it is itself a prop.
        if (propCoverBall != null) {
            readyBubble1 = propCoverBall;
            propCoverBall = null;
        }
        if (readyBubble1 == null) {
            return;
        }
        readyBubble1.setVisible(true);
        if (readyBubble1.getPropType() != PROP_NONE) {
            showHaloSpine(readyBubble1.getPropType());
        }
        readyBallBg.setVisible(true);
    }

    void resumePropAction(boolean needResum) {
        // Pops the ready balls back from scale 0; on cancel, input returns when slot 1's pop
        // finishes unless the level is won.
        if (needResum) {
            changeflag = true;
        }
        if (needResum) {
            readyBubble1.clearActions();
        }
        readyBubble1.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true),
                Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out), Actions.run(() -> {
                    if (getGame().screenLogic.gameWin || !needResum) {
                        return;
                    }
                    changeflag = false;
                    setTouch(true);
                })));
        if (readyBubble2 != null) {
            readyBubble2.addAction(Actions.after(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true),
                    Actions.scaleTo(0.8f, 0.8f, 0.15f, Interpolation.exp10Out))));
            readyBallBg2.setVisible(true);
        }
        if (readyBubble3 != null) {
            readyBubble3.addAction(Actions.after(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true),
                    Actions.scaleTo(0.8f, 0.8f, 0.15f, Interpolation.exp10Out))));
            readyBallBg3.setVisible(true);
        }
    }

    private void initPropCircles() {
        propCirclesList = new LinkedList<>();
        // Markers are reused across aims because dealProp rebuilds them on every drag.
        propCirclePool = new Pool<PropCircle>() {
            @Override
            protected PropCircle newObject() {
                return new PropCircle();
            }
        };
    }

    void clearPool() {
        // Frees the queue and the flying ball, then flushes every pool so actors the previous
        // level still held are returned.
        if (readyBubble1 != null) {
            myBubblePool.free(readyBubble1);
            readyBubble1 = null;
        }
        if (readyBubble2 != null) {
            myBubblePool.free(readyBubble2);
            readyBubble2 = null;
        }
        if (readyBubble3 != null) {
            myBubblePool.free(readyBubble3);
            readyBubble3 = null;
        }
        if (currentBall != null) {
            myBubblePool.free(currentBall);
            currentBall = null;
        }
        popSpinePool.freeComplete();
        sameSpinePool.freeComplete();
        colorSpinePool.freeComplete();
        myImagePool.flush();
        myBubblePool.flush();
        labelPool7.freeComplete();
        labelPool6.freeComplete();
        labelPool5.freeComplete();
        vector2Pool.flush();
    }

    private void initImagePool() {
        myImagePool = new FlushablePool<MyImage>() {
            @Override
            protected MyImage newObject() {
                return new MyImage();
            }
        };
        // Each Spine pool shares one skeleton data and animation state data among its actors.
        SkeletonData skeletonData = Assets.getManager().get("spine/color2.json");
        SkeletonData sameSpineData = Assets.getManager().get("spine/tsxc_1.json");
        SkeletonData colorSpineData = Assets.getManager().get("spine/csxc.json");

        popSpinePool = new MySpineActorPool(skeletonData, new AnimationStateData(skeletonData));
        sameSpinePool = new MySpineActorPool(sameSpineData, new AnimationStateData(sameSpineData));
        colorSpinePool = new MySpineActorPool(colorSpineData, new AnimationStateData(colorSpineData));

        labelPool5 = new LabelPool(Assets.getManager().get(Assets.FONT_NAME[5], BitmapFont.class));
        labelPool6 = new LabelPool(Assets.getManager().get(Assets.FONT_NAME[6], BitmapFont.class));
        labelPool7 = new LabelPool(Assets.getManager().get(Assets.FONT_NAME[7], BitmapFont.class));
        myBubblePool = new FlushablePool<BubbleActor>() {
            @Override
            protected BubbleActor newObject() {
                return new BubbleActor();
            }

            @Override
            public void free(BubbleActor object) {
                // Ignoring actors not currently obtained makes double frees harmless, e.g. a
                // remove action running after flush or clearBalls already returned the bubble, or
                // a null ghost ball at landing.
                if (obtained.indexOf(object, true) == -1) return;
                super.free(object);
            }
        };
        vector2Pool = new FlushablePool<Vector2>() {
            @Override
            protected Vector2 newObject() {
                return new Vector2();
            }

            @Override
            protected void reset(Vector2 object) {
                super.reset(object);
                // Zeroed on return so a stale result never looks valid.
                object.set(0, 0);
            }
        };
    }


    public ArrayList<PathInfo> getPaths() {
        return paths;
    }


    public BubbleActor getReadyBubble1() {
        return readyBubble1;
    }

    private void showPropCircle() {
        // Despite the name, removes and frees every marker from the last pass; walking backwards
        // keeps indexes valid.
        int size = propCirclesList.size();
        //清除上次
        while (--size >= 0) {
            PropCircle propCircle = propCirclesList.get(size);
            propCircle.remove();
            propCirclePool.free(propCircle);
        }
        propCirclesList.clear();
    }

    private void signPropRemove() {
        // Copies each marker's order onto the bubble under it and collects that bubble; empty
        // markers and out-of-grid cells are skipped.
        int size = propCirclesList.size();
        while (--size >= 0) {
            PropCircle propCircle = propCirclesList.get(size);
            if (!propCircle.isHaveBall()) continue;
            int h = propCircle.getH();
            int l = propCircle.getL();
            int maxL = h % 2 == 0 ? 11 : 10;
            if (h < 0 || l < 0 || h >= maxH || l >= maxL) continue;
            if (bubbles[h][l] == null) continue;
            bubbles[h][l].setDealOrder(propCircle.getDealOrder());
            propSignList.add(bubbles[h][l]);
        }
    }

    private void dealProp(int propType) {
        // Markers are rebuilt on each call; none are drawn while no aim path exists.
        if (propType == PROP_NONE) return;
        showPropCircle();
        //可获取射线状态
        if (isCanGetRay) return;
        switch (propType) {
            case PROP_BOMB:
                //bomb
                dealBombCircle();
                break;
            case PROP_COLORFUL:
                //color
                dealColorfulCircle();
                break;
            case PROP_CROSS:
                //cross
                dealCrossCircle();
                break;
            case PROP_SAME:
                //same color
                dealSameCircle();
                break;
            case PROP_RADIAL:
                dealRadioCircle();
                break;
        }
    }

    private void dealBombCircle() {
        // Marks the target and each in-grid cell of the pattern, occupied or not; bubbles[h][l]
        // assumes getRay left the target inside the grid. E.g. odd-row target (3,5) also marks
        // (1,4..6), (5,4..6), (3,3), (3,4), (3,6), (3,7), (2,4..7) and (4,4..7).
        int h = targetH;
        int l = targetL;
        int len;
        int[] dgx, dgy;
        if (h % 2 == 0) {
            dgx = bombdox;
            dgy = bombdoy;
        } else {
            dgx = bombdJx;
            dgy = bombdjy;
        }


        addNewCircle(h, l, bubbles[h][l] != null);
        for (int i = 0; i < bombdox.length; i++) {
            int different_h = dgx[i];
            int different_l = dgy[i];
            int tempH = h + different_h;
            int tempL = l + different_l;
            len = 11;
            if (tempH % 2 != 0) len -= 1;
            if (tempH >= 0 && tempL >= 0 && tempH < maxH && tempL < len) {
                addNewCircle(tempH, tempL, bubbles[tempH][tempL] != null);
            }
        }
    }

    //十字方法
    private void dealCrossCircle() {
        // Marks every cell of the target row, 11 on even rows and 10 on odd, occupied or not.
        int h = targetH;
        int len;
        if (h % 2 != 0) {
            len = 10;
        } else {
            len = 11;
        }
        for (int i = 0; i < len; i++) {
            int l1 = i;
            addNewCircle(targetH, l1, bubbles[h][l1] != null);
        }
    }

    //彩色方法
    private void dealColorfulCircle() {
        // Looks at the six neighbours of the target cell: crystals and wood get a marker with
        // order 1, and each plain-colour neighbour seeds a same-colour group whose members are
        // marked one step later than their distance.
        LinkedList<BubbleActor> tempSameBubblesTwo = new LinkedList<>();//临时列表2
        int[] dgx, dgy;
        int h = targetH;
        int l = targetL;
        int tempH;
        int tempL;
        int len;
        if (h % 2 == 0) {
            dgx = dox;
            dgy = doy;
        } else {
            dgx = djx;
            dgy = djy;
        }
        colorfulNum = 0;
        for (int i = 0; i < djx.length; i++) {
            int different_h = dgx[i];
            int different_l = dgy[i];
            tempH = h + different_h;
            tempL = l + different_l;
            len = 11;
            if (tempH % 2 != 0) len -= 1;
            // Only plain balls (not ghost type 2), wood and crystals whose deal flag is still set
            // qualify; a group found from an earlier neighbour has its flags cleared, so two red
            // neighbours in one cluster give colorfulNum 1.
            if (tempH >= 0 && tempL >= 0 && tempH < maxH && tempL < len && bubbles[tempH][tempL] != null) {
                if (((bubbles[tempH][tempL].getColorType().getNumber() < 6 || bubbles[tempH][tempL]
                        .getColorType() == LevelInfo.ColorType.WOOD || bubbles[tempH][tempL]
                        .getColorType() == LevelInfo.ColorType.CRYSTAL) && (bubbles[tempH][tempL].getColorType()
                        .getNumber() >= 6 || bubbles[tempH][tempL].getGhostType() != 2)) && bubbles[
                        tempH][tempL].isDeal()) {//是球或木头或水晶
                    if (bubbles[tempH][tempL].getColorType() == LevelInfo.ColorType.CRYSTAL || bubbles[tempH][tempL].getColorType() == LevelInfo.ColorType.WOOD) {
                        addNewCircle(tempH, tempL, true, 1);
                    }
                    if (bubbles[tempH][tempL].getColorType().getNumber()
                            < 6) {//小于新的球，就开始递归删除
                        // getSameColors numbers the group from 0 again; each circle gets one more,
                        // so every ball in this group falls one step later than it would from order 0.
                        bubbles[tempH][tempL].setDealOrder(1);//将这个移出场外的球下落时间延后一个单位
                        LinkedList<BubbleActor> allColorful = getSameColors(bubbles[tempH][tempL]);
                        colorfulNum++;
                        for (BubbleActor one : allColorful) {
                            tempSameBubblesTwo.add(one);
                            one.setDeal(false);
                            addNewCircle(one.getH(), one.getL(), true, one.getDealOrder() + 1);
                            one.setDealOrder(0);
                        }
                    }
                }
            }
        }
        // Restores the deal flags cleared while collecting groups.
        for (BubbleActor one : tempSameBubblesTwo) one.setDeal(true);
        tempSameBubblesTwo.clear();
    }

    //显示失败对话框
    public void showLoseDlg() {
        // The lose-first flag is set once, so analytics report only the first loss as first.
        boolean isOne = !getGame().getGameData().getlevelLoseFirst(getGame().screenLogic.customNum);
        if (isOne)
            getGame().getGameData().setlevelLoseFirst(getGame().screenLogic.customNum, true);
        getGame().getAnalysisHelper().levelCompleted(isOne, getGame().screenLogic.customNum, false);
        loseDlg.show();
    }

    private void dealRadioCircle() {
        if (paths.isEmpty()) return;
        // Half-width of the laser band.
        final float rr = 8;//球稍大1个半径
        float R = BubbleActor.getR();
        PathInfo path = paths.get(0);
        // Smallest row index the beam can reach: the end point's offset from topHeight divided by
        // the negative row pitch 10 − 2R, clamped at 0; rows from the field minH down to it are
        // tested.
        int minH = MathUtils.floor((path.endPos.y - topHeight + R) / (10 - BubbleActor.get2R()));//最小的h  全部的球都要检测，尽量不检测部分可见的球。
        if (minH < 0) {
            minH = 0;
        }
        float ddThan = MathUtils.sinDeg(MyMathUtils.getAngle(path.startPos, path.endPos));
        float yDis = rr / ddThan;
        for (int i = this.minH; i >= minH; i--) {
            for (int j = 0; j < bubbles[i].length; j++) {
                if (bubbles[i][j] != null) {
                    BubbleActor one1 = bubbles[i][j];
                    // A bubble is marked when either edge line, as a finite segment, crosses its
                    // circle.
                    Vector2 v1 = lineInterCircle(path.startPos.x + yDis, path.startPos.y, path.endPos.x + yDis, path.endPos.y, one1);
                    Vector2 v2 = lineInterCircle(path.startPos.x - yDis, path.startPos.y, path.endPos.x - yDis, path.endPos.y, one1);
                    if (v1 != null || v2 != null) {
                        addNewCircle(i, j, true);
                    }
                }
            }
        }
    }

    @Override
    public void dispose() {
        // The banner is hidden and prop buttons disposed; when isBadPhone() is true the game
        // assets are unloaded as well.
        super.dispose();
        getGame().getPlatformHelper().showBanner(false);
        for (PropGroup one : propBalls)
            if (one != null)
                one.dispose();
        if (getGame().isBadPhone()) Assets.getInstance().disposeGameAsset();
    }


    //选择方法
    private void dealSameCircle() {
        // selectH/selectL is the bubble the aim hit; an empty cell marks nothing.
        if (bubbles[selectH][selectL] == null) return;
        LevelInfo.ColorType colorType = bubbles[selectH][selectL].getColorType();
        // Only the bottom 11 rows are scanned, e.g. minH 25 covers rows 15..25.
        int minH = this.minH - 10;
        if (minH <= 0) {
            minH = 0;
        }

        // A plain colour marks every bubble of that colour in range; colour number 7 marks only
        // itself; other special colours mark nothing.
        if (colorType.getNumber() < 6) {
            for (int i = this.minH; i >= minH; i--) {
                for (int j = 0; j < 11; j++) {
                    if (bubbles[i][j] != null) {
                        if (bubbles[i][j].getColorType() == colorType) {
                            addNewCircle(i, j, 7, true, 0);
                        }
                    }
                }
            }
        } else if (colorType
                .getNumber() == 7) {
            addNewCircle(selectH, selectL, true);
        }
    }

    //添加新的图标
    private void addNewCircle(int h, int l, boolean haveBall) {
        // Uses special number 7 and order 0.
        addNewCircle(h, l, 7, haveBall, 0);
    }

    private void addNewCircle(int h, int l, boolean haveBall, int dealOrder) {
        addNewCircle(h, l, 7, haveBall, dealOrder);
    }

    private void addNewCircle(int h, int l, int specialNum, boolean haveBall, int dealOrder) {
        PropCircle mapCircle = propCirclePool.obtain();
        showCircleBall.addActor(mapCircle);
        propCirclesList.add(mapCircle);
        mapCircle.setHaveBall(haveBall);
        mapCircle.setHLPos(h, l, topHeight);
        mapCircle.setSpecialNum(specialNum);
        mapCircle.setDealOrder(dealOrder);
        mapCircle.setVisible(true);
    }

    //从该球开始广度遍历同色相连的球
    private LinkedList<BubbleActor> getSameColors(BubbleActor one) {
        if (one == null) return null;
        LinkedList<BubbleActor> s = new LinkedList<>();
        LinkedList<BubbleActor> sameColorBubbles = new LinkedList<>();
        one.setDealOrder(0);
        one.setDeal(false);
        s.add(one);
        sameColorBubbles.add(one);
        while (!s.isEmpty()) {
            BubbleActor peed = s.poll();
            LinkedList<BubbleActor> as = getNeighborBubblesByState(peed.getH(), peed.getL(), peed.getColorType());
            for (BubbleActor t : as) {
                if (t.isDeal() && t.getGhostType() != 2) {
                    t.setDeal(false);
                    t.setDealOrder(peed.getDealOrder() + 1);
                    s.add(t);
                    sameColorBubbles.add(t);
                }
            }
        }
        return sameColorBubbles;
    }

    private void showPropBall(boolean show, boolean showAction) {
        if (!show) {
            if (showAction) {
                propCancel.clearActions();
                propCancel.addAction(Actions.after(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true), Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out))));
            }

            for (PropGroup one : propBalls) {
                one.setVisible(false);
            }
        } else {
            propCancel.setVisible(false);
            for (PropGroup one : propBalls) {
                one.clearActions();
                one.addAction(Actions.after(Actions.sequence(Actions.scaleTo(0, 0),
                        Actions.visible(true), Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out))));
            }
        }
    }

    public void setTouch(boolean b) {
        if (touchCtrlActor.isTouchable() == b) {
            touchCtrlActor.setTouchable(b ? Touchable.disabled : Touchable.enabled);
        }
    }

    //更新球的总数
    public void updateBallNum() {
        ballNumLab.setVisible(ballNum > 1);
        ballNumLab.setText(ballNum + "");
    }

    private void updateTopHeight() {
        if (minH > centerL) {
            topHeight = ballTopHeight + minH * BubbleActor.get2R() - centerL * BubbleActor.get2R() - minH * 10;
        } else {
            topHeight = ballTopHeight - centerL * 10;
        }
    }

    //初始化所有准备球
    private void initReadyBall() {
        LinkedList<Integer> readyBalls = level.getReadyBalls();//所有的准备球


        LevelInfo.ColorType readyColorType, readyColorType2;
        readyBallLen = readyBalls.size();

        if (readyBalls != null) {
            int size = readyBalls.size();
            if (size == 0) {
                readyColorType = generatorColor();
                readyColorType2 = generatorColor();
            } else if (size == 1) {
                readyColorType = LevelInfo.ColorType.forNumber(readyBalls.pop());
                readyBallLen -= 1;
                readyColorType2 = generatorColor();
            } else {
                readyColorType = LevelInfo.ColorType.forNumber(readyBalls.pop());
                readyColorType2 = LevelInfo.ColorType.forNumber(readyBalls.pop());
                readyBallLen -= 2;
            }
        } else {
            readyColorType = generatorColor();
            readyColorType2 = generatorColor();
        }

        if (readyBubble1 != null) {
            myBubblePool.free(readyBubble1);
            readyBubble1 = null;
        }
        readyBubble1 = generatorBubble();
        readyBubble1.setBubbleActor(startPos.x, startPos.y, readyColorType, level.getAllColor());
        getGroup().addActorAfter(showCircleBall, readyBubble1);

        if (readyBubble2 != null) {
            myBubblePool.free(readyBubble2);
            readyBubble2 = null;
        }
        readyBubble2 = generatorBubble();
        readyBubble2.setBubbleActor(readyBall2Pos.x, readyBall2Pos.y, readyColorType2, level.getAllColor());
        getGroup().addActorAfter(showCircleBall, readyBubble2);
        readyBubble2.setScale(0.8f);

        float x0 = this.readyBubble2.getX(Align.center);
        float y0 = this.readyBubble2.getY(Align.center);
        float x1 = this.readyBubble1.getX(Align.center);
        float y1 = this.readyBubble1.getY(Align.center);
        centerPos.set((x1 + x0) / 2, (y1 + y0) / 2);//3个球中换位置的中心;

        if (readyBubble3 != null) {
            myBubblePool.free(readyBubble3);
            readyBallBg3.setVisible(false);
            readyBubble3 = null;
        }
    }

    //游戏结束清理
    private void clearBalls() {
        for (int i = 0; i <= minH; i++)
            for (int j = 0; j < 11; j++)
                if (bubbles[i][j] != null) {
                    myBubblePool.free(bubbles[i][j]);
                    bubbles[i][j] = null;
                }
        allBallGroup.clearChildren();
    }

    public void reStartGame() {
        propType = PROP_NONE;
        showPropBall(true, false);
        hideHaloSpine();
        newGame(getGame().screenLogic.customNum, true);
    }

    private void getDropPoint(Vector2 dropPoint) {
        //有交错
        if (targetH == rightHitCell[0] && rightHitCell[0] == leftHitCell[0]) {
            dropPoint.y -= 1;
        }

        int h = targetH;
        int l = targetL;
        int[] dgx, dgy;
        if (h % 2 == 0) {
            dgx = dox;
            dgy = doy;
        } else {
            dgx = djx;
            dgy = djy;
        }
        float minDis = Float.MAX_VALUE;

        int tempH;
        int tempL;
        int len;
        int tempH0 = -1;
        int tempL0 = -1;
        for (int i = 0; i < djx.length; i++) {
            int different_h = dgx[i];
            int different_l = dgy[i];
            tempH = h + different_h;
            tempL = l + different_l;
            len = 11;
            if (tempH % 2 != 0) len -= 1;
            if (tempH >= 0 && tempL >= 0 && tempH < maxH && tempL < len && (bubbles[tempH][tempL] == null
                    || bubbles[tempH][tempL].getGhostType() == 2)) {
                // 这个位置没球，或者是幽灵
                float dis = MyMathUtils.getDis(dropPoint.x, dropPoint.y,
                        BubbleActor.getRealx(tempH, tempL), BubbleActor
                                .calcY(topHeight, tempH));
                if (dis < minDis) {
                    tempH0 = tempH;
                    tempL0 = tempL;
                    minDis = dis;
                }
            }
        }
        if (minDis != -1) {
            targetH = tempH0;
            targetL = tempL0;
        }
    }

    //清理游戏的胜利
    private boolean winFallAction() {
        boolean isWin = false;
        for (int i = 0; i <= minH; i++) {
            for (int j = 0; j < 11; j++) {
                if (bubbles[i][j] != null) {
                    winDropAction(bubbles[i][j]);
                    if (!isWin) isWin = true;
                }
            }
        }
        return isWin;
    }

    /**
     * 游戏是否赢了
     */
    private boolean isWin() {
        for (int i = 0; i <= minH; i++)
            for (int j = 0; j < 11; j++)
                if (bubbles[i][j] != null)
                    if (bubbles[i][j].isDealSate()
                            && bubbles[i][j].getColorType()
                            .getNumber() < 6)
                        return false;
        return true;
    }

    private void winAction(float dTime) {
        setTouch(false);

        float x = circleGroup.getX(Align.center);
        float y = circleGroup.getY(Align.center);
        readyBallBg.setVisible(false);
        readyBallBg2.setVisible(false);

        delayActor.addAction(sequence(delay(dTime + 0.3f), run(() -> {
            if (readyBubble1 != null) {
                myBubblePool.free(readyBubble1);
                readyBubble1 = null;
            }
            if (readyBubble2 != null) {
                myBubblePool.free(readyBubble2);
                readyBubble2 = null;
            }
            //烟花
            for (int i = 0; i < fireWorks.length; i++) {
                int finalI = i;
                fireWorks[i].addAction(delay(0.7f + i * 0.5f, run(() -> {
                    float randomX = MathUtils.random(120, 600);
                    float randomY;
                    if (finalI == 0)
                        randomY = 1100;
                    else
                        randomY = MathUtils.random(500, 1000);
                    fireWorks[finalI].setPosition(randomX, randomY);
                    fireWorks[finalI].start();
                })));
            }

            int ballNum = this.ballNum;
            SoundPlayer.instance.playsound("sound/bubble_fly.ogg");
            if (this.ballNum == 0) {
                for (MyParticleActor one : fireWorks) {
                    one.particleEffect.reset();
                }
                showWinDlg(1.5f);

            } else {
                int p = 1;
                int q = 1;
                int m = -3;
                int n = -3;
                for (int i = 0; i < ballNum; i++) {
                    if (m == 3)
                        p = -1;
                    if (m == -3)
                        p = 1;
                    if (n == 0)
                        q = -1;
                    if (n == -3)
                        q = 1;

                    int finalI = i;
                    float aimY = 1000 + n * 30;
                    float aimX = 340 + m * 95;
                    int index = (level.getAllColor().size() > 0) ? MathUtils.random(level.getAllColor().size() - 1) : 0;//颜色随机
                    BubbleActor bubble = generatorBubble();
                    bubble.setBubbleActor(x, y, level.getAllColor().get(index));
                    bubble.setVisible(false);
                    getGroup().addActorBefore(circleGroup, bubble);
                    bubble.addAction(sequence(
                            delay(i * 0.1f),
                            run(() -> {
                                this.ballNum--;
                                updateBallNum();
                            }),
                            visible(true),
                            moveTo(aimX, aimY, 0.4f, Interpolation.circleOut),
                            new Action() {
                                @Override
                                public boolean act(float delta) {
                                    bubble.remove();
                                    myBubblePool.free(bubble);

                                    if (finalI == ballNum - 1) {
                                        showWinDlg(0.5f + Math.max(0, 0.4f - 0.07f * ballNum));
                                    }

                                    return true;
                                }
                            }
                    ));
                    m = m + p;
                    n = n + q;
                }
            }
        })));
    }

    public WinDlg getWinDlg() {
        return winDlg;
    }

    final void showWinDlg(float delay) {
        int customStarNum = getGame().getCustomData().getCustomStarNum(getGame().screenLogic.customNum);
        if (customStarNum < getMarkInfo().crownNum) {
            getGame().getCustomData().setCustomAllStarNum(getGame().getCustomData().getCustomAllStarNum() + (getMarkInfo().crownNum - customStarNum));
            getGame().getCustomData().setCustomStarNum(getGame().screenLogic.customNum, getMarkInfo().crownNum);
        }
        if (getMarkInfo().score > getGame().getGameData().getHighScore(getGame().screenLogic.customNum)) {
            getGame().getGameData().setHighScore(getGame().screenLogic.customNum, getMarkInfo().score);
        }


        float nowTime = System.nanoTime() / 1000000;
        float m;
        if (expectTime > nowTime)
            m = (expectTime - nowTime) / 1000 / 60;
        else
            m = 0;
        delayActor.addAction(delay(delay + 0.5f + m, run(() -> {
            SoundPlayer.instance.stopSound("sound/bubble_fly.ogg");
            winDlg.show();
        })));
    }

    private boolean isFail() {
        if (ballNum <= 0)
            return true;
        return false;
    }

	private void subAddNumAction(float starTime, boolean playSound, boolean playBounce) {
		delayActor.addAction(Actions.delay(starTime, Actions.run(() -> {
			if (playSound) {
				SoundPlayer.instance.playsound("sound/foggy_bubble.ogg");
			}
			if (playBounce) {
				if (markInfo.isBounce()) {
					SoundPlayer.instance.playsound("sound/bubble_bounce.ogg");
				} else {
					SoundPlayer.instance.playsound("sound/bubble_attach.ogg");
				}
			}
			if (markInfo.isShowPop) {
				float comboX = encourageWord(0.0f, markInfo.popX, markInfo.popY);
				generatorMarkLabel(0.0f, markInfo.popScore, comboX, markInfo.popY - 50, true);
			}
			if (markInfo.dropScore > 0) {
				if (markInfo.propType == PROP_NONE) {
					float comboX = encourageWord(0, markInfo.dropX, markInfo.dropY + 40);
					generatorMarkLabel(0.0f, markInfo.dropScore, comboX, markInfo.dropY, true);
					markInfo.dropCombo++;
				}
			} else {
				markInfo.dropCombo = 0;
			}
			com.badlogic.gdx.utils.StringBuilder label = null;
			Color color = null;
			if (markInfo.addOrSubNum > 0) {
				label = new com.badlogic.gdx.utils.StringBuilder("+");
				color = Color.GREEN;
			} else if (markInfo.addOrSubNum < 0) {
				color = Color.RED;
				label = new com.badlogic.gdx.utils.StringBuilder();
			}
			if (label != null) {
				label.append(markInfo.addOrSubNum);
				Gdx.app.log("GameScreen", "label=" + label.toString());
				Label la = generatorLabel(label.toString(), 6);
				if (color != null) {
					la.setColor(color);
				}
				labelAction(0.0f, startPos.x, startPos.y, la, null);
			}
		})));
	}

	private void updateMinH() {
		for (int h = minH; h >= 0; h--) {
			for (int l = 0; l <= 10; l++) {
				if (bubbles[h][l] != null && bubbles[h][l].isDealSate()) {
					minH = h;
					return;
				}
			}
		}
	}

	public PropShopDlg getPropShopDlg() {
		return propShopDlg;
	}

	private void dealCrystal(BubbleActor bubble) {
		LinkedList<BubbleActor> crystals = getNeighborBubblesByState(bubble.getH(), bubble.getL(), LevelInfo.ColorType.CRYSTAL);
		for (BubbleActor crystle : crystals) {
			crystle.setState(BubbleState.BCOLORFULDYE);
			crystle.setCrystleReadyColor(bubble.getColorType());
		}
	}

	private void updateMark() {
		for (int i = 1; i <= 3; i++) {
			if (markInfo.score >= level.getStartMark(i)) {
				markInfo.crownNum = 1;
			}
		}
		if (markInfo.score >= level.getStartMark(1)) {
			markInfo.crownNum = 1;
			if (!markInfo.oneCrown) {
				expectTime = System.nanoTime() / 1000000f + 48000;
				markInfo.oneCrown = true;
				showCrownAction(0);
				crownCompleteState = 1;
			}
		}

		if (markInfo.score >= level.getStartMark(2)) {
			markInfo.crownNum = 2;
			if (!markInfo.twoCrown) {
				markInfo.twoCrown = true;
				float starTim = crownCompleteState * 0.8f;
				crownCompleteState++;
				Actor star = new Actor();
				getStage().addActor(star);
				expectTime = System.nanoTime() / 1000000f + 48000 + starTim * 60 * 1000;
				star.addAction(Actions.sequence(Actions.delay(starTim, Actions.run(() -> showCrownAction(1))), Actions.removeActor()));
			}
		}
		if (markInfo.score >= level.getStartMark(3)) {
			markInfo.crownNum = 3;
			if (!markInfo.threeCrown) {
				markInfo.threeCrown = true;
				float starTim = crownCompleteState * 0.8f;
				Actor star = new Actor();
				getStage().addActor(star);
				expectTime = System.nanoTime() / 1000000f + 48000 + starTim * 60 * 1000;
				star.addAction(Actions.sequence(Actions.delay(starTim, Actions.run(() -> showCrownAction(2))), Actions.removeActor()));
			}
		}
		markLab.setText(getGame().getTextUtil().getCommaFormat(markInfo.score));
	}

	private void showCrownAction(int crownIndex) {
		SoundPlayer.instance.playsound(SoundData.StarSounds[crownIndex]);
		float crownWidth;
		float crownHeight;
		Vector2 tempV = new Vector2(BubbleGame.getShipeiExtendViewport().getXmore() + 360, BubbleGame.getShipeiExtendViewport().getYmore() * 2 + 640);
		panelUp.stageToLocalCoordinates(tempV);
		crownSpine[crownIndex].setPosition(tempV.x, tempV.y, Align.center);
		Vector2 end = new Vector2(crownbgs[crownIndex].getX(Align.center), crownbgs[crownIndex].getY(Align.center));
		crownSpine[crownIndex].setScale(1.0f);
		crownSpine[crownIndex].getAnimationState().setAnimation(0, "jin", false);
		crownWidth = crownSpine[crownIndex].getWidth() * 0.257f;
		crownHeight = crownSpine[crownIndex].getHeight() * 0.257f;
		crownSpine[crownIndex].addAction(Actions.sequence(Actions.visible(true), Actions.delay(0.6f),
				Actions.parallel(Actions.moveToAligned(end.x - crownWidth * 0.5f, end.y - crownHeight * 0.5f, Align.bottomLeft, 0.4f, Interpolation.sineOut),
						Actions.scaleTo(0.257f, 0.257f, 0.4f, Interpolation.sineOut)),
				Actions.run(() -> {
					crownShow.setPosition(end.x, end.y, Align.center);
					crownShow.setVisible(true);
					crownShow.getAnimationState().setAnimation(0, "animation", false);
					crownCompleteState = 0;
					crowns[crownIndex].setVisible(true);
				}), Actions.visible(false)));
	}

	private void setStarPos() {
		int s1 = level.getStartMark(1);
		int s2 = level.getStartMark(2);
		int s3 = level.getStartMark(3);
		float lX = crossProcessActor.getTWidth();

		float startX = s1 * 1.0f / s3 * lX + crossProcessActor.getX() + 13;
		crownSpine[0].clearActions();
		crowns[0].setVisible(false);
		crowns[0].setPosition(startX, starBeforeY, Align.center);
		crownbgs[0].setPosition(startX, starBeforeY, Align.center);

		startX = s2 * 1.0f / s3 * lX + crossProcessActor.getX() + 13;
		crownSpine[1].clearActions();
		crowns[1].setVisible(false);
		crowns[1].setPosition(startX, starBeforeY, Align.center);
		crownbgs[1].setPosition(startX, starBeforeY, Align.center);

		startX = s3 * 1.0f / s3 * lX + crossProcessActor.getX() + 5;
		crownSpine[2].clearActions();
		crowns[2].setVisible(false);
		crowns[2].setPosition(startX, starBeforeY, Align.center);
		crownbgs[2].setPosition(startX, starBeforeY, Align.center);
	}

	/**
	 * 生成数值效果
	 * 
	 * @param popOrDrop
	 *            true 时用 label，false 时用图片
	 */
	final void generatorMarkLabel(float starTime, int mark, float startX, float startY, boolean popOrDrop) {
		RunnableAction runnable = Actions.run(() -> {
			markInfo.score += mark;
			float scale = markInfo.score / (level.getStartMark(3) * 1.0f);
			crossProcessActor.setProcess(scale);
			markParticle.setVisible(true);

			scale = scale > 1 ? 1 : scale;
			markParticle.setX(crossProcessActor.getX(Align.left) + crossProcessActor.getWidth() * scale);
			updateMark();
		});
		if (popOrDrop) {

			labelAction(starTime, startX, startY, generatorLabel(String.valueOf(mark), 5), runnable);
		} else {
			imageAction(starTime, 0.15f, startX, startY, Assets.getInstance().getGameAtlas().findRegion(String.valueOf(mark)), runnable);
		}
	}

	LabelPool getLabelPool(BitmapFont font) {
		if (font == labelPool5.font) {
			return labelPool5;
		} else if (font == labelPool6.font) {
			return labelPool6;
		} else if (font == labelPool7.font) {
			return labelPool7;
		} else {
			return null;
		}
	}

	void labelAction(float starTime, float startX, float startY, Label label, Action runnableAction) {
		label.setPosition(startX, startY, Align.center);
		label.setFontScale(0.1f);
		getGroup().addActor(label);
		LabelPool pool = getLabelPool(label.getStyle().font);
		SequenceAction actions = Actions.sequence(Actions.delay(starTime), Actions.visible(true), MyActions.labelScaleTo(1, 1, 0.2f, Interpolation.swingOut));
		if (runnableAction != null) {
			actions.addAction(runnableAction);
		}
		actions.addAction(Actions.delay(0.15f));
		actions.addAction(Actions.parallel(Actions.moveBy(0, 40, 0.2f, Interpolation.swingOut), Actions.fadeOut(0.2f)));
		actions.addAction(MyActions.remove(pool));
		label.addAction(actions);
	}

	private void imageAction(float starTime, float delay, float startX, float startY, TextureRegion region, Action runnableAction) {
		MyImage image = myImagePool.obtain();
		image.init(startX, startY, region);
		getGroup().addActor(image);
		SequenceAction actions = Actions.sequence(Actions.delay(starTime), Actions.visible(true), MyActions.labelScaleTo(1, 1, 0.2f, Interpolation.swingOut));
		if (runnableAction != null) {
			actions.addAction(runnableAction);
		}
		actions.addAction(Actions.delay(delay));
		actions.addAction(Actions.parallel(Actions.moveBy(0, 40, 0.2f, Interpolation.swingOut), Actions.fadeOut(0.2f)));
		actions.addAction(MyActions.remove(myImagePool));
		image.addAction(actions);
	}

	private float encourageWord(float starTime, float startX, float startY) {

		MySpineActor spineActor = new MySpineActor("spine/gulici.json");
		spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				spineActor.remove();
			}
		});
		spineActor.setPosition(startX, startY, Align.center);
		getGroup().addActor(spineActor);
		spineActor.setVisible(false);
		spineActor.addAction(Actions.sequence(Actions.delay(starTime), Actions.visible(true), Actions.run(() -> {

			spineActor.setAnimation(comboWords[MathUtils.random(5)]);
		})));
		return startX;
	}

	private Label generatorLabel(String mark, int fontType) {
		Label label;
		if (fontType == 5) {
			label = labelPool5.obtain();
		} else if (fontType == 6) {
			label = labelPool6.obtain();
		} else {
			label = labelPool7.obtain();
		}
		label.setText(mark);
		label.setVisible(false);
		label.setAlignment(Align.center);
		return label;
	}

	private void radioLabelAction() {
		if (getGame().screenLogic.customNum >= 6) {

			Label radioMark = generatorLabel("x" + markInfo.getFreeRadioNum(), 7);
			getGroup().addActor(radioMark);
			float x = 635;
			float y = 270 - BubbleGame.getShipeiExtendViewport().getYmore() * 1.5f;
			imageAction(0.4f, 1.1f, x, y + 30, Assets.getInstance().getGameAtlas().findRegion("combo"), null);

			radioMark.setPosition(x, y, Align.center);
			LabelPool pool = getLabelPool(radioMark.getStyle().font);
			radioMark.addAction(Actions.sequence(Actions.delay(0.4f), Actions.visible(true), MyActions.labelScaleTo(1, 1, 0.2f, Interpolation.swingOut),
					Actions.delay(1.1f), Actions.parallel(Actions.moveBy(0, 40, 0.2f, Interpolation.swingOut), Actions.fadeOut(0.2f)), MyActions.remove(pool)));
		}
	}

	private void winDropAction(BubbleActor ball) {
		ball.toFront();
		bubbles[ball.getH()][ball.getL()] = null;// 可以先从数组中去掉
		Vector2 end = new Vector2(propBalls[0].getX(Align.center), propBalls[0].getY(Align.center));
		panelDown.localToParentCoordinates(end);
		ball.addAction(Actions.sequence(MyActions.fall(0, 0), Actions.run(() -> {
			generatorMarkLabel(0.0f, markInfo.switchMark(ball.getColorType(), false), ball.getX(Align.center), ball.getY(Align.center), false);
			SoundPlayer.instance.playsound("sound/bubble_drop.ogg");
		}), MyActions.remove(myBubblePool)));
	}

	private void dealSubAddBall(BubbleActor b, float starTim) {
		Color color = null;
		String label = null;
		if (b.getIsSubOrAdd() == 1) {
			ballNum -= 2;
			color = Color.RED;
			markInfo.addOrSubNum -= 2;
			label = "-2";
		}
		if (b.getIsSubOrAdd() == 2) {
			ballNum += 2;
			color = Color.GREEN;
			markInfo.addOrSubNum += 2;
			label = "+2";
		}
		if (ballNum > 10) {
			hideAdd10Balls();
		}
		if (label != null) {
			Label la = generatorLabel(label, 6);
			if (color != null) {
				la.setColor(color);
			}
			labelAction(starTim, b.getX(Align.center), b.getY(Align.center) + 20, la, null);
		}
		updateBallNum();
	}

	private void addDealAction(BubbleActor bubble, float starTim) {
		Vector2 v = bubble.getRealPosition(topHeight);
		showScore(bubble, starTim, v.x, v.y);
		if (10 == bubble.getColorType().getNumber()) {
			bubble.getSpineActor().getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					super.complete(entry);
					if ("animation3".equals(entry.getAnimation().getName())) {
						myBubblePool.free(bubble);
					}
				}
			});
			bubble.getSpineActor().clearActions();
			bubble.getSpineActor().addAction(Actions.sequence(Actions.delay(starTim), Actions.run(() -> {
				bubble.getSpineActor().setAnimation("animation3", false);
				SoundPlayer.instance.playsound("sound/bubble_pop.ogg");

			})));
		} else { // 普通泡泡
			int index = 6;
			if (bubble.getColorType().getNumber() < 6) {
				index = bubble.getColorType().getNumber();
			}
			if (bubble.getColorType() == LevelInfo.ColorType.WOOD) {
				addBrokenEffect(starTim, bubble);
				bubble.addAction(Actions.sequence(Actions.delay(starTim), Actions.parallel(Actions.run(() -> {
					SoundPlayer.instance.playsound("sound/bubble_pop.ogg");
				}), Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.08f), Actions.visible(false), MyActions.remove(myBubblePool)))));
			} else {
				MySpineActor spineActor = getBallSpineActor(index, v.x, v.y);
				bubble.addAction(Actions.sequence(Actions.delay(starTim), Actions.parallel(Actions.run(() -> {
					SoundPlayer.instance.playsound("sound/bubble_pop.ogg");
					spineActor.setVisible(true);

					spineActor.getSkeleton().setToSetupPose();
					spineActor.getAnimationState().setAnimation(0, "animation", false);
				}), Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.08f), Actions.visible(false), MyActions.remove(myBubblePool)))));
			}
		}
	}

	private void addDyeAction(BubbleActor bubble, float starTim, LinkedList<LevelInfo.ColorType> colorTypes, LevelInfo.ColorType change) {
		Vector2 v = bubble.getRealPosition(topHeight);
		MySpineGroup spineGroup = getDyeSpineActor(v.x, v.y, bubble.getDyePosX(), bubble.getDyePosY());
		spineGroup.addAction(Actions.delay(starTim, Actions.run(() -> {
			spineGroup.setVisible(true);

			spineGroup.getSkeleton().setToSetupPose();
			spineGroup.getAnimationState().setTimeScale(2.0f);
			spineGroup.getAnimationState().setAnimation(0, "animation", false);
		})));
		if (colorTypes.size() > 1) {
			for (int i = 0; i < colorTypes.size(); i++) {
				if (colorTypes.get(i).equals(bubble.getColorType())) {
					colorTypes.remove(i);
					break;
				}
			}
		}
		int length = colorTypes.size() - 1;
		if (length > 0) {
			change = colorTypes.get(MathUtils.random(length));
		}
		bubble.setColorInfo(change == null || change.getNumber() > 6 ? LevelInfo.ColorType.RED : change);
		bubble.addAction(Actions.sequence(Actions.delay(starTim + 0.1f, Actions.run(() -> {

			bubble.setColorType(bubble.getColorType());
		}))));

	}

	private void showScore(BubbleActor b, float starTim, float x, float y) {
		generatorMarkLabel(starTim, markInfo.switchMark(b.getColorType(), true), x, y, false);
	}

	private void addDealPropAction(BubbleActor bubble, float starTim) {
		bubble.addAction(Actions.after(Actions.sequence(Actions.visible(false), MyActions.remove(myBubblePool))));
	}

	private void addColorFulAction(BubbleActor bubble, float starTim) {
		float x = bubble.getX(Align.center);
		float y = bubble.getY(Align.center);
		MySpineActor spineActor = getColorfulSpineActor(x, y);
		showScore(bubble, starTim, x, y);
		bubble.addAction(Actions.sequence(Actions.delay(starTim), Actions.visible(false), Actions.run(() -> {
			spineActor.setVisible(true);
			SoundPlayer.instance.playsound("sound/rainbow_use.ogg");
			spineActor.getAnimationState().setAnimation(0, "animation", false);
		}), MyActions.remove(myBubblePool)));
	}

	private void showRadioFull(boolean show, float starTime) {
		if (getGame().screenLogic.customNum >= 6) {
			propBalls[4].showProcess(!show);
		}
		if (show || !propBalls[4].checkCurrentAnimation("animation")) {
			if (show) {
				propBalls[4].addAction(Actions.delay(starTime, Actions.run(() -> {
					if (guideHand2.isShowRadioGuideHand()) {
						if (!guideHand.isVisible()) {
							guideHand2.guideHandAction(propBalls[4].getX(Align.center), propBalls[4].getY(Align.center));
						}
					}
					propBalls[4].clearState();
					SoundPlayer.instance.playsound("sound/item_ready.ogg");
					propBalls[4].setSpineAnimation(show ? "animation2" : "animation", show ? false : true);

				})));
			} else {
				propBalls[4].setSpineAnimation("animation", true);
			}
		}
		if (show) {
			getGame().getAnalysisHelper().levelInfo("level_laser_get", String.valueOf(getGame().screenLogic.customNum));
			statisticaData.setItemCollectCountRocketfire(statisticaData.getItemCollectCountRocketfire() + 1);
			getGame().getAnalysisHelper().itemFreeCollect("2", "Free_Rocketfire", statisticaData.getItemCollectCountRocketfire(), getGame().screenLogic.customNum);
		} else if (getGame().screenLogic.customNum >= 6) {
			propBalls[4].updatePropNum();
		}
	}

    private void initRaySpine() {
        raySpineGroup = new MySpineGroup("spine/bubble_jgxc.json");
        raySpineGroup.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                raySpineGroup.setVisible(false);
            }
        });
        rayBorderSpine = new MySpineActor("spine/bubble_g.json");
        rayBorderSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                rayBorderSpine.setVisible(false);
            }
        });
        getGroup().addActor(rayBorderSpine);
        getGroup().addActor(raySpineGroup);
        raySpineGroup.setVisible(false);
        rayBorderSpine.setVisible(false);
        rayBorderSpine.setPosition(360, BubbleGame.getShipeiExtendViewport().getModY() + 520, Align.center);
        raySpineGroup.setPosition(readyBubble1.getX(Align.center), readyBubble1.getY(Align.center));
    }

    private void initCrossSpine() {
        crossSpineActor = new MySpineActor("spine/bubble_hxc.json");
        crossSpineActor.setOrigin(Align.center);
        crossSpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                crossSpineActor.setVisible(false);
            }
        });
        crossSpineActor.setVisible(false);
        getGroup().addActor(crossSpineActor);
    }

    private void initBoomSpine() {
        boomSpineActor = new MySpineActor("spine/bubble_qxc.json");
        boomSpineActor.setOrigin(Align.center);
        boomSpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                boomSpineActor.setVisible(false);
            }
        });
        boomSpineActor.setVisible(false);
        getGroup().addActor(boomSpineActor);
    }

    private void initPropHalo() {
        haloSpineActor = new MySpineActor("spine/bubble_qq.json");
        haloSpineActor.setOrigin(Align.center);
        haloSpineActor.setVisible(false);
        haloSpineActor.setPosition(readyBubble1.getX(Align.center), readyBubble1.getY(Align.center), Align.center);
        getGroup().addActor(haloSpineActor);
    }

    private void showBoomFull(boolean full) {
        String str = "animation";
        if (full || !propBalls[0].checkCurrentAnimation(str)) {
            propBalls[0].setSpineAnimation(full ? "animation2" :  str, !full);
        }
        propBalls[0].clearState();
        propBalls[0].showProcess(!full);
        if (full) {
            statisticaData.setItemCollectCountBoom(statisticaData.getItemCollectCountBoom() + 1);
            getGame().getAnalysisHelper().levelInfo("level_bomb_get", String.valueOf(getGame().screenLogic.customNum));
            getGame().getAnalysisHelper().itemFreeCollect("1", "Free_Firebomb", statisticaData.getItemCollectCountBoom(), getGame().screenLogic.customNum);
            SoundPlayer.instance.playsound("sound/item_ready.ogg");
        } else {
            propBalls[0].updatePropNum();
        }
    }


    private void showHaloSpine(int type) {
        if (haloSpineActor == null)
            return;
        propType = type;
        String[] anim = {"daoju2", "caiqiu", "daoju3", "daoju1", "daoju4"};
        if (type >= anim.length)
            type = 0;
        haloSpineActor.setVisible(true);
        haloSpineActor.getAnimationState().setAnimation(0, anim[type], true);
    }

    private void hideHaloSpine() {
        if (haloSpineActor == null)
            return;
        if (haloSpineActor.isVisible()) {
            haloSpineActor.setVisible(false);
        }
    }

    private void launchRaySpine(float angle) {
        readyBubble1.setVisible(false);
        myBubblePool.free(readyBubble1);
        SoundPlayer.instance.playsound("sound/laser_use.ogg");
        raySpineGroup.setOrigin(Align.center);
        raySpineGroup.setRotation(angle);
        raySpineGroup.setVisible(true);
        raySpineGroup.setAnimation("animation3", false, 0);

        rayBorderSpine.setVisible(true);
        rayBorderSpine.setAnimation("animation2", false, 0);
    }

    private void launchCrossSpine(float y) {
        SoundPlayer.instance.playsound("sound/lightning_use.ogg");
        crossSpineActor.setOrigin(Align.center);
        crossSpineActor.setPosition(360, y);
        crossSpineActor.setVisible(true);
        crossSpineActor.getAnimationState().setAnimation(0, "animation", false);
    }

    private void launchBoomSpine(float x, float y) {
        SoundPlayer.instance.playsound("sound/fireball_use.ogg");
        boomSpineActor.setOrigin(Align.center);
        boomSpineActor.setPosition(x, y);
        boomSpineActor.setVisible(true);
        boomSpineActor.getAnimationState().setAnimation(0, "animation", false);
    }

    final MySpineActor getBallSpineActor(int colorType, float x, float y) {
        MySpineActor actor;
        if (markInfo.propType == PROP_SAME) {
            actor = sameSpinePool.obtain();
            actor.init(null, x, y);
        } else {
            actor = popSpinePool.obtain();
            actor.init(Constant.skins[colorType], x, y);
        }
        actor.setVisible(false);
        MySpineActor mySpineActor = actor;
        actor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                if (mySpineActor.getSkeleton().getSkin() == null) {
                    sameSpinePool.free(mySpineActor);
                } else {
                    popSpinePool.free(mySpineActor);
                }
            }
        });
        allBallGroup.addActor(actor);
        return actor;
    }

    private MySpineGroup getDyeSpineActor(float sx, float sy, float ex, float ey) {
        MySpineGroup mySpineActor = new MySpineGroup(Assets.getManager().get("spine/shexian.json", SkeletonData.class));
        mySpineActor.setPosition(ex, ey);
        mySpineActor.setRotation(MyMathUtils.getAngle(sx, sy, ex, ey));
        mySpineActor.toFront();
        mySpineActor.setVisible(false);
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                mySpineActor.clear();
                mySpineActor.remove();
            }
        });
        allBallGroup.addActor(mySpineActor);
        return mySpineActor;
    }

    private MySpineActor getColorfulSpineActor(float x, float y) {
        MySpineActor mySpineActor = colorSpinePool.obtain();
        mySpineActor.init(null, x, y);
        mySpineActor.setVisible(false);
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry trackEntry) {
                super.complete(trackEntry);
                colorSpinePool.free(mySpineActor);
            }
        });
        allBallGroup.addActor(mySpineActor);
        return mySpineActor;
    }

    private boolean changeBubbleOrder() {
        if (!isChangeBubble)
            return false;
        if (readyBubble1 == null || readyBubble2 == null) {
            return false;
        }
        SoundPlayer.instance.playsound("sound/bubble_switch.ogg");
        setTouch(false);
        changeflag = true;
        propType = readyBubble2.getPropType();
        if (propType != PROP_NONE) {
            showHaloSpine(propType);
        } else {
            hideHaloSpine();
        }
        if (readyBubble3 != null) {
            readyBallBg.setVisible(false);
            readyBallBg2.setVisible(false);
            readyBallBg3.setVisible(false);
            final BubbleActor bubbleActor = readyBubble1;
            final BubbleActor actor = readyBubble2;
            final BubbleActor actor2 = readyBubble3;
            Vector2 vector2 = new Vector2(349, 295);
            readyBubble1.parentToLocalCoordinates(vector2);
            readyBubble1.setOrigin(vector2.x, vector2.y);
            vector2.set(349, 295);
            readyBubble2.parentToLocalCoordinates(vector2);
            readyBubble2.setOrigin(vector2.x, vector2.y);
            vector2.set(349, 295);
            readyBubble3.parentToLocalCoordinates(vector2);
            readyBubble3.setOrigin(vector2.x, vector2.y);
            readyBubble1.addAction(sequence(rotateBy(100, 0.15f),
                    run(() -> {
                        bubbleActor.setRotation(0);
                        bubbleActor.setOrigin(Align.center);
                        bubbleActor.setScale(0.8f);
                        bubbleActor.setPosition(readyBall3Pos.x, readyBall3Pos.y);
                    })));
            readyBubble1 = actor;

            readyBubble1.addAction(sequence(rotateBy(100, 0.15f),
                    run(() -> {
                        readyBubble1.setRotation(0);
                        readyBubble1.setOrigin(Align.center);
                        readyBubble1.setScale(1);
                        readyBubble1.setPosition(startPos.x, startPos.y);
                    })));
            readyBubble2 = actor2;
            readyBubble2.addAction(sequence(rotateBy(100, 0.15f),
                    run(() -> {
                        readyBubble2.setRotation(0);
                        readyBubble2.setOrigin(Align.center);
                        readyBubble2.setScale(0.8f);
                        readyBubble2.setPosition(readyBall2Pos.x, readyBall2Pos.y);
                        changeflag = false;
                        if (!getGame().screenLogic.gameWin) {
                            readyBallBg.setVisible(true);
                            readyBallBg2.setVisible(true);
                            readyBallBg3.setVisible(true);
                            setTouch(true);
                        }
                    })));
            readyBubble3 = bubbleActor;
        } else {
            BubbleActor readyBall1 = readyBubble1;
            BubbleActor readyBall2 = readyBubble2;
            readyBubble1 = readyBall2;
            float r2X = readyBall2.getX(Align.center);
            float r2Y = readyBall2.getY(Align.center);
            float r1X = readyBall1.getX(Align.center);
            float r1Y = readyBall1.getY(Align.center);
            Vector2 vector2 = new Vector2(centerPos);
            readyBallBg.setVisible(false);
            readyBallBg2.setVisible(false);
            readyBubble1.parentToLocalCoordinates(vector2);
            readyBubble1.setOrigin(vector2.x, vector2.y);
            readyBubble1.addAction(sequence(rotateBy(180, 0.15f),
                    run(() -> {
                        readyBubble1.setRotation(0);
                        readyBubble1.setOrigin(Align.center);
                        readyBubble1.setPosition(r1X, r1Y);
                        readyBubble1.setScale(1);
                        changeflag = false;
                        if (!getGame().screenLogic.gameWin) {
                            readyBallBg.setVisible(true);
                            readyBallBg2.setVisible(true);
                            setTouch(true);
                        }
                    })));

            readyBubble2 = readyBall1;
            vector2.set(centerPos);
            readyBubble2.parentToLocalCoordinates(vector2);
            readyBubble2.setOrigin(vector2.x, vector2.y);
            readyBubble2.addAction(sequence(rotateBy(180, 0.15f),
                    run(() -> {
                        readyBubble2.setRotation(0);
                        readyBubble2.setOrigin(Align.center);
                        readyBubble2.setScale(0.8f);
                        readyBubble2.setPosition(r2X, r2Y);
                    })));
        }
        return true;
    }

    private boolean dealErr() {
        // the laser prop needs no target cell
        if (propType == PROP_RADIAL) {
            return true;
        }

        if (targetH < 0 || targetL < 0 || targetL > 11) {
            return false;
        }
        return true;
    }

    private float launchBall() {
        if (paths.size() == 0 || !dealErr())
            return 0;
        markInfo.propType = propType;
        markInfo.dropFlag = false;
        markInfo.setBounce(false);
        if (propType != PROP_NONE) {
            if (propIsFull ||
                    (guideInfo.isShow12Guide1() && propType == PROP_COLORFUL) ||
                    (guideInfo.isShow19Guide() && propType == PROP_CROSS) ||
                    (guideInfo.isShow23Guide() && propType == PROP_SAME)) {
                if (propType == PROP_BOMB) {
                    statisticaData.setItemUsedCountBoom(statisticaData.getItemUsedCountBoom() + 1);
                    getGame().getAnalysisHelper().itemFreeUsed("1", "Free_Firebomb", statisticaData.getItemUsedCountBoom(), getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum));
                    getGame().getAnalysisHelper().levelInfo("level_bomb_get_use", String.valueOf(getGame().screenLogic.customNum));
                    getGame().getGameData().setlevelUseFreeProp(getGame().screenLogic.customNum, propType, true);
                } else if (propType == PROP_RADIAL) {
                    statisticaData.setItemUsedCountRocketfire(statisticaData.getItemUsedCountRocketfire() + 1);
                    getGame().getAnalysisHelper().itemFreeUsed("2", "Free_Rocketfire", statisticaData.getItemUsedCountRocketfire(), getGame().screenLogic.customNum, !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum));
                    getGame().getAnalysisHelper().levelInfo("level_laser_get_use", String.valueOf(getGame().screenLogic.customNum));
                    getGame().getGameData().setlevelUseFreeProp(getGame().screenLogic.customNum, propType, true);
                }
            } else {
                if (!isChangeBubble) {
                    getGame().getGameData().setPropNum(propType, getGame().getGameData().getPropNum(propType) - 1);
                }
                updatePropBallNum(propType);
                getGame().getAnalysisHelper().itemUsed(String.valueOf(propType + 1), StatisticaData.PropName[propType], 1, getGame().screenLogic.customNum,
                        !getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum), 0, "NULL", getGame().getGameData().getPropNum(propType));
            }
            getGame().getAnalysisHelper().levelInfo(FlurryData.propUseArr[propType], String.valueOf(getGame().screenLogic.customNum));
        }

        hideHaloSpine();
        statisticaData.addBallCount();
        beforeMinH = minH;
        float totalDelay = 0;
        readyBallBg.setVisible(false);
        if (readyBubble1 == null)
            return totalDelay;
        if (propType == PROP_NONE) {
            statisticaData.setBallColor(readyBubble1.getColorType().getNumber());
        } else {
            statisticaData.setBallColor(propType + 6);
        }
        if (propType != PROP_RADIAL) {
            readyBubble1.setH(targetH);
            readyBubble1.setL(targetL);
            statisticaData.setBallH(targetH);
            statisticaData.setBallL(targetL);
            ghostHideBall = null;
            if (bubbles[targetH][targetL] != null) {
                if (propType != PROP_NONE) {
                    ghostHideBall = readyBubble1;
                } else {
                    ghostHideBall = bubbles[targetH][targetL];
                    bubbles[targetH][targetL] = readyBubble1;
                }
            } else {
                bubbles[targetH][targetL] = readyBubble1;
            }

            if (targetH > minH)
                minH = targetH;
            currentBall = readyBubble1;
            allBallGroup.addActor(currentBall);
            currentBall.setTail(true);
            for (int i = 0; i < paths.size(); i++) {
                float moveTime;
                Vector2 endPos = paths.get(i).endPos;
                if (i == paths.size() - 1) {
                    Vector2 realPosition = currentBall.getRealPosition(topHeight);
                    final BubbleActor ghostBall = ghostHideBall;
                    Runnable runnable = () -> {

                        if (currentBall != null) {
                            currentBall.setTail(false);
                        }
                        if (markInfo.propType != PROP_NONE) {
                            if (markInfo.propType == PROP_CROSS) {
                                launchCrossSpine(realPosition.y);
                            } else if (markInfo.propType == PROP_BOMB) {
                                launchBoomSpine(realPosition.x, realPosition.y);
                            } else if (markInfo.propType == PROP_SAME) {
                                SoundPlayer.instance.playsound("sound/starlight_use.ogg");
                            } else {
                                MySpineActor colorfulSpineActor = getColorfulSpineActor(realPosition.x, realPosition.y);
                                colorfulSpineActor.addAction(run(() -> {
                                    colorfulSpineActor.setVisible(true);
                                    colorfulSpineActor.getAnimationState().setAnimation(0, "animation", false);
                                }));
                            }
                            generatorMarkLabel(0, markInfo.switchMark(LevelInfo.ColorType.RED, true), realPosition.x, realPosition.y, false);
                            myBubblePool.free(ghostBall);
                        }
                    };
                    moveTime = MyMathUtils.getDis(paths.get(i).startPos.x, paths.get(i).startPos.y, realPosition.x, realPosition.y) / 1650f;
                    currentBall.addAction(delay(totalDelay, moveToAligned(realPosition.x, realPosition.y, Align.center, moveTime)));
                    launchActor.addAction(delay(totalDelay + moveTime, run(runnable)));
                } else {
                    moveTime = MyMathUtils.getDis(paths.get(i).startPos.x, paths.get(i).startPos.y, endPos.x, endPos.y) / 1650f;
                    markInfo.setBounce(true);
                    currentBall.addAction(delay(totalDelay, sequence(moveToAligned(endPos.x, endPos.y, Align.center, moveTime),
                                run(() -> SoundPlayer.instance.playsound("sound/bubble_bounce.ogg")))));
                }
                totalDelay += moveTime;
            }
        } else {
            statisticaData.setBallH(0);
            statisticaData.setBallL(0);
            totalDelay = 0f + 0.16f;
            launchRaySpine(MyMathUtils.getAngle(paths.get(0).endPos, paths.get(0).startPos) - 90);
        }
        return totalDelay;
    }

    @Override
    public void addCoinAnimation(String animationName, long coinCount, Runnable callback) {
        rewardSpine.toFront();
        rewardSpine.setVisible(true);
        rewardSpine.setAnimation(animationName, false);
        long coinNum = getGame().getGameData().getCoinNum();
        SoundPlayer.instance.playsound("sound/get_coin.ogg");
        //金币数字分步增长
        long steps = coinCount % 10 == 0 ? 10 : coinCount;
        for (int i = 0; i < steps; i++) {
            final int index = i;
            rewardSpine.addAction(Actions.sequence(Actions.delay(0.6f / steps * 1.0f * i + 1.0f), Actions.run(() -> {
                TextUtil textUtil = getGame().getTextUtil();
                Label coinLab = coinPanel.findActor("coinLab");
                long step = coinCount / steps;
                long count = index + 1;
                textUtil.updateTopText(coinLab, coinNum - coinCount + step * count);
                if (count == steps && callback != null) {
                    callback.run();
                }
            })));
        }
    }

    private void changeBall() {
        if (readyBubble2 == null && ballNum == 0) {
            readyBubble1 = null;
            return;
        }

        if (readyBubble2 == null && ballNum > 1)//生成直射球
        {
            generatorReadyBall();
            readyBubble1 = readyBubble2;
            readyBubble1.setVisible(true);
            readyBubble2.setVisible(true);
        }

        if (readyBubble3 != null) {
            ball3ToBall2();
            return;
        }

        readyBubble1 = readyBubble2;

        generatorReadyBall();
        readyBallBg2.setVisible(false);

        Vector2 origin = new Vector2(centerPos.x, centerPos.y);
        if (this.readyBubble1 != null) {
            this.readyBubble1.parentToLocalCoordinates(origin);
            this.readyBubble1.setOrigin(origin.x, origin.y);
            this.readyBubble1.addAction(Actions.sequence(Actions.rotateBy(180, 0.15f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            if (GameScreen.this.readyBubble1 != null) {
                                GameScreen.this.readyBubble1.setOrigin(Align.center);
                                GameScreen.this.readyBubble1.setRotation(0);
                                GameScreen.this.readyBubble1.setScale(1);
                                GameScreen.this.readyBubble1.setPosition(startPos.x, startPos.y);
                                if (GameScreen.this.readyBubble1.getPropType() != PROP_NONE) {
                                    GameScreen.this.showHaloSpine(GameScreen.this.readyBubble1.getPropType());
                                }
                            }
                            if (!getGame().screenLogic.gameWin) {
                                readyBallBg.setVisible(true);
                                if (readyBubble2 != null) {
                                    readyBallBg2.setVisible(true);
                                }
                            } else {
                                hideHaloSpine();
                                if (readyBubble2 != null) {
                                    readyBubble2.setVisible(false);
                                }
                            }

                        }
                    })));
        }
        if (ballNum == 1) {
            changeBallStayColor(readyBubble1);
        }
    }

    /**
     * 滞留颜色没有时修改
     *
     * @param ball
     */
    private void changeBallStayColor(BubbleActor ball) {
        if (ball != null && ball.getPropType() == PROP_NONE) {
            ArrayList<ColorType> stayColor = getStayColorList(true);
            if (!stayColor.contains(ball.getColorType())) {
                ColorType colorType = ColorType.RED;
                if (stayColor.size() > 0) {
                    colorType = stayColor.get(MathUtils.random(stayColor.size() - 1));
                }
                ball.setColorType(colorType);
            }
        }
    }

    private void changeBallProp() {
        if (propState)//冰冻
        {
            if (readyBubble3 != null) {
                ball3ToBall2();
            } else {
                changeBall();
            }

        } else//解冻
        {
            resumePropAction(false);
            if (ballNum > 2 || readyBubble3 == null && !BubbleActor.isPropType(readyBubble2) &&
                    !BubbleActor.isPropType(readyBubble1)) {
                if (ballNum == 1) {
                    readyBallBg2.setVisible(false);
                    myBubblePool.free(readyBubble2);
                    readyBubble2 = null;
                }
                if (ballNum == 0) {
                    myBubblePool.free(readyBubble1);
                    readyBubble1 = null;
                }
            }

            if (readyBubble2 == null && ballNum > 1)
                generatorReadyBall();
            changeBallStayColor(readyBubble1);
            changeBallStayColor(readyBubble2);
            changeBallStayColor(readyBubble3);
        }

    }

    private void ball3ToBall2() {
        setTouch(false);
        changeflag = true;
        Vector2 origin = new Vector2(349, 295);
        this.readyBubble2.parentToLocalCoordinates(origin);
        this.readyBubble2.setOrigin(origin.x, origin.y);

        origin.set(349, 295);
        this.readyBubble3.parentToLocalCoordinates(origin);
        this.readyBubble3.setOrigin(origin.x, origin.y);

        readyBubble1 = this.readyBubble2;
        readyBallBg2.setVisible(false);
        readyBubble1.addAction(Actions.sequence(Actions.rotateBy(100, .15f), Actions.run(new Runnable() {
            @Override
            public void run() {

                int propType = readyBubble1.getPropType();
                if (propType != PROP_NONE) {
                    showHaloSpine(propType);
                } else {
                    hideHaloSpine();
                }
                changeflag = false;
                readyBubble1.setRotation(0);
                readyBubble1.setOrigin(Align.center);
                readyBubble1.setScale(1);
                readyBubble1.setPosition(startPos.x, startPos.y);
            }
        })));

        this.readyBubble2 = this.readyBubble3;
        this.readyBubble3 = null;
        readyBallBg3.setVisible(false);
        readyBubble2.addAction(Actions.sequence(Actions.rotateBy(100, .15f), Actions.run(new Runnable() {
            @Override
            public void run() {
                readyBallBg2.setVisible(true);
                readyBubble2.setRotation(0);
                readyBubble2.setOrigin(Align.center);
                readyBubble2.setScale(0.8f);
                readyBubble2.setPosition(readyBall2Pos.x, readyBall2Pos.y);
                if (!getGame().screenLogic.gameWin) {
                    readyBallBg.setVisible(true);
                    if (readyBubble2 != null) {
                        readyBallBg2.setVisible(true);
                    }
                } else {
                    hideHaloSpine();
                    readyBallBg2.setVisible(false);
                }
            }
        })));
        changeBallStayColor(readyBubble1);
        changeBallStayColor(readyBubble2);
    }

    /**
     * 获取滞留颜色集合
     *
     * @return
     */
    private ArrayList<ColorType> getStayColorList(boolean isAllRow) {
        int startH = 0;
        if (minH > 10 && !isAllRow)
            startH = minH - 10;
        int endH = minH;

        ArrayList<ColorType> colorList = new ArrayList<ColorType>();
        for (int i = startH; i <= endH; i++) {
            for (int j = 0; j < 11; j++) {
                if (i < maxH && j < 11 && bubbles[i][j] != null) {
                    if (bubbles[i][j].getColorType().getNumber() < 6)
                        colorList.add(bubbles[i][j].getColorType());
                }
            }
        }
        return colorList;
    }

    /**
     * 获取边沿颜色集合
     *
     * @return
     */
    private ArrayList<ColorType> getEdgeColors() {

        int v = Datas.OUTLINE_SHOOTER_PERCENT.length / 2;
        int index = 0;
        if (!getGame().getGameData().isLevelRecordClear(getGame().screenLogic.customNum))
            index = MathUtils.clamp(getGame().getGameData().getVictoryCount(), -v, v);
        //添加边沿概率处理
        int percent = Datas.OUTLINE_SHOOTER_PERCENT[index + v];
        int rand = MathUtils.random(0, 100);
        if (rand > percent) {
            return getStayColorList(false);
        }

        ArrayList<ColorType> list = getEdgeColor();
        if (list.size() == 0)
            list = getStayColorList(false);
        return list;
    }

    /**
     * 获取边沿颜色集合
     *
     * @return
     */
    private ArrayList<ColorType> getEdgeColor() {
        int startH = 0;
        if (minH > 10)
            startH = minH - 10;
        int endH = minH + 1;
        ArrayList<MyPoint> ergodic = new ArrayList<>();
        ArrayList<ColorType> colors = new ArrayList<ColorType>();
        LinkedList<BubbleActor> tList = new LinkedList<BubbleActor>();
        ergodic.add(new MyPoint(endH, 5));
        //从底部空位向上遍历，收集与空位相邻的泡泡
        for (int i = 0; ergodic.size() > i; i++) {
            ArrayList<MyPoint> points = ScreenLogic.getNeighborPoints(ergodic.get(i));
            for (int j = 0; j < points.size(); j++) {
                if (startH <= points.get(j).x && points.get(j).x <= endH && bubbles[points.get(j).x][points.get(j).y] == null &&
                        !ergodic.contains(points.get(j))) {
                    ergodic.add(points.get(j));
                    LinkedList<BubbleActor> neighbor = getNeighborBubbles(points.get(j).x, points.get(j).y);
                    for (int m = 0; m < neighbor.size(); m++) {
                        if (startH <= neighbor.get(m).getH() && neighbor.get(m).getH() <= endH && !tList.contains(neighbor.get(m))) {
                            tList.add(neighbor.get(m));
                        }
                    }
                }
            }
        }
        for (int j = 0; j < tList.size(); j++) {
            if (tList.get(j).getColorType().getNumber() < 6) {
                LinkedList<BubbleActor> neighbor = getNeighborBubbles(tList.get(j).getH(), tList.get(j).getL());
                for (int m = 0; m < neighbor.size(); m++) {
                    if (neighbor.get(m).getColorType().getNumber() < 6 && tList.get(j).getColorType() == neighbor.get(m).getColorType()) {
                        colors.add(tList.get(j).getColorType());
                        break;
                    }
                }
            }
        }

        return colors;
    }

    //当颜色集合为空时生成一个颜色
    private ColorType generatorColor() {
        ArrayList<ColorType> list = getStayColorList(false);
        ColorType colorType = ColorType.RED;
        if (list.size() > 0)
            colorType = list.get(MathUtils.random(list.size() - 1));
        else if (level.getAllColor().size() > 0) {
            colorType = level.getAllColor().get(MathUtils.random(level.getAllColor().size() - 1));
        }
        return colorType;
    }

    private void generatorReadyBall() {
        if (ballNum <= 1) {
            readyBubble2 = null;
            readyBallBg2.setVisible(false);
            return;
        }

        ArrayList<ColorType> list = getEdgeColors();

        ColorType colorType = ColorType.RED;
        ColorType colorType2 = ColorType.RED;
        if (list.size() > 0) {
            colorType = list.get(MathUtils.random(list.size() - 1));
            colorType2 = list.get(MathUtils.random(list.size() - 1));
        } else if (level.getAllColor().size() > 0) {
            colorType = level.getAllColor().get(MathUtils.random(level.getAllColor().size() - 1));
            colorType2 = level.getAllColor().get(MathUtils.random(level.getAllColor().size() - 1));
        }

        LinkedList<Integer> readyBalls = level.getReadyBalls();
        if (readyBalls != null && !readyBalls.isEmpty()) {
            int number = readyBalls.pop();
            colorType = ColorType.forNumber(number);
        }

        readyBubble2 = generatorBubble();
        readyBubble2.setBubbleActor(readyBall2Pos.x, readyBall2Pos.y, colorType, level.getAllColor());

        if (!list.contains(readyBubble1.getColorType()) && readyBubble1.getPropType() == PROP_NONE && readyBallLen < 0) {
            readyBubble1.setColorType(colorType2);
        }
        readyBallLen--;

        getGroup().addActorBefore(showCircleBall, readyBubble2);
        readyBubble2.addAction(Actions.sequence(Actions.visible(false), Actions.scaleTo(0, 0),
                Actions.visible(true), Actions.scaleTo(0.8f, 0.8f, 0.08f)));
    }

    /**
     * 生成道具
     *
     * @param type
     */
    private void generatorProp(int type) {

        propCoverBall = readyBubble1;
        if (readyBubble1 == null) {
            getGame().getAnalysisHelper().flurry("generatorProp", String.valueOf(getGame().screenLogic.customNum), String.valueOf(ballNum), String.valueOf(type));
        } else {
            propCoverBall.setVisible(false);
        }


        readyBubble1 = generatorBubble();
        readyBubble1.setBubbleActor(startPos.x, startPos.y, type);
        getGroup().addActorBefore(showCircleBall, readyBubble1);
        readyBubble1.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.15f, Interpolation.exp10Out)));

        if (readyBubble2 != null) {
            readyBubble2.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.15f, Interpolation.exp10In), Actions.visible(false),
                    Actions.scaleTo(1, 1)));
            readyBallBg2.setVisible(false);
        }

        if (readyBubble3 != null) {
            readyBubble3.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.15f, Interpolation.exp10In), Actions.visible(false),
                    Actions.scaleTo(1, 1)));
            readyBallBg3.setVisible(false);
        }
    }


    //求直线与直线的交点
    private Vector2 findLine2LineIntersection2D(Vector2 s1, Vector2 e1, Vector2 s2, Vector2 e2) {
        Vector2 re = null;
        float cross1 = s1.x * e1.y - s1.y * e1.x;
        float cross2 = s2.x * e2.y - s2.y * e2.x;
        float numeratorX = cross1 * (s2.x - e2.x) - (s1.x - e1.x) * cross2;
        float numeratorY = cross1 * (s2.y - e2.y) - (s1.y - e1.y) * cross2;
        float area_abc = (s1.x - e1.x) * (s2.y - e2.y) - (s1.y - e1.y) * (s2.x - e2.x);

        //平行时没有交点
        if (area_abc != 0) {
            float v = 1.0f;
            Vector2 vector = vector2Pool.obtain();
            vector.set(MyMathUtils.conversionPoint(numeratorX / area_abc * v), MyMathUtils.conversionPoint(numeratorY / area_abc * v));
            if (onSegment(s2, e2, vector)) {
                if (!vector.equals(s1)) {
                    re = vector;
                }
            }
        }
        return re;
    }

    private boolean onSegment(Vector2 p1, Vector2 p2, Vector2 nowP) {
        if ((nowP.x - p1.x) * (p2.y - p1.y) == (p2.x - p1.x) * (nowP.y - p1.y)) {
            if (Math.min(p1.x, p2.x) <= nowP.x && nowP.x <= Math.max(p1.x, p2.x) &&
                    Math.min(p1.y, p2.y) <= nowP.y && nowP.y <= Math.max(p1.y, p2.y)) {
                return true;
            }
        }
        return false;
    }


    //清除反射播放
    private void clearRay() {
        paths.clear();
        vector2Pool.flush();
    }

    /**
     * 开始移动动作
     */
    private void startMoveAction() {
        isStartAction = true;
        panelDown.toFront();
        Actor tuoyuan_21 = getGroup().findActor("tuoyuan_21");
        float changeDis = 0;
        float duration = 0;
        for (final BubbleActor[] bubbleRow : bubbles) {
            for (final BubbleActor bubble : bubbleRow) {
                if (bubble != null) {
                    bubble.clearActions();
                    Vector2 pos = bubble.getRealPosition(topHeight);
                    changeDis = pos.y - bubble.getY(Align.center);

                    duration = changeDis / 510;

                    bubble.addAction(Actions.sequence(Actions.moveToAligned(pos.x, pos.y,
                            Align.center, duration, Interpolation.pow3Out),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (allBallGroup.getZIndex() - 1 >= 0)
                                        panelDown.setZIndex(allBallGroup.getZIndex() - 1);
                                    bubble.bubbleAnimation();
                                    ballNumLab.setVisible(true);

                                    tuoyuan_21.clearActions();
                                    tuoyuan_21.addAction(Actions.forever(Actions.rotateBy(10, 0.2f)));
                                }
                            })));
                }
            }
        }

        readyBubble1.clearActions();
        readyBubble2.clearActions();
        ballNumLab.clearActions();
        circleGroup.clearActions();


        readyBubble1.addAction(Actions.sequence(Actions.moveBy(0, -changeDis), Actions.moveBy(0, changeDis, duration, Interpolation.pow3Out)));
        readyBubble2.addAction(Actions.sequence(Actions.moveBy(0, -changeDis), Actions.moveBy(0, changeDis, duration, Interpolation.pow3Out)));
        ballNumLab.addAction(Actions.sequence(Actions.visible(false), Actions.delay(duration, Actions.visible(true))));

        float y = circleGroup.getY();
        circleGroup.addAction(Actions.sequence(Actions.moveTo(circleGroup.getX(), y - changeDis),
                Actions.moveTo(circleGroup.getX(), y, duration, Interpolation.pow3Out)));

        delayActor.clearActions();
        if (duration != 0)
            delayActor.addAction(Actions.delay(duration, Actions.run(() -> {
                isStartAction = false;
                timeScale = 1;
                Action action = guideAction();
                labelPanel.addAction(action);
            })));
    }

    Action guideAction(){
        float modShHeight = 148 + BubbleGame.getShipeiExtendViewport().getModY()/2;
        if (guideInfo.isShow1Guide()) {
            guideClickActor.setTouchable(Touchable.disabled);
            return Actions.delay(0.2f,Actions.run(()->{
                    guideMaskGroup.showNoCenter();
                        labelPanel.show(Localization.getByKey("hold_guide"), Actions.run(()->{

                                    //  左下放大镜按钮指引
                                    guideArrAction(120,560+BubbleGame.getShipeiExtendViewport().getYmore()/2,30,
                                            Actions.parallel(Actions.action(CircleAction.class),new Action(){
                                                @Override
                                                public boolean act(float delta) {
                                                    getRay();
                                                    return false;
                                                }
                                            }),true,true);
                                    setTouch(true);
                                }
                        ),true);
                    }
                ));
        }
        if (guideInfo.isShow3Guide()) {
            return Actions.delay(0.2f,Actions.run(()->{
                    guideMaskGroup.show(390, 310 + BubbleGame.getShipeiExtendViewport().getYmore(), 280, 280);
                        labelPanel.show(Localization.getByKey("tap_guide"), Actions.run(()->{
                                    //  指引下
                                    guideArrAction(circleGroup.getX(Align.center),circleGroup.getY(Align.center)+BubbleGame.getShipeiExtendViewport().getYmore(),
                                            0,null,false, true
                                    );
                                }
                        ),true);
                    }
                ));
        }
        if (guideInfo.isShow4Guide()) {
            guideClickActor.setTouchable(Touchable.disabled);
            return Actions.delay(0.2f, Actions.run(()->{
                        guideMaskGroup.showNoCenter();
                        labelPanel.show(BubbleGame.getShipeiExtendViewport().getYmore()+950,Localization.getByKey("aim_guide"), Actions.run(()->{
                                     guideArrAction(660,560+BubbleGame.getShipeiExtendViewport().getYmore()/2,30,
                                             Actions.parallel(Actions.forever(Actions.sequence(Actions.moveBy(0,160,0.8f), Actions.moveBy(0,-160,0.8f))),new Action(){
                                                 @Override
                                                 public boolean act(float delta) {
                                                     getRay();
                                                     return false;
                                                 }
                                             }),true,
                                             true);
                                     setTouch(true);
                                 }
                                 ),
                         true
                        );
                    }
                                       ));
        }
        if (guideInfo.isShow12Guide1()) {
            return Actions.delay(0.2f,Actions.run(()->{
                    guideMaskGroup.show(223, modShHeight, 200, 200);
                        labelPanel.show(Localization.getByKey("rainbow_unlock_guide"),new Action(){
                                @Override
                                public boolean act(float delta) {
                                    guideArrAction(propBalls[1].getX(Align.center),propBalls[1].getY(Align.center),
                                            0,null,false, true
                                    );
                                    return true;
                                }
                            },true);
                    }
                ));
        }
        if (guideInfo.isShow19Guide()) {
            return Actions.delay(0.2f,Actions.run(()->{
                    guideMaskGroup.show(364, modShHeight, 200, 200);
                        labelPanel.show(Localization.getByKey("lightning_unlock_guide"),new Action(){
                                @Override
                                public boolean act(float delta) {
                                    guideArrAction(propBalls[2].getX(Align.center),propBalls[2].getY(Align.center),
                                            0,null,false, true
                                    );
                                    return true;
                                }
                            }, true);
                    }
                ));
        }
        if (guideInfo.isShow23Guide()) {
            return Actions.delay(0.2f,Actions.run(()->{
                    guideMaskGroup.show(500, modShHeight, 200, 200);
                        labelPanel.show(Localization.getByKey("starlight_unlock_guide"),Actions.run(()->{
                                    //  starlight
                                    guideArrAction(propBalls[3].getX(Align.center),propBalls[3].getY(Align.center),
                                            0,null,false, true
                                    );
                                }
                        ),true);
                    }
                ));
        }
        if (guideInfo.isShowSpecialBallGuideDlg()) {
            return Actions.delay(0.2f,Actions.run(()->{
                    guidePropDlg.show();
                        setTouch(true);
                    }
                ));
        }
        return Actions.run(()->{
                setTouch(true);
            }
                   );
    }

    void guideArrAction(float x,float y,float startdealy,Action moveAction,boolean hidenextwhendone, boolean isHand){
        y = y+BubbleGame.getShipeiExtendViewport().getModY()/2;
        if (isHand) {
            guideHand2.hide();
            guideHand.guiArrowAction(x,y,startdealy,moveAction,hidenextwhendone, guideMaskGroup);
        } else {
            guideArrow.guiArrowAction(x,y,moveAction,hidenextwhendone, guideMaskGroup);
        }
        labelPanel.setZIndex(guideMaskGroup.getZIndex()+1);
        guideClickActor.setTouchable(hidenextwhendone?Touchable.disabled:Touchable.enabled);
    }
    void showNoForgetProp() {
        if (markInfo.propType != PROP_COLORFUL && getGame().screenLogic.customNum == 13) {
            guideInfo.colorfulForgetUse++;
        }
        if (markInfo.propType != PROP_CROSS && getGame().screenLogic.customNum == 24) {
            guideInfo.crossForgetUse++;
        }
        if (markInfo.propType != PROP_SAME && getGame().screenLogic.customNum == 20) {
            guideInfo.sameForgetUse++;
        }
        float modShHeight = 140 + BubbleGame.getShipeiExtendViewport().getModY()/2;
        if (guideInfo.crossForgetUse>5) {
            guideInfo.crossForgetUse = 0;
            guideMaskGroup.show(364, modShHeight, 200, 200);
            labelPanel.show(Localization.getByKey("use_boosters_guide"),Actions.run(()->{  //  crossray
                            guideArrAction(propBalls[2].getX(Align.center),propBalls[2].getY(Align.center),
                                    0,null,false, true
                            );
                        }
                ),true);
        }
        if (guideInfo.sameForgetUse>5) {
            guideInfo.sameForgetUse = 0;
            guideMaskGroup.show(504, modShHeight, 200, 200);
            labelPanel.show(Localization.getByKey("use_boosters_guide"),Actions.run(()->{
                            guideArrAction(propBalls[3].getX(Align.center),propBalls[3].getY(Align.center),
                                    0,null,false, true
                            );
                        }
                ),true);
        }
        if (guideInfo.colorfulForgetUse>5) {
            guideInfo.colorfulForgetUse = 0;
            guideMaskGroup.show(223, modShHeight, 200, 200);
            labelPanel.show(Localization.getByKey("use_boosters_guide"),Actions.run(()->{  //  colorfulray
                            guideArrAction(propBalls[1].getX(Align.center),propBalls[1].getY(Align.center),
                                    0,null,false, true
                            );
                        }
                ),true);
        }
    }

    private void gameWin() {
        boolean isFirstWin = getGame().getGameData().getlevelWinFirst(getGame().screenLogic.customNum);
        if (isFirstWin) {
            getGame().getGameData().setlevelWinFirst(getGame().screenLogic.customNum, false);
        }
        getGame().getAnalysisHelper().levelCompleted(isFirstWin, getGame().screenLogic.customNum, true);
        getGame().screenLogic.gameWin();
        hideHaloSpine();
        if (readyBubble3!=null) {
            myBubblePool.free(readyBubble3);
            readyBubble3 = null;
            readyBallBg3.setVisible(false);
        }
        winAction(winFallAction()?1.4f:0f);
    }

    void gameFail() {
        setTouch(true);
        outofBubbleDlg.show();
        if (readyBubble1!=null) {
            myBubblePool.free(readyBubble1);
            readyBubble1 = null;
        }
        if (readyBubble2!=null) {
            myBubblePool.free(readyBubble2);
            readyBubble2 = null;
        }
    }

    boolean isCanGetRay() {
        float angle = MyMathUtils.getAngle(endPos.x, endPos.y, startPos.x, startPos.y + 32.5f);
        isCanGetRay = false;
        if (angle < 15 || angle > 165) {
            isCanGetRay = true;
            return false;
        }
        return true;
    }

    private void getRay() {
        clearRay();
        if (!isCanGetRay()) {
            return;
        }
        PathInfo path = new PathInfo(startPos, endPos);
        while (true) {

            Vector2 lineTopPoint = findLine2LineIntersection2D(path.startPos, path.endPos, topEdg.startPos, topEdg.endPos);
            if (lineTopPoint != null) {

                // 与上边界相交，查找目标泡泡
                Vector2 targetBubble = pointOnTwoLine(path.startPos, lineTopPoint);

                if (targetBubble != null) {
                    selectH = targetH;
                    selectL = targetL;
                    getDropPoint(targetBubble);
                    paths.add(new PathInfo(path.startPos, targetBubble));
                } else {
                    //水平线
                    float temp = lineTopPoint.x;
                    targetH = 0;
                    targetL = (int) Math.floor(temp / BubbleActor.get2R());
                    selectH = targetH;
                    selectL = targetL;
                    if (bubbles[targetH][targetL] != null && bubbles[targetH][targetL].getGhostType() != 2) {
                        if (lineTopPoint.x < targetL * BubbleActor.get2R() + 2.5f + BubbleActor.getR()) {
                            targetL--;
                        } else {
                            targetL++;
                        }
                    }
                    paths.add(new PathInfo(path.startPos, lineTopPoint));
                }
                return;
            } else {
                Vector2 temp = findLine2LineIntersection2D(path.startPos, path.endPos, leftEdg.startPos, leftEdg.endPos);
                if (temp != null) {
                    Vector2 targetBubble = pointOnTwoLine(path.startPos, temp);

                    if (targetBubble != null) {
                        selectH = targetH;
                        selectL = targetL;
                        getDropPoint(targetBubble);
                        paths.add(new PathInfo(path.startPos, targetBubble));
                        return;
                    }

                    paths.add(new PathInfo(path.startPos, temp));
                    float angle = MyMathUtils.getAngle(path.startPos, temp);
                    path.set(temp, new Vector2(temp).add(-MathUtils.cosDeg(angle) * 10, MathUtils.sinDeg(angle) * 10));
                    continue;
                }

                Vector2 temp2 = findLine2LineIntersection2D(path.startPos, path.endPos, rightEdg.startPos, rightEdg.endPos);
                if (temp2 != null) {
                    //线段与右边界相交
                    Vector2 targetBubble = pointOnTwoLine(path.startPos, temp2);
                    if (targetBubble != null) {
                        selectH = targetH;
                        selectL = targetL;
                        getDropPoint(targetBubble);
                        paths.add(new PathInfo(path.startPos, targetBubble));
                        return;
                    }
                    paths.add(new PathInfo(path.startPos, temp2));
                    float angle = MyMathUtils.getAngle(path.startPos, temp2);
                    path.set(temp2, new Vector2(temp2).add(-MathUtils.cosDeg(angle) * 10, MathUtils.sinDeg(angle) * 10));
                } else {
                    break;
                }
            }
        }
    }

    private void getRayRadio() {
        clearRay();
        if (!isCanGetRay()) {
            return;
        }
        PathInfo path = new PathInfo(startPos, endPos);
        Vector2 lineTopPoint = findLine2LineIntersection2D(path.startPos, path.endPos, topEdg.startPos, topEdg.endPos);
        if (lineTopPoint != null) {
            paths.add(new PathInfo(path.startPos, lineTopPoint));
            return;
        }
        Vector2 lineLeftPoint = findLine2LineIntersection2D(path.startPos, path.endPos, leftEdg.startPos, leftEdg.endPos);
        if (lineLeftPoint != null) {
            paths.add(new PathInfo(path.startPos, lineLeftPoint));
            return;
        }
        Vector2 lineRightPoint = findLine2LineIntersection2D(path.startPos, path.endPos, rightEdg.startPos, rightEdg.endPos);
        paths.add(new PathInfo(path.startPos, lineRightPoint));
    }

    private Vector2 isPointOnCirCle(float startX, float startY, float endX, float endY, int[] targetPosArr) {
        Vector2 nearPos = null;
        float lastLength = Float.MAX_VALUE;
        int maxl = -1;
        for (int i = minH; i >= 0; --i) {
            for (int j = 0; j < bubbles[i].length; ++j) {
                if (bubbles[i][j] != null && bubbles[i][j].getGhostType() != 2) {
                    BubbleActor bubbleActor = bubbles[i][j];
                    if (i < maxl) {
                        return nearPos;
                    } else {
                        if (i == maxl || maxl == -1) {
                            Vector2 interPoint = lineInterCircle(startX, startY, endX, endY, bubbleActor);
                            if (interPoint != null) {
                                float temp = Math.abs(bubbleActor.getX(Align.center) - startX);
                                if (lastLength > temp) {
                                    nearPos = interPoint;
                                    lastLength = temp;
                                    targetPosArr[0] = i;
                                    targetPosArr[1] = j;
                                    targetH = i;
                                    targetL = j;
                                }
                                maxl = i;
                            }
                        }
                    }
                }
            }
        }
        return nearPos;
    }

    /**
     * 线与圆的交点 判断
     */
    public Vector2 lineInterCircle(float linePointX, float linePointY, float lineRayX, float lineRayY, BubbleActor circle) {
        Vector2 circleCenter = vector2Pool.obtain();
        circleCenter.set(circle.getRealPosition(topHeight));
        double radius = Math.pow(32.5, 2);
        float lineLength = (float) Math.sqrt((lineRayX - linePointX) * (lineRayX - linePointX) + (lineRayY - linePointY) * (lineRayY - linePointY));
        Vector2 lineVector = vector2Pool.obtain();
        lineVector.x = (lineRayX - linePointX) / lineLength;
        lineVector.y = (lineRayY - linePointY) / lineLength;

        Vector2 Q = vector2Pool.obtain();
        Q.x = circleCenter.x - linePointX;
        Q.y = circleCenter.y - linePointY;
        float VdotQ = Q.x * lineVector.x + Q.y * lineVector.y;
        double discr = radius - (Q.x * Q.x + Q.y * Q.y) + (VdotQ * VdotQ);
        if (discr < 0) {
            return null;
        } else {
            float discrRoot = (float) Math.sqrt(discr);
            float rayDistance1 = VdotQ - discrRoot;
            Vector2 intersectPoint1 = null;
            if ((rayDistance1 - 0 > -0.00001f) && rayDistance1 - lineLength < 0.00001f) {
                intersectPoint1 = vector2Pool.obtain();
                intersectPoint1.x = lineVector.x * rayDistance1 + linePointX;
                intersectPoint1.y = lineVector.y * rayDistance1 + linePointY;
            }
            float rayDistance2 = VdotQ + discrRoot;
            Vector2 intersectPoint2 = null;
            if (rayDistance2 - 0 > -0.00001f && rayDistance2 - lineLength < 0.00001f) {
                intersectPoint2 = vector2Pool.obtain();
                intersectPoint2.x = lineVector.x * rayDistance2 + linePointX;
                intersectPoint2.y = lineVector.y * rayDistance2 + linePointY;
            }
            if (intersectPoint1 != null && intersectPoint2 != null) {
                /**
                 * 如果与圆两个交点存在 求与起点的距离 返回距离近的
                 */
                float distance1 = MyMathUtils.getDis(intersectPoint1.x, intersectPoint1.y, linePointX, linePointY);
                float distance2 = MyMathUtils.getDis(intersectPoint2.x, intersectPoint2.y, linePointX, linePointY);
                if (distance1 < distance2) {
                    return intersectPoint1;
                } else {
                    return intersectPoint2;
                }
            } else if (intersectPoint1 != null) {
                return intersectPoint1;
            } else if (intersectPoint2 != null) {
                return intersectPoint2;
            } else {
                return null;
            }
        }
    }

    private Vector2 pointOnTwoLine(Vector2 startPos, Vector2 endPos) {
        float temp = 8 / MathUtils.sinDeg(MyMathUtils.getAngle(startPos, endPos));
        Vector2 rightPos = isPointOnCirCle(startPos.x + temp, startPos.y, endPos.x + temp, endPos.y, rightHitCell);
        Vector2 leftPos = isPointOnCirCle(startPos.x - temp, startPos.y, endPos.x - temp, endPos.y, leftHitCell);
        Vector2 centerPos = isPointOnCirCle(startPos.x, startPos.y, endPos.x, endPos.y, centerHitCell);
        if (centerPos == null) {
            if (rightPos != null && leftPos != null) {
                if (rightHitCell[0] > leftHitCell[0]) {
                    targetH = rightHitCell[0];
                    targetL = rightHitCell[1];
                    rightPos.x -= temp;
                    return rightPos;
                } else if (rightHitCell[0] < leftHitCell[0]) {
                    targetH = leftHitCell[0];
                    targetL = leftHitCell[1];
                    leftPos.x += temp;
                    return leftPos;
                } else {
                    if (Math.abs(leftPos.x - startPos.x) < Math.abs(rightPos.x - startPos.x)) {
                        targetH = leftHitCell[0];
                        targetL = leftHitCell[1];
                        leftPos.x += temp;
                        return leftPos;
                    } else {
                        targetH = rightHitCell[0];
                        targetL = rightHitCell[1];
                        rightPos.x -= temp;
                        return rightPos;
                    }
                }
            } else if (leftPos != null) {
                targetH = leftHitCell[0];
                targetL = leftHitCell[1];
                leftPos.x += temp;
                return leftPos;
            } else if (rightPos != null) {
                targetH = rightHitCell[0];
                targetL = rightHitCell[1];
                rightPos.x -= temp;
                return rightPos;
            } else {
                // When no ray hits, leftHitCell is reused for a second center-ray scan, so targetH and
                // targetL may keep values from the left-ray scan.
                Vector2 nearPos = isPointOnCirCle(startPos.x, startPos.y, endPos.x, endPos.y, leftHitCell);
                targetH = leftHitCell[0];
                targetL = leftHitCell[1];
                return nearPos;
            }
        } else {
            targetH = centerHitCell[0];
            targetL = centerHitCell[1];
            return centerPos;
        }
    }
}
