/*
 * Reconfigures GameCenter and logs in, expecting the server's last request to carry the new game
 * id and key, and the new secret's signature to be accepted.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.calmero.gamecenter.GameCenter;

public class SetConfigTest {

	@Test
	public void requestsGoToTheConfiguredGameWithItsKeyAndSecret() throws Exception {
		Host.start();
		GameCenter.setConfig("other", 1001, "other-key", "other-secret");
		GameCenter.login();
		assertEquals("/op/games/1001/auto_reg other-key", Host.server.requests.get(Host.server.requests.size() - 1));
		assertTrue("signature accepted", GameCenter.isLogin());
	}
}
