/*
 * Starts the engine's MIDlet in the headless host and polls 100 times at 50 ms, about five
 * seconds, until a GameCanvas is current, then checks that it is in full-screen mode.
 */
package engine.base;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MyMidletHostTest {

	@Test
	public void hostShowsTheGameCanvasFullScreen() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "engine.base.MyMidlet" });
		Displayable current = null;
		for (int i = 0; i < 100 && !(current instanceof GameCanvas); i++) {
			Thread.sleep(50);
			// The display may still be null before the MIDlet sets it, so current stays null and
			// polling goes on.
			DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
			current = display == null ? null : display.getCurrent();
		}
		assertTrue("current: " + current, current instanceof GameCanvas);
		assertTrue(MIDletBridge.getMIDletAccess().getDisplayAccess().isFullScreenMode());
	}
}
