/*
 * Background thread that shows the prepared home screen and ends the busy spinner.
 */
package app.ui;

final class MenuLoader extends Thread {

    private PortalCanvas portal;

    MenuLoader(PortalCanvas portal) {
    	this.portal = portal;
    }

	public final void run() {
		portal.setCurrentScreen(PortalCanvas.homeScreen);
		portal.clearBusy();
	}
}
