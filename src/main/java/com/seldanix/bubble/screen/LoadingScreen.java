/*
 * Loading screen. It shows a background, an optional logo, a looping spine animation and a
 * progress bar, and it queues the asset sets to load. Each frame the bar tracks the asset
 * manager's progress. Once at least MIN_LOAD_TIME has passed and the manager reports it is done,
 * the screen posts one switch to either the game screen or the custom screen, and that switch goes
 * through the base transition animation.
 */
package com.seldanix.bubble.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.seldanix.bubble.actor.CrossProcessActor;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.assets.Datas;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.process.DrawMarkBg;
import com.seldanix.bubble.spine.MySpineActor;
import com.seldanix.bubble.stage.ShipeiStage;

public class LoadingScreen extends BaseScreen {

	float timepass = 0;
	/**
	 * switchPending starts true and turns false once the switch is posted.
	 */
	boolean switchPending = true;
	public static final float MIN_LOAD_TIME = 1.0f; // in seconds
	public static final float MAX_LOAD_TIME = 7.7f; // in seconds
	private final float requiredLoadTime;
	
	private CrossProcessActor loadingProcess;
	
	float loadProgress = 0;

	/**
	 * The tag is empty, so BaseScreen.show loads no layout for this screen. show draws from the
	 * loading atlas, so the loading assets are requested here, before the screen is shown.
	 */
	public LoadingScreen(BubbleGame bubbleGame) {
		super(bubbleGame, "", new ShipeiStage(BubbleGame.getShipeiExtendViewport(), BubbleGame.getBatch()));
		Assets.getInstance().loadLoadingAsset();
		requiredLoadTime = MIN_LOAD_TIME;
	}

	@Override
	public void show() {
		super.show();

		Image bg = new Image(Assets.getManager().get("white.png", Texture.class));
		// The RGB values 54, 109 and 166 are divided by 255 to give the 0 to 1 range that Color
		// expects.
		bg.setColor(new Color(54f/255f, 109f/255f, 166f/255f, 1f));
		// The background is sized to the design screen and then scaled and offset by the
		// viewport's mod values, matching how the other elements are placed.
		bg.setSize(Datas.ScreenWidth, Datas.ScreenHeight);
		bg.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
		bg.setPosition(BubbleGame.getShipeiExtendViewport().getModX(), BubbleGame.getShipeiExtendViewport().getModY());

		 
		final MySpineActor mySpineActor = new MySpineActor("spine/loading.json");
		// The intro clip plays once, and the listener below replaces it with "animation2b" when it
		// completes.
		mySpineActor.setAnimation("animationb", false);
		mySpineActor.setPosition(378, 833, Align.center);
		mySpineActor.getAnimationState().addListener(new AnimationStateAdapter(){
			@Override
			public void complete(TrackEntry entry) {
				super.complete(entry);
				if("animationb".equals(entry.getAnimation().getName())){
					mySpineActor.setAnimation("animation2b");
				}
			}
		});
		 
		
		// The bar takes DrawMarkBg to paint the loadPBg region behind it and uses loadPC for the
		// fill. init runs only after the extra offsets are set.
		loadingProcess = new CrossProcessActor(new DrawMarkBg(Assets.getInstance().getLoadingAtlas().findRegion("loadPBg")), 
				Assets.getInstance().getLoadingAtlas().findRegion("loadPC"), 352, 600);
		loadingProcess.setExY(9);
		loadingProcess.setExX(7);
		loadingProcess.init();
		
		// Actors draw in the order they are added, so the background goes first and the bar last.
		getStage().addActor(bg);
		if(!BubbleGame.getGame().isBadPhone()){
			Texture tex = Assets.getManager().get("data.png", Texture.class);
			tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image logo = new Image(tex);
			logo.setPosition(360, 673, Align.center);
			logo.setOrigin(Align.center);
			logo.setScale(BubbleGame.getShipeiExtendViewport().getModScale());		
			getStage().addActor(logo);
		}
		getStage().addActor(mySpineActor);
		getStage().addActor(loadingProcess);
		

		// Game setup, common assets and the first-launch analytics event run only on the first
		// loading.
		if(getGame().isFirstLoading()){
			getGame().load();
			Assets.getInstance().loadCommon();
			getGame().getPlatformHelper().openLoading();
			getGame().getAnalysisHelper().flurry("OpenLoading");
		}
		
		// The full asset set is loaded unless the device is flagged as a bad phone. On such
		// devices only the set for the screen chosen at the switch is loaded: 0 means the game
		// assets, and anything else means the custom assets.
		if(!getGame().isBadPhone()){
			Assets.getInstance().loadAssert();
		}else{//加载简单域
			if(getGame().getLoadingLoad()==0){
				Assets.getInstance().loadGameAssert();
			}else{
				Assets.getInstance().loadCustomAssert();
			}
		}
		
		
		// The transition group is added last, so clip "2" plays over the whole loading scene.
		showAfter();
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		if(loadProgress<1f){
			// The bar follows the share of queued assets the manager has loaded.
			loadProgress=Assets.getManager().getProgress();
			loadingProcess.setProcess(loadProgress);
		}

		timepass += delta;
		// Because && short-circuits, update(30) is first called once requiredLoadTime has passed.
		// From then on, each frame gives the manager up to 30 ms of loading until it reports that
		// everything has finished.
		if (timepass >= requiredLoadTime && Assets.getManager().update(30) && switchPending) {
			// switchPending makes the switch happen once even though render keeps running during the
			// transition.
			switchPending = false;
			// The switch is posted to run at the start of the next frame on the render thread,
			// outside this render call.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// Login and OpenMain analytics are sent only after the first loading ends.
					if(getGame().isFirstLoading()){
						getGame().endLoad();
						getGame().getAnalysisHelper().flurry("Login",getGame().getGameData().getAccountID(),
								String.valueOf(getGame().screenLogic.customNum),String.valueOf(getGame().getGameData().getCoinNum()));
						getGame().getAnalysisHelper().flurry("OpenMain");
					}
					// The choice mirrors the asset branch in show. setEnterScreen then plays clip
					// "1", and the game enters the new screen when that clip completes.
					if(getGame().getLoadingLoad() == 0){
						setEnterScreen(new GameScreen(getGame()));
					}else{
						setEnterScreen(new CustomScreen(getGame()));
					}
				}
			});
		}
		
	}
	
	/**
	 * The base cleanup runs first, and then the assets that only the loading screen used are
	 * released.
	 */
	@Override
	public void dispose() {
		super.dispose();
		Assets.getInstance().disposeLoadingAsset();
	}

}
