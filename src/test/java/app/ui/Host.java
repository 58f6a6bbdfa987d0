package app.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stubs.GameCenterServer;

/**
 * Starts the server stand-in and the example MIDlet in MicroEmulator's headless host, once a JVM
 * (surefire forks one a test class), and presses keys as the host does.
 */
final class Host {
	static GameCenterServer server;
	static MIDlet game;

	static void start() throws Exception {
		// Runs once a JVM; later calls reuse the same server and MIDlet.
		if (game != null) {
			return;
		}
		server = new GameCenterServer(new File("stubs/data"));
		// Set before Headless starts the MIDlet, so the port is in place before its first request.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// The system class loader makes the MIDlet share classes with the tests, so they can read
		// statics such as PortalCanvas.screens.
		Headless.main(new String[] { "--appclassloader", "system", "example.ExampleMidlet" });
		waitFor("the example's form", new Callable<Boolean>() {
			public Boolean call() {
				return current() instanceof javax.microedition.lcdui.Form;
			}
		});
		// Taken once the form shows, so this is the example MIDlet.
		game = MIDletBridge.getCurrentMIDlet();
	}

	static Displayable current() {
		// Gives null while no MIDlet or display is up yet.
		DisplayAccess display = MIDletBridge.getMIDletAccess() == null ? null
				: MIDletBridge.getMIDletAccess().getDisplayAccess();
		return display == null ? null : display.getCurrent();
	}

	/** Presses a key code and releases it after a few frames. */
	static void press(int keyCode) throws InterruptedException {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(keyCode);
		// held for a few frames of the 100 ms loop, as a finger does
		Thread.sleep(300);
		display.keyReleased(keyCode);
	}

	static int keyOf(int gameAction) {
		// Needs a Canvas to be current: on the example's form the cast fails.
		return ((Canvas) current()).getKeyCode(gameAction);
	}

	/** Opens the portal as the game does and waits for its home screen. */
	static HomeScreen openPortal() throws Exception {
		com.calmero.gamecenter.GameCenter.call_MoreGame(game);
		waitFor("the home screen", new Callable<Boolean>() {
			public Boolean call() {
				return PortalCanvas.screens[0] instanceof HomeScreen;
			}
		});
		return (HomeScreen) PortalCanvas.screens[0];
	}

	static void waitFor(String what, Callable<Boolean> done) throws Exception {
		// Polls every 50 ms for up to 15 s, then fails with the name of what it was waiting for.
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
