/*
 * Static facade that forwards every call to static members of PortalCanvas and keeps no state of
 * its own, so all effects and any required call order live in PortalCanvas.
 */
package com.calmero.gamecenter;

import app.ui.PortalCanvas;

import javax.microedition.midlet.MIDlet;

/**
 * 游戏中心中间件的统一入口
 */
public class GameCenter {
	public static void call_MoreGame(MIDlet midlet) {
		PortalCanvas.launch(midlet);
	}

	public static boolean uploadScore_sms(int score) {
		return PortalCanvas.sendScoreSms(score);
	}

	public static void login() {
		PortalCanvas.refreshUser();
	}

	public static void setConfig(String url, int gameId, String signKey, String signSecret) {
		PortalCanvas.setLoginParams(url, gameId, signKey, signSecret);
	}

    /**
     * Despite the name, this only passes the game's width and height to
     * PortalCanvas.setCanvasSize.
     */
    public static void SetKeyCode(int gameW, int gameH) {
        PortalCanvas.setCanvasSize(gameW, gameH);
    }

	/**
	 * Login is judged only by whether PortalCanvas.currentUser is non-null.
	 */
	public static boolean isLogin() {
		if (PortalCanvas.currentUser != null)
			return true;
		else
			return false;

	}

	/**
	 * Maps to PortalCanvas.showLoading, and loadMoreGameImages below maps to hideLoading.
	 */
	public static void loadMoreGameData(){
		PortalCanvas.showLoading();
	}

	public static  void loadMoreGameImages(){
		PortalCanvas.hideLoading();
	}

    /** 
     * 设置跳转到浏览器时是否关闭游戏
     * @param isClose 是否关闭游戏
     */
	public static void setCloseGameWhenToBrowser(boolean isClose){
    	// The flag is only stored in PortalCanvas.pendingReset, and PortalCanvas decides how it is
    	// used.
    	PortalCanvas.pendingReset = isClose;
    }
}
