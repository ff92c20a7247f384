/*
 * Builds a group from a named UI layout loaded through the asset manager, sizes itself to that
 * layout and centres itself at (360,640). A static helper gives any actor button behaviour: it
 * enlarges and plays a sound on press, and on release it reports either a click or a cancel.
 */
package com.seldanix.bubble.myGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.music.SoundPlayer;
import com.seldanix.bubble.util.MyClickEvent;
import com.qs.ui.ManagerUIEditor;

public class BaseGroup extends Group {

    ManagerUIEditor managerUIEditor;

    public BaseGroup(String name){
        // The layout is looked up by path, so the name "LabelPanel" reads "ui/LabelPanel.json".
        managerUIEditor = Assets.getManager().get("ui/" + name + ".json");
        group = managerUIEditor.createGroup();
        // Taking the built group's size lets the centring on the next line use the layout's real
        // dimensions.
        setSize(group.getWidth(),group.getHeight());
        setPosition(360,640,Align.center);
        addActor(group);

    }

    Group group;

    public Group getGroup(){
        return group;
    }

    /**
     * Returning true from touchDown is what makes the actor receive the matching touchUp. Touch is
     * disabled while the actor is held, so repeat presses are ignored until the release turns it
     * back on.
     */
    public static void actorAddListener(Actor actor, MyClickEvent myClickEvent){
        actor.setTouchable(Touchable.enabled);
        actor.setOrigin(Align.center);
        actor.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                event.getListenerActor().setScale(1.1f);
                SoundPlayer.instance.playsound("sound/ui_button1.ogg");
                event.getListenerActor().setTouchable(Touchable.disabled);
                myClickEvent.touchDown();
                return true;
            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                event.getListenerActor().setScale(1f);
                // The release point is in the actor's local space, but the getX/getY bounds are in
                // the parent's space, so the point is converted first. Strict comparisons mean a
                // release exactly on an edge counts as a cancel.
                Vector2 point = new Vector2(x,y);
                event.getListenerActor().localToParentCoordinates(point);
                if (point.x > event.getListenerActor().getX(Align.left) && point.x < event.getListenerActor().getX(Align.right) && point.y> event.getListenerActor().getY(Align.bottom) && point.y < event.getListenerActor().getY(Align.top)) {
                    myClickEvent.touchUp();
                } else {
                    myClickEvent.touchCanel();
                }
                // Touch is turned back on after both a click and a cancel.
                event.getListenerActor().setTouchable(Touchable.enabled);
            }
        });
    }

}
