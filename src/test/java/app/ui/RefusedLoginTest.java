package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.calmero.gamecenter.GameCenter;

public class RefusedLoginTest {

	@Test
	public void refusedSignatureShowsTheMappedMessageUntilFire() throws Exception {
		Host.start();
		// The key stays known to the server while the secret differs, so the signature check is
		// what fails.
		GameCenter.setConfig("example", 1000, "demo-key", "wrong-secret");
		GameCenter.call_MoreGame(Host.game);
		Host.waitFor("the message box", new Callable<Boolean>() {
			public Boolean call() {
				return PortalCanvas.screens[1] instanceof MessageBox;
			}
		});
		Menu text = (Menu) ((MessageBox) PortalCanvas.screens[1]).children.elementAt(0);
		// The message is wrapped over several rows, so they are joined before the comparison.
		StringBuffer shown = new StringBuffer();
		for (int i = 0; i < text.items.size(); i++) {
			shown.append(((TextItem) text.items.elementAt(i)).text);
		}
		assertEquals("\u767b\u9646\u5931\u8d25\uff0c\u8bf7\u4f7f\u7528\u6b63\u786e\u65b9\u5f0f\u8fdb\u884c\u767b\u9646\uff01",
				shown.toString());
		assertNull(PortalCanvas.currentUser);

		Host.press(Host.keyOf(Canvas.FIRE));
		Host.waitFor("the box to close", new Callable<Boolean>() {
			public Boolean call() {
				return PortalCanvas.screens[1] == null;
			}
		});
	}
}
