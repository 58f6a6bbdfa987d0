package app.ui;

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
}
