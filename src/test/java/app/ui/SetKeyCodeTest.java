package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.calmero.gamecenter.GameCenter;

public class SetKeyCodeTest {

	@Test
	public void screensBuiltAfterwardsLayOutAtTheGivenSize() throws Exception {
		Host.start();
		GameCenter.SetKeyCode(176, 208);
		MessageBox box = new MessageBox();
		// a message box is a centred box of 2/3 the width and 1/3 the height
		assertEquals(117, box.width);
		// 208 / 3 = 69.3, rounded down; 176 * 2 / 3 = 117.3 likewise.
		assertEquals(69, box.height);
		// Centred: (176 - 117) / 2 = 29 and (208 - 69) / 2 = 69, halves dropped.
		assertEquals(29, box.left);
		assertEquals(69, box.top);
	}
}
