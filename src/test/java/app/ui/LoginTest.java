package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.calmero.gamecenter.GameCenter;

public class LoginTest {

	@Test
	public void loginLogsIn() throws Exception {
		Host.start();
		assertFalse(GameCenter.isLogin());
		GameCenter.login();
		assertTrue(GameCenter.isLogin());
	}

	@Test(timeout = 20000)
	public void loginAnsweredWithAnExpiredSessionLogsInAgainOnlyOnce() throws Exception {
		Host.start();
		Host.server.loginExpires = true;
		int before = Host.server.requests.size();
		try {
			GameCenter.login();
			assertFalse(GameCenter.isLogin());
			// the login, the login again, and the login repeated
			assertEquals(3, Host.server.requests.size() - before);
		} finally {
			// Reset in finally so that a failing assertion does not leave the server refusing
			// later logins in this JVM.
			Host.server.loginExpires = false;
		}
	}
}
