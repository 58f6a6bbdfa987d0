/*
 * Serves as the base for UI elements: maps GameCanvas key state to action codes and passes them to
 * an ActionListener, either at once or after a short delay. Each frame, update runs tick and then
 * handleKey.
 */
package app.ui;

import engine.base.GameCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Widget {
	public boolean visible;
	public Font font;
	public ActionListener listener;
	private boolean armed = true;
	private int pendingAction = -1;
	private byte tickCount;
	public int selectAction = 1;
	public int backAction = 2;
	public int upAction = -2;
	public int downAction = -3;
	private int defaultAction = -2;
	public boolean enabled = true;
	public Panel owner;

	public Widget() {
		visible = true;
	}

	public void paint(Graphics g) {
		if (font != null) {
			g.setFont(font);
		}
	}

	public void update() {
		tick();
		handleKey();
	}

	/**
	 * With arm set, the action is stored and tick delivers it two ticks later; otherwise it goes
	 * straight to the listener, and -1 is never delivered.
	 */
	public void fire(boolean arm, int action) {
		if (armed && arm) {
			pendingAction = action;
		} else {
			if (listener != null && action != -1) {
				listener.onAction(this, action);
			}
		}
	}

	public final void handleKey() {
		int key = GameCanvas.pressAction;
		if (enabled == false) {
			key = GameCanvas.extraAction;
		}
		switch (key) {
		// FIRE sends defaultAction (-2), which resetActions leaves alone and Menu turns into the
		// selected index.
		case Canvas.FIRE:
			fire(false, defaultAction);
			break;
		case 98:
			fire(false, downAction);
			break;
		case 99:
			fire(false, upAction);
			break;
		}
	}

	public final void resetActions() {
		backAction = -1;
		selectAction = -1;
		downAction = -1;
		upAction = -1;
	}

	/**
	 * After fire(true, 5), the second tick call reaches tickCount 2 and delivers 5.
	 */
	public final void tick() {
		if (!armed) {
			return;
		}
		if (pendingAction != -1) {
			tickCount++;
			if (tickCount >= 2) {
				tickCount = 0;
				fire(false, pendingAction);
				pendingAction = -1;
			}
		}
	}
}
