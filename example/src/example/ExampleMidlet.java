/*
 * Connects a small form to the GameCenter calls. The constructor configures GameCenter, builds the
 * form, adds the four commands and registers itself as their listener, and startApp shows the
 * form. Every command first passes on the close-game choice. More games then opens the portal
 * right away, while the other commands run on a new thread and write their outcome into the result
 * item.
 */
package example;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import com.calmero.gamecenter.GameCenter;

/**
 * A game's use of the library: a form whose commands call GameCenter.
 */
public class ExampleMidlet extends MIDlet implements CommandListener {
	private Form form = new Form("Game center example");
	/**
	 * NUMERIC with at most nine characters keeps any entry within int range, since 999999999 is
	 * below 2^31-1, so parseInt below does not overflow.
	 */
	private TextField score = new TextField("Score", "100", 9, TextField.NUMERIC);
	/**
	 * Index 0 is "no" and index 1 is "yes"; commandAction reads index 1 as true.
	 */
	private ChoiceGroup closeGame = new ChoiceGroup("Close game when opening a page", ChoiceGroup.EXCLUSIVE,
			new String[] { "no", "yes" }, null);
	private StringItem result = new StringItem("Result", "");
	private Command moreGames = new Command("More games", Command.SCREEN, 1);
	private Command login = new Command("Log in", Command.SCREEN, 2);
	private Command upload = new Command("Upload score", Command.SCREEN, 3);
	private Command preload = new Command("Preload", Command.SCREEN, 4);

	public ExampleMidlet() {
		// Runs before the form gets its listener, so every command works under this configuration.
		GameCenter.setConfig("example", 1000, "demo-key", "demo-secret");
		form.append(score);
		form.append(closeGame);
		form.append(result);
		form.addCommand(moreGames);
		form.addCommand(login);
		form.addCommand(upload);
		form.addCommand(preload);
		form.setCommandListener(this);
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(form);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void commandAction(final Command c, Displayable d) {
		// Read again on each command, so a change of choice applies from the next command with no
		// separate listener.
		GameCenter.setCloseGameWhenToBrowser(closeGame.getSelectedIndex() == 1);
		if (c == moreGames) {
			GameCenter.call_MoreGame(this);
			return;
		}
		// Placeholder that stays until the worker thread writes the call's outcome.
		result.setText("...");
		// Network and SMS calls block, so they run off the UI thread.
		new Thread() {
			public void run() {
				if (c == login) {
					GameCenter.login();
					result.setText("isLogin: " + GameCenter.isLogin());
				} else if (c == upload) {
					result.setText("uploadScore_sms: " + GameCenter.uploadScore_sms(Integer.parseInt(score.getString())));
				} else if (c == preload) {
					GameCenter.loadMoreGameData();
					GameCenter.loadMoreGameImages();
					result.setText("preloaded");
				}
			}
		}.start();
	}
}
