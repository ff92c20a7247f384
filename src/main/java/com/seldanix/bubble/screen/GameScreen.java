package com.seldanix.bubble.screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.FlushablePool;
import com.badlogic.gdx.utils.Pool;
import com.seldanix.bubble.GuideInfo;
import com.seldanix.bubble.LevelInfo;
import com.seldanix.bubble.actor.BubbleActor;
import com.seldanix.bubble.actor.CrossProcessActor;
import com.seldanix.bubble.actor.DrawLineActor;
import com.seldanix.bubble.actor.MyImage;
import com.seldanix.bubble.actor.PropCircle;
import com.seldanix.bubble.actor.ResumeAdGroup;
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
import com.seldanix.bubble.myGroup.LabelPanel;
import com.seldanix.bubble.myGroup.PropGroup;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.spine.MySpineActorPool;
import com.seldanix.bubble.spine.MySpineGroup;
import com.seldanix.bubble.stage.ShipeiStage;
import com.seldanix.bubble.util.LabelPool;
import com.seldanix.bubble.util.MyParticleActor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * 游戏内界面
 */
public class GameScreen extends BaseScreen {

	// 待染色的泡泡信息
	class DyeBallInfo {
		BubbleActor bubbleActor;
		float dyetime;
		LevelInfo.ColorType dyeColor;

		public DyeBallInfo(BubbleActor bubbleActor, LevelInfo.ColorType dyeColor, float dyetime) {
			this.bubbleActor = bubbleActor;
			this.dyetime = dyetime;
			this.dyeColor = dyeColor;
		}
	}

	public static final String TAG = "GameScreen";
	public static final int PROP_NONE = -1;
	public static final int PROP_BOMB = 0;
	public static final int PROP_COLORFUL = 1;
	public static final int PROP_CROSS = 2;
	public static final int PROP_SAME = 3;
	public static final int PROP_RADIAL = 4;
	public static final int maxL = 11;
	private static final float EPS = 1e-05F;
	private static final float moveV = 510.0F;
	private static final String[] comboWords = {"amazing", "nice", "cool", "good", "great", "awesome"};
	// 第一层
	private Group panelUp;
	private Group allBallGroup;
	private ControlLayer ctrlListener;
	private Label ballNumLab;
	private Group coinPanel;
	// 第二层
	private Group panelDown;
	private Group showCircleBall;
	private MySpineGroup raySpineGroup;
	private MySpineActor rayBorderSpine;
	private Actor readyBallBg;
	private Actor readyBallBg2;
	private Actor readyBallBg3;
	private BubbleActor readyBubble1;
	private BubbleActor readyBubble2;
	private BubbleActor readyBubble3 = null;
	//最上层
	public GuideMaskGroup guideMaskGroup;
	public LabelPanel labelPanel;
	public MoreBallDlg moreBallDlg;
	ReverdPropDlg reverdPropDlg;
	private SettingDlg settingDlg;
	private PropShopDlg propShopDlg;
	private GuideInfo guideInfo;
	private GuidePropDlg guidePropDlg;
	private MySpineGroup add10Btn;
	private MySpineActor coinPanelAdd;
	private Image addJia2;
	private Actor addClick;
	private Actor guideClickActor;

	private LoseDlg loseDlg;
	private OutofBubbleDlg outofBubbleDlg;
	private WinDlg winDlg;
	private RateDlg rateDlg;
	private AdDlg adDlg;
	private ResumeAdGroup resumeAdGroup;
	private MySpineActorPool popSpinePool;
	private MySpineActorPool colorSpinePool;
	private MySpineActorPool sameSpinePool;
	private LabelPool labelPool5;
	private LabelPool labelPool6;
	private LabelPool labelPool7;
	private MySpineActor boomSpineActor;
	private MySpineActor crossSpineActor;
	private MySpineActor haloSpineActor;
	private MySpineActor rewardSpine;
	MySpineActor spikesSpine;
	private MySpineGroup propCancel;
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
	private int maxH = 500;
	private int propType = -1;
	final PropGroup[] propBalls = new PropGroup[5];
	private final LinkedList<BubbleActor> propSignList = new LinkedList<>();
	private LinkedList<PropCircle> propCirclesList;
	private float topHeight = -1;// 存储泡泡的最顶端Y值，初始-1从未设值
	private float ballTopHeight;
	private float TOP = 1280F;// 墙最上面的位置
	private float BOTTOM = 0; // 发射器位置
	private int colorfulNum=0;
	public boolean isAdOutofbubble=true;
	private float starBeforeY=-1;
	private final float LEFT = 35;
	private final float RIGHT = 685;
	private final PathInfo leftEdg = new PathInfo();// 左墙
	private final PathInfo rightEdg = new PathInfo();// 右墙
	private final PathInfo topEdg = new PathInfo();// 顶墙
	private final Vector2 startPos = new Vector2();
	private final Vector2 readyBall2Pos = new Vector2();
	private final Vector2 readyBall3Pos = new Vector2();
	private final Vector2 endPos = new Vector2();
	private final Vector2 centerPos = new Vector2();
	private final ArrayList<PathInfo> paths = new ArrayList<PathInfo>();// 绘制瞄准直线的关键线
	// 存储现有小球[行][列]
	private final BubbleActor[][] bubbles = new BubbleActor[maxH][11];
	FlushablePool<BubbleActor> myBubblePool;
	private FlushablePool<MyImage> myImagePool;
	// 当前正移动的小球
	private BubbleActor currentBall = null;
	private final Actor delayActor = new Actor();
	private final Actor touchCtrlActor = new Actor();
	private FlushablePool<Vector2> vector2Pool;
	private BubbleActor ghostHideBall;
	private BubbleActor propCoverBall = null;
	private Label markLab = null;
	//转盘
	private Pool<PropCircle> propCirclePool;
	//奖杯完成状态
	private int crownCompleteState = 0;
	final Mark markInfo = new Mark();
	private final StatisticaData statisticaData = new StatisticaData();
	//火花
	private MyParticleActor[] fireWorks;
	//弓箭游标
	private DrawLineActor drawLineActor;
	private CrossProcessActor crossProcessActor;
	private MyParticleActor markParticle;
	private MyParticleActor propBtop;
	private MyParticleActor propRtop;
	private float timeScale = 1F;
	private float expectTime = 0F;
	private boolean isStartAction = false;
	private long dragTime = 0;
	private GuideArrow guideArrow = null;
	GuideHand guideHand = null;
	private GuideHand guideHand2 = null;
	private boolean propIsFull = false;
	boolean changeflag = false;
	private boolean noExit = false;
	private boolean isChangeBubble = true;
	private boolean propState = true;
	int showCoinCount = 0;
	HashSet<DyeBallInfo> dyeBallList = new HashSet<>();
	private int readyBallLen = 0;
	Actor launchActor = new Actor();
	int[] arr1 = new int[2];
	int[] arr2 = new int[2];
	int[] arr3 = new int[2];

	private static final float hitTime = 0.25f;

	private static final float dealBubbleTime = 0.08f;

	/**
	 * Bomb blast offsets: 18 cells covering two rings of neighbours, again with one table set per
	 * row parity.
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
	private static final int[] djx = { 0, 0, -1, -1, 1, 1 };
	private static final int[] djy = { -1, 1, 0, 1, 0, 1 };
	private static final int[] dox = { 0, 0, -1, -1, 1, 1 };
	private static final int[] doy = { -1, 1, -1, 0, -1, 0 };

	private static final long MIN_DELAY_TIME = 100;
	private long lastClickTime = 0;

	public GameScreen(BubbleGame game) {
		super(game, "gameScreen", new ShipeiStage(
				BubbleGame.getShipeiExtendViewport(), BubbleGame.getBatch()));
	}

	private void init() {
		clearPool();
		//全局变量初始化
		markInfo.init();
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
		// minH must be -1 again before newGame scans the level, because that scan only raises it.
		minH = -1;
		maxH = 500;
		propType = -1;
		topHeight = -1;
		// Top of the bubble area sits 10 units below the screen top, after also removing the notch
		// height.
		ballTopHeight = 1280F-getGame().getTopLiuHai()-10F;
		// Starting column is derived from the free height above the launcher divided by a bubble
		// diameter (2R) and floored; this needs startPos and the notch offset set before it runs.
		centerL = (int) Math.floor((ballTopHeight-startPos.y-360F)/BubbleActor.getR()/2);
		TOP = 1280F;
		BOTTOM = 0;
		colorfulNum=0;
		timeScale=1F;
		expectTime=0F;
		isStartAction=false;
		isAdOutofbubble=true;
		propIsFull=false;
		crossProcessActor.init();
		markParticle.setVisible(false); 
		markParticle.setPosition(191-crossProcessActor.getWidth()/2, 50);
		radioProcessClear();
		boomProcessClear();
		hideAdd10Balls();
		initPropLock();
		hideGuideImg();
		guideHand2.hide();
		showCircleBall.clearChildren();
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
		// setInfinity(false) runs first so an unlimited state does not carry over into the next
		// level.
		for (PropGroup prop : propBalls) {
			prop.setTouchable(Touchable.enabled);
			prop.setInfinity(false);
			prop.updatePropNum();
		}
		// Each prop button is unlocked by level number: index 0 from level 4, 4 from 6, 1 from 13,
		// 3 from 20, 2 from 24. All are re-enabled first so a later level clears locks left from
		// an earlier one.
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
		
		// On the level where a prop first unlocks it is given unlimited uses.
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
		add10Btn.setVisible(false);
	}

	public Mark getMarkInfo() {
		return markInfo;
	}
	private void boomProcessClear() {
		propBalls[PROP_BOMB].initProcess();
		showBoomFull(false);
	}
	private void radioProcessClear() {
		propBalls[PROP_RADIAL].initProcess();
		showRadioFull(false,0);
	}

	public void nextGame() {
		// Level number is advanced before newGame reads it, so the stored number and the loaded
		// level match.
		newGame(++getGame().screenLogic.customNum, false);
	}

	public void newGame(int levelNum, boolean restart) {
		// The first-start flag is read and cleared for the current level number before analytics
		// is told whether this is a first play.
		boolean isFirst=getGame().getGameData().getlevelStartFirst(getGame().screenLogic.customNum);
		if(isFirst) {
			getGame().getGameData().setlevelStartFirst(getGame().screenLogic.customNum, false);
		}
		if(restart)
			getGame().getAnalysisHelper().levelRestarted((int)getGame().getGameData().getCoinNum(), getGame().screenLogic.customNum);
		else
			getGame().getAnalysisHelper().levelStarted((int)getGame().getGameData().getCoinNum(), isFirst,getGame().screenLogic.customNum);
		// Old bubbles are cleared before init() resets the counters and pools, and the new level
		// is loaded only afterwards.
		clearBalls();
		init();
		this.level =Level.loadLevel(levelNum,getGame().getPlatformHelper());
		
		level.setLevelNum(level.getBallNum());
		ballNum = level.getBallNum();
		setTouch(false);

		topHeight = -1;
		readyBallBg2.setVisible(true);
		readyBallBg.setVisible(true);
		readyBallBg3.setVisible(false);
		// First pass finds the largest row index among the level bubbles; it must finish before
		// any actor is placed.
		for (Bubble bubble : this.level.getBubbles()) {
			if (bubble.getH() > minH) {
				minH = bubble.getH();
			}
		}
		for (Bubble bubble : this.level.getBubbles()) {
			// topHeight is reset to -1 just above, so updateTopHeight runs once, on the first
			// bubble, after minH is known.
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
		initReadyBall();
		startMoveAction();
		labelPanel.clearActions();
		guideMaskGroup.clearActions();
		guideClickActor.setTouchable(Touchable.disabled);
		labelPanel.setVisible(false);
		guideMaskGroup.setVisible(false);
		// Aiming walls are built only after topHeight is set by the placement loop; the top wall
		// joins the two side walls at TOP.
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
		
		// Circle bubbles are drawn directly above the bubble group.
		showCircleBall.setZIndex(allBallGroup.getZIndex()+1);
	}

	@Override
	public void showAddCoinBtn(boolean isShow) {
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
		// Frame time is scaled by timeScale before the stage sees it, so 1 runs at normal speed,
		// 0.5 at half speed and 0 freezes every action and animation.
		super.render(delta*timeScale);

	}

	@Override
	public void showCoinPanel(boolean isShow) {
		// Show and hide calls are counted so the panel stays up until every caller that showed it
		// has hidden it; with two shows and one hide the count is 1 and the hide returns early.
		showCoinCount = isShow ? showCoinCount + 1 : showCoinCount - 1;
		if(showCoinCount > 0 && !isShow){
			return;
		}
		// An unmatched hide would leave the count negative, so it is clamped to 0 to keep the next
		// show able to raise it above zero.
		if (showCoinCount <=0) {
			showCoinCount = 0;
		}
		coinPanel.toFront();
		coinPanel.setVisible(isShow);
		// The coin panel and the top panel are never visible together; showing one hides the
		// other.
		panelUp.setVisible(!isShow);
		updateCoinNum();
	}

	@Override
	public void updateCoinNum() {
		getGame()
				.getTextUtil()
				.updateTopText((Label) coinPanel.findActor("coinLab"),
						getGame().getGameData().getCoinNum());
	}

	final void touchDownMove(float x, float y) {
		endPos.set(x, y);
		// The radial prop uses its own ray calculation and puts the aim line above the circle
		// layer with the ready bubble above the line; every other mode keeps the line just under
		// the bubble group.
		if(propType!=PROP_RADIAL) {
			getRay();
			setDrawLineZIndex(allBallGroup);
		}else {
			getRayRadio();
			drawLineActor.setZIndex(showCircleBall.getZIndex()+1);
			readyBubble1.setZIndex(drawLineActor.getZIndex()+1);
		}

		dealProp(propType);
		setTouch(false);
		// Drag start time is kept in milliseconds, from nanoTime divided by one million.
		dragTime = System.nanoTime() / 1000000;

		drawLineActor.setPoint(0F);
	}

	void setDrawLineZIndex(Actor allBallGroup) {
		int zIndex = allBallGroup.getZIndex();
		// Returns early when the line already sits one below the group's z-index.
		if (zIndex == drawLineActor.getZIndex() + 1) {
			return;
		}
		// When the group is already at index 0 there is no lower slot, so the line is left as it
		// is.
		if (zIndex > 0) {
			drawLineActor.setZIndex(zIndex - 1);
		}
	}
}
