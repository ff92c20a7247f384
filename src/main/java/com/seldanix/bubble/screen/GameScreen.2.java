package com.seldanix.bubble.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.seldanix.bubble.GuideInfo;
import com.seldanix.bubble.actor.ClickButton;
import com.seldanix.bubble.actor.CrossProcessActor;
import com.seldanix.bubble.actor.DrawLineActor;
import com.seldanix.bubble.actor.ResumeAdGroup;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Constant;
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
import com.seldanix.bubble.guide.GuideArrow;
import com.seldanix.bubble.guide.GuideHand;
import com.seldanix.bubble.guide.GuideMaskGroup;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.myGroup.LabelPanel;
import com.seldanix.bubble.myGroup.PropGroup;
import com.seldanix.bubble.process.DrawMarkBg;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.spine.MySpineGroup;
import com.seldanix.bubble.util.MyClickEvent;
import com.seldanix.bubble.util.MyParticleActor;

/**
 * Game screen for one level; show() builds the whole scene and must run before any of the touch,
 * key or guide listeners it registers can fire.
 */
public class GameScreen extends BaseScreen {
	public LabelPanel labelPanel;// 提示面板
	private int propType;
	private Group panelUp, panelDown;

	private Actor circleGroup;
	private Group showCircleBall, allBallGroup;
	private final Vector2 startPos, readyBall2Pos, readyBall3Pos;
	private final Vector2 endPos;

	private DrawLineActor drawLineActor;

	private final Actor touchCtrlActor;

	private final Actor delayActor;
	final PropGroup propBalls[];
	private Label markLab, ballNumLab;
	Actor launchActor;

	private boolean noExit;
	private MySpineGroup propCancel;
	private ControlLayer ctrlListener;
	
	private AdDlg adDlg;
	private SettingDlg settingDlg;
	private RateDlg rateDlg;
	private WinDlg winDlg;
	private LoseDlg loseDlg;
	private PropShopDlg propShopDlg;
	public MoreBallDlg moreBallDlg;
	private MySpineGroup add10Btn;
	private OutofBubbleDlg outofBubbleDlg;
	private float starBeforeY;

	public GuideMaskGroup guideMaskGroup;
	private GuideArrow guideArrow;
	private GuideInfo guideInfo;
	private long dragTime, lastClickTime;
	private GuideHand guideHand2;
	GuideHand guideHand;
	private Actor guideClickActor;
	
	private MyParticleActor[] fireWorks;

	ReverdPropDlg reverdPropDlg;

	private GuidePropDlg guidePropDlg;
	private ResumeAdGroup resumeAdGroup;

	private CrossProcessActor crossProcessActor;
	private MySpineActor crownShow;
	private MySpineGroup[] crownSpine;
	private Actor[] crownbgs;
	private Actor[] crowns;
	private MyParticleActor markParticle;
	private Actor readyBallBg;
	private Actor readyBallBg2;
	private Actor readyBallBg3;
	private MySpineActor rewardSpine;
	MySpineActor spikesSpine;
	private boolean isCanGetRay;
	private float timeScale;
	private boolean isStartAction;

	/**
	 * 进入游戏时的初始化
	 */
	public void show() {
		super.show();

		getGroup().addActor(launchActor);
		touchCtrlActor.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (isStartAction) {
					timeScale = 2.3f;
				}

				return super.touchDown(event, x, y, pointer, button);
			};
		});

		panelDown = (Group) getGroup().findActor("panelDown");

		// 初始化整个panel面板
		Actor actor = panelDown.findActor("bg");
		// Extra bottom space is the banner height minus half the viewport's vertical extension;
		// only the part the lower panel's own background (height minus 100) does not already cover
		// is added, and never a negative amount.
		float syLen = getGame().getPlatformHelper().getBannerHeight() - BubbleGame.getShipeiExtendViewport().getYmore()/2;
		float oldBgBottomLen = 0;
		if (syLen > 0) {
			oldBgBottomLen = actor.getHeight() - 100;
			syLen -= oldBgBottomLen;
			syLen = Math.max(0, syLen);
		} else {
			syLen = 0;
		}
		// Distance from the panel top to the background top, kept so the background stays anchored
		// at the same top edge after it is resized.
		float oldBgTopLen = panelDown.getHeight() - actor.getY(Align.top);
		actor.setWidth(panelDown.getWidth()+ BubbleGame.getShipeiExtendViewport().getXmore()*2);
		actor.setHeight(panelDown.getHeight() - oldBgTopLen + syLen + BubbleGame.getShipeiExtendViewport().getYmore()/2);
		actor.setPosition(panelDown.getWidth() / 2, panelDown.getHeight() - oldBgTopLen, Align.top);
		// The lower panel is moved down by one and a half times the vertical extension and raised
		// again by any banner space still needed.
		panelDown.setY(panelDown.getHeight()- BubbleGame.getShipeiExtendViewport().getYmore()/2*3 + syLen, Align.top);
		
		
		Actor tucengMaskActor = getGroup().findActor("tuceng_597");
		tucengMaskActor.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
		// The mask is moved from the screen group to the stage so it gets the viewport scale
		// instead of the group's offset; toBack later keeps it behind all other stage actors.
		getStage().addActor(tucengMaskActor);
		
		getGame().screenLogic.setGameToustom(true);
		
		fitWideScreen();

		guideInfo = new GuideInfo(getGame());
		// 设置返回监听
		getStage().addListener(new ClickListener() {
			public boolean keyDown(InputEvent event, int keycode) {
				// Back and Escape close the first open dialog in this fixed order and stop there;
				// only when none is open does the setting dialog toggle. While touchCtrlActor is
				// touchable the key is ignored.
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
					
					
					// noExit is set while the pause or add button is held, so Back then hides the
					// setting dialog rather than opening it.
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

		panelUp = (Group) getGroup().findActor("panelUp");

		getGroup().setTouchable(Touchable.enabled);
		markLab = panelUp.findActor("markLab");
		ballNumLab = getGroup().findActor("ballNum");

		initPropCircles();
		initImagePool();

		ctrlListener = new ControlLayer() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				lastClickTime = System.currentTimeMillis();
				
				// Any touch on the play area closes the guide mask once guide 1 or guide 4 is
				// finished.
				if((guideInfo.isGuide4Complete() && guideMaskGroup.isVisible()) || (guideInfo.is1GuideComplete() && guideMaskGroup.isVisible())) {
					guideMaskGroup.setVisible(false);
					labelPanel.hide();
					hideGuideImg();
				}
				
				
				panelUp.addAction(Actions.alpha(0.2f, 0.2f));
				touchDownMove(x, y);
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				
				
				endPos.set(x, y);
				// Prop type 4 uses its own ray calculation; every other type uses the normal aim
				// ray.
				if (propType != 4) {
					getRay();
				} else {
					getRayRadio();
				}
				// Drag time is passed to the aim line in seconds: nanoTime divided by 1,000,000
				// gives milliseconds, so dragTime must also be in milliseconds, then dividing by
				// 1000 gives seconds.
				drawLineActor.setPoint((System.nanoTime()/1000000-dragTime) / 1000f);

				dealProp(propType);
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				super.touchUp(event, x, y, pointer, button);
				
				// A fast tap during guide 1 or guide 4 clears the aim and restores input without
				// firing.
				if ((guideInfo.is1GuideClick() || guideInfo.is4GuideClick()) && isFastClick()) {
					// 引导中的快速点击: 不发射, 恢复操作
					clearRay();
					drawLineActor.setPoint(0);
					signPropRemove();
					showPropCircle();
					setTouch(true);
				} else if (x > circleGroup.getX(Align.left) && x < circleGroup.getX(Align.right) && y > circleGroup.getY(Align.bottom)
						&& y < circleGroup.getY(Align.top) && isCanGetRay) {
					if(!changeBubbleOrder()) {
						setTouch(true);
					}
				} else {
					signPropRemove();
					showPropCircle();
					// launchBall returns the time before the next step; zero or less means nothing
					// was fired, so input is restored at once.
					float downTime = launchBall();
					clearRay();
					drawLineActor.setPoint(0);
					if(downTime > 0) {
						dealLogic(downTime);
					}else {
						setTouch(true);
					}
				}
				panelUp.clearActions();
				// Always restores the top panel to full opacity after any release, undoing the
				// fade applied on touch down.
				panelUp.addAction(Actions.alpha(1f, 0.2f));
			}

		};

		Actor controlLayer = new Actor();
		// Fixed 720 by 1280 layer placed at the back, so touches not taken by other actors reach
		// the control listener.
		controlLayer.setSize(720, 1280);
		controlLayer.addListener(ctrlListener);

		controlLayer.toBack();
		getGroup().addActor(controlLayer);

		circleGroup = getGroup().findActor("tuoyuan_2");
		// Launcher oval sits 50 units above the top of the lower panel, so the panel must be
		// positioned first.
		circleGroup.setPosition(actor.getWidth() / 2, panelDown.getY(Align.top) + circleGroup.getHeight() / 2 + 50,
				Align.center);

		// Shots start 60 units above the centre of the launcher oval.
		startPos.set(actor.getWidth() / 2, circleGroup.getY(Align.center) + 60);

		readyBallBg = getGroup().findActor("zhuanhuan1_1");
		readyBallBg2 = getGroup().findActor("zhuanhuan2_2");
		readyBallBg3 = getGroup().findActor("zhuanhuan2_2_0");
		// The second and third ready ball positions are read in the oval's local space and
		// converted to its parent's space, the space used for the shot start.
		this.readyBall2Pos.set(readyBallBg2.getX(Align.center), readyBallBg2.getY(Align.center));
		circleGroup.localToParentCoordinates(readyBall2Pos);
		this.readyBall3Pos.set(readyBallBg3.getX(Align.center), readyBallBg3.getY(Align.center));
		circleGroup.localToParentCoordinates(readyBall3Pos);

		circleGroup.setTouchable(Touchable.disabled);

		propCancel = new MySpineGroup("spine/anniu_2.json", 360, 63, 300, 80);
		propCancel.getActor().getSkeleton().setSkin("cancle");
		propCancel.getActor().addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The cancel button is disabled on press so it cannot be pressed twice; it is
				// enabled again on release outside it, or when animation3 completes.
				event.getListenerActor().setTouchable(Touchable.disabled);
				SoundPlayer.instance.playsound("sound/ui_button1.ogg");
				propCancel.getAnimationState().setAnimation(0, "animation1", false);
				setTouch(false);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Vector2 touchPos = new Vector2(x, y);
				event.getListenerActor().localToParentCoordinates(touchPos);
				// The release point is converted to parent space to compare it with the button
				// bounds; only a release inside it confirms the cancel.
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
				// Prop cancel takes effect only after the confirm animation finishes, not at
				// release.
				if ("animation3".equals(entry.getAnimation().getName())) {
					hideHaloSpine();
					resumeProp(true);
					resumePropAction(true);
					propCancel.getActor().setTouchable(Touchable.enabled);
				}
			}
		});

		for (int i = 0; i < propBalls.length; i++) {
			propBalls[i] = new PropGroup(getGame(), i, BubbleGame.getRender());

			// A copy of the loop index, since the listener below needs a final variable.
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

		// The touch blocker and guide mask are widened by twice the extension on each axis so they
		// cover the whole extended viewport.
		touchCtrlActor.setSize(getGroup().getWidth()+ BubbleGame.getShipeiExtendViewport().getXmore()*2, getGroup().getHeight()+ BubbleGame.getShipeiExtendViewport().getYmore()*2);
		touchCtrlActor.setPosition(getGroup().getWidth() / 2, getGroup().getHeight() / 2, Align.center);

		getGroup().addActor(drawLineActor);
		getGroup().addActor(allBallGroup);
		getGroup().addActor(showCircleBall);
		allBallGroup.setTouchable(Touchable.disabled);

		getGroup().addActor(delayActor);
		
		// The game group is raised by the full vertical extension; the upper panel is added to the
		// stage after this so it is not moved with the group.
		getGroup().setY(getGroup().getY() + BubbleGame.getShipeiExtendViewport().getYmore());
		getStage().addActor(this.panelUp);
		
		getStage().addActor(touchCtrlActor);

		crownSpine = new MySpineGroup[3];
		crownbgs = new Actor[3];
		crowns = new Actor[3];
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

		// The score bar is drawn just under the first crown background and the bar particle just
		// above the bar.
		panelUp.addActorBefore(crownbgs[0], crossProcessActor);
		panelUp.addActorAfter(crossProcessActor, markParticle);

		// Resting height of the third crown, kept before any crown animation moves it.
		starBeforeY = crowns[2].getY(Align.center);
		// Only prop slots 0 and 4 get a progress display; propBalls must hold at least five
		// entries.
		propBalls[0].initProcess();
		propBalls[4].initProcess();
		
		add10Btn = new MySpineGroup("spine/baoshi.json",150,200);
		add10Btn.getAnimationState().addListener(new AnimationStateAdapter() {
			public void complete (TrackEntry entry) {
				// Animation "1" plays once, then "2" loops.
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
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				SoundPlayer.instance.playsound("sound/ui_button1.ogg");
				// The event is cancelled so the press does not also reach the aiming layer below.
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
				// The bounds are the spine actor's own, in the group's coordinates; only a release
				// inside them opens the more ball dialog.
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
		

		// The level is started before the spike, ray, cross, boom and halo spines and before the
		// dialogs exist, so newGame must not use them.
		newGame(getGame().screenLogic.customNum, false);
		
		spikesSpine = new MySpineActor("spine/cq2.json");
		spikesSpine.getSkeleton().setToSetupPose();
		spikesSpine.setVisible(false);
		getGroup().addActor(spikesSpine);
		
		initRaySpine();
		initCrossSpine();
		initBoomSpine();
		initPropHalo();
		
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
		
		guideClickActor.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				
				hideGuideImg();				
				guideClickActor.setTouchable(Touchable.disabled);
				guideMaskGroup.setVisible(false);
				labelPanel.hide();
				// A tap on the guide overlay after guide 3 swaps the ready bubbles; guides 12, 19
				// and 23 open the prop guide and select prop 1, 2 or 3 with the cancel button
				// hidden.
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
		
		// Order of adding sets drawing order: later dialogs appear above earlier ones and above
		// the guide layers.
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
		
		fireWorks = new MyParticleActor[3];
		for (int i = 0; i < fireWorks.length; i++) {
			String resPath = "fire2/";
			// Only the first firework loads its images from "particle/"; the others load from
			// "fire2/".
			if (i == 0) {
				resPath = "particle/";
			}
			fireWorks[i] = new MyParticleActor(Constant.PARTICLE_FIREWORKS[i], Assets.getInstance().getGameAtlas(),resPath);
			fireWorks[i].setVisible(false);
			getStage().addActor(fireWorks[i]);
		}
		
		SoundPlayer.instance.loopMuisc("sound/Music.ogg", Assets.getManager());
		if(getGame().getAdHelper().checkShowBanner()) {
			getGame().getPlatformHelper().showBanner(true);
		}
		showAfter();
		guideClickActor.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
		// The upper panel is raised by the vertical extension and lowered by the notch height; the
		// actor tuceng_88 is raised by the same notch height, so it keeps its height on screen.
		panelUp.setY(panelUp.getY() + BubbleGame.getShipeiExtendViewport().getYmore() - getGame().getTopLiuHai());
		Actor act = panelUp.findActor("tuceng_88");
		act.setY(act.getY() + getGame().getTopLiuHai());
		
		tucengMaskActor.toBack();
		ballNumLab.toFront();
		
		rewardSpine = new MySpineActor("spine/reward.json");
		getStage().addActor(rewardSpine);
		rewardSpine.setVisible(false);
		rewardSpine.getAnimationState().addListener(new AnimationStateAdapter() {
			public void complete (TrackEntry entry) {
				super.complete(entry);
				rewardSpine.setVisible(false);
			};
		});
		
		resumeAdGroup = new ResumeAdGroup();
		getStage().addActor(resumeAdGroup);
	}

}
