/*
 * Checks that Menu wraps up and down and scrolls the selected row into view, and that
 * TextBlock.wrapText gives a char wider than the line its own line.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import engine.base.GameCanvas;

public class MenuRulesTest {

	/**
	 * Sets the action for exactly one update and then clears it, so later updates see no key.
	 */
	private static void press(Menu menu, int action) {
		GameCanvas.pressAction = action;
		menu.update();
		GameCanvas.pressAction = 0;
	}

	/**
	 * A row counts as in view when its top and bottom, less the private scrollY read by
	 * reflection, lie within 0 to visibleHeight.
	 */
	private static void assertSelectedInView(Menu menu, int index) throws Exception {
		assertEquals(index, menu.selected);
		Field scroll = Menu.class.getDeclaredField("scrollY");
		scroll.setAccessible(true);
		int scrollY = scroll.getInt(menu);
		TextItem item = (TextItem) menu.items.elementAt(index);
		assertTrue("row " + index + " above the view", item.getTop() - scrollY >= 0);
		assertTrue("row " + index + " below the view", item.getBottom() - scrollY <= menu.visibleHeight);
	}

	@Test
	public void upAndDownWrapAndScrollTheSelectionIntoView() throws Exception {
		Host.start();
		Menu menu = new Menu();
		for (int i = 0; i < 10; i++) {
			menu.addTextItem("row " + i);
		}
		int rowHeight = ((TextItem) menu.items.elementAt(0)).height;
		// Only three rows fit, so moving past row 2 forces the menu to scroll.
		menu.setBounds(0, 0, 100, rowHeight * 3);
		menu.selectFirst();

		press(menu, 1); // up from the first row
		assertSelectedInView(menu, 9);
		press(menu, 6); // down from the last row
		assertSelectedInView(menu, 0);
		// Rows 3 and 4 lie below the first view, so reaching them must scroll down; stepping back
		// up to 3 must keep it visible.
		for (int i = 1; i <= 4; i++) {
			press(menu, 6);
			assertSelectedInView(menu, i);
		}
		press(menu, 1);
		assertSelectedInView(menu, 3);
	}

	@Test(timeout = 20000)
	public void wrapGivesACharWiderThanTheWidthALineOfItsOwn() throws Exception {
		Host.start();
		// A width of 1 is narrower than any char, so each char gets a line and the newline also
		// breaks: "a", "b", "c", "d" make 4 items.
		TextBlock block = TextBlock.wrapText("ab\ncd", 1, Theme.smallFont);
		assertEquals(4, block.items.size());
		assertEquals("a", ((TextItem) block.items.elementAt(0)).text);
		assertEquals("d", ((TextItem) block.items.elementAt(3)).text);
	}
}
