/*
 * Draws no background. When the process completes, it forwards the stored index and flag to the
 * win dialog, so each bar can report which slot finished.
 */
package com.seldanix.bubble.process;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.seldanix.bubble.dialog.WinDlg;

public class DrawNoBg implements DrawBg {

	WinDlg winDlg;
	int index;
	boolean isLess4;
	
	public DrawNoBg(WinDlg winDlg, int index, boolean isLess4) {
		super();
		this.winDlg = winDlg;
		this.index = index;
		this.isLess4 = isLess4;
	}

	@Override
	public void drawBg(Batch batch, float x, float y) {

	}

	@Override
	public void processComplete() {
		winDlg.processComplete(index, isLess4);
	}

}
