/*
 * Hands its target actor back to an object pool in a single act and then reports completion.
 * Without a pool set, it simply completes.
 */
package com.seldanix.bubble.myaction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

public class MyRemoveAction extends Action {
	
	Pool flushablePool;
	
	public void setFlushablePool (Pool flushablePool) {
		this.flushablePool = flushablePool;
	}

	public boolean act (float delta) {
		if(flushablePool!=null){
			flushablePool.free(target);
		}
		return true;
	}

	public void reset () {
		super.reset();
		flushablePool = null;
	}
	
	
	/**
	 * Restarting clears the pool, so the action frees nothing again unless setFlushablePool is
	 * called once more.
	 */
	@Override
	public void restart() {
		super.restart();
		flushablePool = null;
	}
	
	
}
