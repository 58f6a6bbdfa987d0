package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.calmero.gamecenter.GameCenter;

public class ExpiredSessionTest {

	@Test
	public void expiredSessionLogsInAgainAndKeepsTheRepeatedList() throws Exception {
		Host.start();
		GameCenter.login();
		// The client still holds this key after the server forgets it below, so opening the portal
		// meets an expired session.
		String expired = PortalCanvas.currentUser.sessionKey;
		Host.server.expireSessions();

		Host.openPortal();
		assertEquals(3, HomeScreen.games.size());
		// An empty second slot means that no error box was shown.
		assertNull("no error box", PortalCanvas.screens[1]);
		assertFalse(expired.equals(PortalCanvas.currentUser.sessionKey));
	}
}
