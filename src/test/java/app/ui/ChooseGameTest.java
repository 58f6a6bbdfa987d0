/*
 * Checks that choosing a game in the portal asks the host to open its page, and that the game
 * closes only when GameCenter has been told to. Page requests are seen as host messages gathered
 * by a listener. The first FIRE, after one move down, must leave the game running. The second,
 * after setCloseGameWhenToBrowser(true), must end it.
 */
package app.ui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import com.calmero.gamecenter.GameCenter;

public class ChooseGameTest {

	@Test
	public void fireOpensTheGamesPageAndClosesTheGameWhenAsked() throws Exception {
		// A Vector because host threads add to it while the test polls it.
		final List<String> messages = new Vector<String>();
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.add(text);
			}
		});
		Host.start();
		Host.openPortal();
		Host.press(Host.keyOf(Canvas.DOWN));
		Host.press(Host.keyOf(Canvas.FIRE));
		Host.waitFor("the page request", new Callable<Boolean>() {
			public Boolean call() {
				return messages.size() == 1;
			}
		});
		// The message itself is the failure text, so a wrong page shows what did arrive.
		assertTrue(messages.get(0), messages.get(0).endsWith("http://gmu.g188.net/cmgcenter/games/1002"));
		assertSame("the game runs on", Host.game, MIDletBridge.getCurrentMIDlet());

		GameCenter.setCloseGameWhenToBrowser(true);
		Host.press(Host.keyOf(Canvas.FIRE));
		Host.waitFor("the second page request", new Callable<Boolean>() {
			public Boolean call() {
				return messages.size() == 2;
			}
		});
		Host.waitFor("the game to close", new Callable<Boolean>() {
			public Boolean call() {
				return MIDletBridge.getCurrentMIDlet() != Host.game;
			}
		});
	}
}
