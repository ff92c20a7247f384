/*
 * Base for the game's screens. It owns a Stage, acts on it and draws it each frame. On show it
 * loads an editor layout named after the screen's tag and adds that layout's group to the stage. A
 * shared transition animation connects screens: setEnterScreen records the next screen and plays
 * clip "1", whose completion tells the game to switch. showAfter places the animation on top and
 * plays clip "2" as the entry half. Subclasses override the empty coin and mask hooks.
 */
package com.seldanix.bubble.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.game.BubbleGame;
import com.seldanix.bubble.spine.MySpineGroup;
import com.qs.ui.ManagerUIEditor;

import java.util.LinkedList;

public abstract class BaseScreen implements Screen {

	private final BubbleGame bubbleGame;
	private final Stage stage;
	private Group group;
	private ManagerUIEditor managerUIEditor;
	/**场景名称*/
	private String TAG;
	/**存在的弹出框*/
	LinkedList<Actor> dlgList;
	
	/**加载进入游戏过度*/
	private MySpineGroup pass_group;

	/**
	 * The transition group is centred at 360, 640 and scaled by the viewport's mod scale. It is
	 * untouchable so it never blocks input while it plays.
	 */
	public BaseScreen(BubbleGame bubbleGame, String TAG, Stage stage) {
		super();
		this.bubbleGame = bubbleGame;
		this.stage = stage;
		this.TAG = TAG;
		dlgList = new LinkedList<Actor>();
		
		pass_group = new MySpineGroup("spine/guodu.json");
		pass_group.setOrigin(Align.center);
		pass_group.setPosition(360, 640, Align.center);
		pass_group.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
		pass_group.setTouchable(Touchable.disabled);
		pass_group.getAnimationState().addListener(new AnimationStateAdapter(){
			@Override
			public void complete(TrackEntry entry) {
				super.complete(entry);
				// Only clip "1" completing triggers the switch; completion of clip "2" is ignored.
				if("1".equals(entry.getAnimation().getName())){
					BubbleGame.getGame().setEnterSscren();
				}
			}
		});
	}
	
	/**
	 * The target is registered before clip "1" starts, so the game already knows which screen to
	 * enter when the listener fires.
	 */
	public void setEnterScreen(BaseScreen screen){
		getGame().setReadyGoScreen(screen);
		pass_group.getAnimationState().setAnimation(0, "1", false);
	}
	
	public void updateCoinNum(){}

	/**
	 * Only tags ending in "Screen" load a layout; for example, "GameScreen" reads
	 * "ui/GameScreen.json". An empty tag loads nothing, so no group is added.
	 */
	@Override
	public void show() {
		if (TAG.endsWith("Screen")) {
			managerUIEditor = Assets.getManager().get("ui/" + TAG + ".json");
		}
		if (managerUIEditor != null) {
			getStage().addActor(getGroup());
			getGroup().setTouchable(Touchable.enabled);
		}
	}
	
	/**
	 * Adding the group again puts it last on the stage, so it draws above everything this screen
	 * has added.
	 */
	void showAfter(){
		getStage().addActor(pass_group);
		pass_group.getAnimationState().setAnimation(0, "2", false);
	}

	@Override
	public void render(float delta) {
		if(stage!=null){
			stage.act(delta);
		}
		if(stage!=null){
			stage.draw();
		}
	}
	
	public void addCoinAnimation(String text, long value, final Runnable addEffectEnd){};
	
	
	/**
	 * Makes this screen's stage the receiver of all input.
	 */
	public void setProcessor(){
		Gdx.input.setInputProcessor(stage);
	}
	
	public void showCoinPanel(boolean isshow){};
	public void showAddCoinBtn(boolean isshow){};
	
	public void showMask(Group group, boolean isShow){};

	@Override
	public void resize(int width, int height) {
		if (BubbleGame.getShipeiExtendViewport() != null) {
			BubbleGame.getShipeiExtendViewport().update(width, height, true);
		}
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {
		
	}
	
	/**
	 * The group reference is dropped, but the group stays on the stage.
	 */
	@Override
	public void dispose() {
		group = null;
		if(dlgList!=null){
			dlgList.clear();
			dlgList = null;
		}
		if(managerUIEditor!=null){
			managerUIEditor.dispose();
		}
	}

	/**
	 * The group is created on the first call and reused after that. It needs managerUIEditor to be
	 * set, so it can only be called after show has loaded a layout.
	 */
	public Group getGroup() { 
		if (group != null) {
			return group;
		} else {
			group = managerUIEditor.createGroup();
		}
		return group;
	}

	public Stage getStage() {
		return stage;
	}

	public BubbleGame getGame() {
		return bubbleGame;
	}

}
