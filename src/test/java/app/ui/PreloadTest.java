package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.calmero.gamecenter.GameCenter;

public class PreloadTest {

	/**
	 * Counts the game-list calls the server has recorded, matching the call name in each path.
	 */
	private static int listRequests() {
		int n = 0;
		for (int i = 0; i < Host.server.requests.size(); i++) {
			if (Host.server.requests.get(i).contains("contents_nesting_list")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void preloadedListAndImagesServeThePortal() throws Exception {
		Host.start();
		GameCenter.loadMoreGameData();
		GameCenter.loadMoreGameImages();
		assertEquals(3, HomeScreen.games.size());
		assertNotNull(HomeScreen.images[2]);
		int before = listRequests();

		HomeScreen home = Host.openPortal();
		// Equal counts show that the portal reused HomeScreen.games rather than asking for the
		// list again.
		assertEquals("no second list", before, listRequests());
		assertEquals(3, ((Menu) home.children.elementAt(0)).items.size());
	}
}
