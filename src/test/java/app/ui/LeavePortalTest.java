/*
 * Opens the portal over the example's form and presses the right soft key, expecting the display
 * to return to that same form.
 */
package app.ui;

import static org.junit.Assert.assertSame;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

import engine.base.GameCanvas;

public class LeavePortalTest {

	@Test
	public void rightSoftKeyGivesTheScreenBackToTheGame() throws Exception {
		Host.start();
		final Displayable gameScreen = Host.current();
		Host.openPortal();
		Host.press(GameCanvas.softKeyRight);
		Host.waitFor("the game's screen", new Callable<Boolean>() {
			public Boolean call() {
				return Host.current() == gameScreen;
			}
		});
		assertSame(gameScreen, Host.current());
	}
}
