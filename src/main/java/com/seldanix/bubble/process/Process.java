/*
 * Contract for an object that holds a progress value: init prepares it, setProcess sets the
 * fraction and getProcess reads it back. setV takes one more float.
 */
package com.seldanix.bubble.process;

public interface Process {
	
	public void init();
	
	public void setProcess(float fraction); 
	
	public void setV(float v); 
	
	public float getProcess();

}
