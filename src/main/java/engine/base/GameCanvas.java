/*
 * Full-screen canvas that drives the game with a fixed-rate loop. Key and pointer callbacks only
 * record raw input in static fields. Each pass of run calls mainLogic, which turns that input into
 * per-frame action codes, updates the current ProgressScreen, and then paints it synchronously.
 * Because all state is static, screens read pressAction and the other action fields directly. run
 * never returns, so it occupies whichever thread calls it.
 */
package engine.base;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends Canvas implements Runnable{//游戏画布
	
	/**
	 * 左右功能键
	 */
	public static int softKeyLeft=-21;
	public static int softKeyRight=-22;

	private static int frameCount=0;//画面帧数记数器

	/**
	 * With 100 ms per frame the loop runs at most 10 frames a second.
	 */
	private static int frameTime=100;//每帧目标时长（毫秒）
	
	private static ProgressScreen currentScreen;//记录当前的游戏画面
	
	public static short screenWidth;
	public static short screenHeight;
	/**
	 * Height taken before full-screen mode is set. sizeChanged stores a new size only while
	 * screenHeight still equals this value, so once a different height has been stored, later size
	 * changes are ignored.
	 */
	public static short initialHeight;


	
	private static boolean isPause=false;//isPause，如果游戏暂停为true，否则为false。

	/*
	 * 对外接口引用
	 */
	private static MIDlet midlet;//
	
	/*
	 * 系统缓冲
	 */
	private static Graphics g;//Graphics类用于字符串、图像、形状、文字等的绘制等
	private static long startTime;
	private static long elapsedTime;
	
	private static Image buffer;
	public static String debugInfo=null;
	public static int loadState=0;//加载状态，等于loadingState时门户等待
	public static int loadingState=1;
	/*
	 * 按键
	 */
	public static int extraAction=0;//第一次按键
	public static int pressAction=0;//按键情况
	public static int currentAction =0;//当前按键
	public static int repeatAction=0;//循环按键
	private static boolean pointerPressed=false;//指针按下记录
	
	private static int pressX=0;//X坐标
	private static int pressY=0;//Y坐标
	private static boolean dragged=false;//记录拖动
	private static int dragX=0;//X轴
	private static int dragY=0;//Y轴

	private static int oldState=0;



	/**
     * 判断手机按键状态
     */
	private static int nowState=0;
    public static short keyonTick = 0; 


	/**
	 * The height is read before switching to full screen so initialHeight keeps the earlier value,
	 * and the size fields are read after the switch.
	 */
	public GameCanvas(MIDlet midlet) {
    GameCanvas.midlet = midlet;
    initialHeight=(short)getHeight();
    setFullScreenMode(true);
    screenWidth=(short)getWidth();//获取游戏画布的宽度
    screenHeight=(short)getHeight();//获取游戏画布的高度

}
	/**
	 * 运行游戏
	 * -进行游戏初始化游戏开始菜单等
	 */
	public final void run() {
		while(true){
			frameCount++;
			// Any exception from a frame is swallowed so the loop keeps running.
			try{
				startTime=System.currentTimeMillis();
				mainLogic();
				// While hidden, logic still runs but nothing is painted; serviceRepaints makes the
				// paint finish before the frame time is measured.
				if(!isPause){
					repaint();
					serviceRepaints();
				}
				
				//休眠时间计算
				elapsedTime=System.currentTimeMillis()-startTime;
				// Pads each frame to frameTime. For example, a 30 ms frame sleeps 70 ms,
				// while a frame over 100 ms gets no sleep and is not slowed further.
				if(elapsedTime<frameTime){
					try{
						Thread.sleep(frameTime-elapsedTime);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
				}
				elapsedTime=System.currentTimeMillis()-startTime;
			}catch (Exception e) {
					
				}
			}
	}
	
	/**
	 * The next frame updates and draws this screen; null leaves both update and paint idle.
	 */
	public static void setScreen(ProgressScreen screen){
		currentScreen=screen;
	}//设置显示游戏

	protected final void sizeChanged(final int w, final int h){
		if (initialHeight==screenHeight){
			screenHeight=(short)h;
			screenWidth=(short)w;
			debugInfo=""+screenWidth+"  "+screenHeight;
		}
		super.sizeChanged(w, h);//界面width,高度height改变,
	}
	
	/**
	 * 核心类:按键状态更新及当前画面逻辑
	 */
	private void mainLogic(){

		// Clearing last frame's actions first means a screen never sees a stale key.
		pressAction=0;
		extraAction=0;
		currentAction =0;
		repeatAction=0;

		/*
		 * 更新游戏
		 */
		if(oldState!=nowState) {
			oldState=nowState;
			pressAction=mapKeyToAction(nowState);
			keyonTick = 0;
		} else if (nowState!=0) {
			keyonTick++;
		} else {
			keyonTick = 0;
		}
        repeatAction=mapKeyToAction(nowState);
        currentAction =mapKeyToAction(nowState);
        if(pressAction!=0) extraAction=mapKeyToAction(nowState);
        else extraAction=0;
		
		// Both are zeroed every frame, so one keyPressed yields actions for a single frame;
		// holding the key gives nothing more, since keyRepeated is empty.
		oldState=0;
		nowState=0;

		// The screen update comes after the key mapping, so it sees this frame's actions.
		if(currentScreen != null)
			currentScreen.update();
		// The pointer flag is cleared after the update, so a tap is visible to the screen for one
		// frame.
		if(pointerPressed)
			pointerPressed=false;


		
	}

	/**
	 *绘制游戏
	 */
	public final void paint(final Graphics g) {
		// Draws nothing while paused or before setScreen has been called.
		if (isPause) return;
		if (currentScreen == null)
			return;
		GameCanvas.g = g;
		buffer=null;//图像
		currentScreen.render(g);
		if(debugInfo!=null){
		}
	}
	

	// - 挂起事件
    // ----------------------------------------------------------------------------
	public final void hideNotify(){
        // Dropping any pending key here keeps it from being delivered after resume.
        isPause=true;
        repeatAction=0;
		oldState=0;
		nowState=0;
    }

	// - 恢复事件
	// ----------------------------------------------------------------------------
	public final void showNotify() {
		isPause=false;
		repeatAction=0;
		oldState=0;
		nowState=0;
	}

	// - 按键事件（keyCode，当前按下的具体键）
	// ----------------------------------------------------------------------------
	public final void keyPressed(int keyCode){//按键时的事件
		debugInfo="keyCode:"+keyCode;
		nowState=keyCode;
	}
	
	public final void keyReleased(int keyCode){//抬起按键时的事件
		// Only releasing the recorded key clears the state; releasing a different key leaves it as
		// it is.
		if (keyCode==nowState)
		{
			nowState=0;
			oldState=0;
		}
	}

	public final void keyRepeated(int keyCode){//重复按键时的事件
	}

	// 左右功能键映射为自定义动作码 99 / 98，其余按游戏动作处理
	private int mapKeyToAction(final int keyCode) {
		if(keyCode==0)
			return 0;
		else if(keyCode==softKeyRight)
			return 98;
		else if(keyCode==softKeyLeft)
			return 99;
		else
		return super.getGameAction(keyCode);
	}
	protected final void pointerPressed(int x, int y){
		pointerPressed=true;
		pressX=x;
		pressY=y;
	}
	protected final void pointerReleased(int x, int y){
		pointerPressed=false;
		dragged=false;

	}
	/**
	 * Stores the latest drag point, then calls the static ProgressScreen.handleDrag on every move
	 * event.
	 */
	protected final void pointerDragged(int x, int y){
		if (!dragged){
			dragged=true;
		}
		dragX=x;
		dragY=y;
		ProgressScreen.handleDrag();

	}
	
}
