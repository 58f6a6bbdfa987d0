/*
 * Background thread that logs in when no user is set, then builds the home screen, or clears the
 * busy flag if login still fails.
 */
package app.ui;

final class LoginLoader extends Thread {

    private PortalCanvas portal;

    LoginLoader(PortalCanvas portal) {
    	this.portal = portal;
    }

	public final void run() {
        if (portal.currentUser == null) {
        	portal.refreshUser();
        }

        if (portal.currentUser != null) {
            portal.homeScreen = new HomeScreen();
        } else {
            portal.clearBusy();
        }
    }
}
