package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class OpenPortalTest {

	@Test
	public void opensAndListsTheServersOtherGamesWithImages() throws Exception {
		Host.start();
		HomeScreen home = Host.openPortal();
		assertNotNull("logged in", PortalCanvas.currentUser);
		// The server leaves out the calling game, so three of its games are listed.
		assertEquals(3, HomeScreen.games.size());
		String[] types = { "Puzzle", "Racing", "Action" };
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], ((GameEntry) HomeScreen.games.elementAt(i)).typeName);
			assertNotNull("image of " + types[i], HomeScreen.images[i]);
		}
		// The list is the home screen's first child.
		Menu list = (Menu) home.children.elementAt(0);
		assertEquals(3, list.items.size());
	}
}
