/*
 * Checks the score SMS: a send records one message holding the key and score and returns true;
 * once sending fails, the call returns false and records nothing more.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import com.calmero.gamecenter.GameCenter;

public class UploadScoreTest {

	@Test
	public void uploadSendsKeyAndScoreAndTellsWhenSendingFails() throws Exception {
		Host.start();
		GameCenter.setConfig("example", 1000, "demo-key", "demo-secret");
		assertTrue(GameCenter.uploadScore_sms(4200));
		assertEquals(1, Connection.sent.size());
		assertEquals("sms://1065000000 #demo-key#4200#", Connection.sent.get(0));

		Connection.failSending = true;
		assertFalse(GameCenter.uploadScore_sms(10));
		assertEquals(1, Connection.sent.size());
	}
}
