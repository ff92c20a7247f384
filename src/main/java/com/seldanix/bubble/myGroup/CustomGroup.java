/*
 * A fixed 900x1280 view that holds a taller scrolling content group of height h, with a background
 * actor in it. update() turns a scroll fraction into the content's vertical offset.
 */
package com.seldanix.bubble.myGroup;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.seldanix.bubble.actor.CustomBgActor;

public class CustomGroup extends Group implements Disposable {

    private final Group scrollContent;

    public CustomGroup(float h){

        setSize(900,1280);

        // Culling to the view's 900x1280 rectangle lets children outside the visible area be
        // skipped when drawing.
        setCullingArea(new Rectangle(0, 0, 900, 1280));


        scrollContent = new Group();
        scrollContent.setSize(900,h);
        addActor(scrollContent);

        final CustomBgActor customBgActor = new CustomBgActor();
        customBgActor.setWidth(900);
        customBgActor.setPosition(-90,0);
        customBgActor.toBack();
        scrollContent.addActor(customBgActor);

    }
    public void update(float percent){
        // Example: with h=3000, percent 0 gives y=-1720, which shows the top of the content; 0.5
        // gives -860; 1 gives 0, which shows the bottom.
        scrollContent.setY((scrollContent.getHeight()-1280)*(percent-1));
    }

    @Override
    public void dispose() {

    }
}
