/*
 * Base class for game screens. It adds a loading phase to GameState: while isLoading is set,
 * update advances a progress counter instead of the state machine, and render draws a green bar
 * instead of the screen. Once progress reaches progressMax, the normal update and draw resume.
 * Subclasses supply step to enter a state and draw to paint.
 */
package engine.base;

import javax.microedition.lcdui.Graphics;

public abstract class ProgressScreen extends GameState{//界面处理方法

	public int width;
	public int height;
	/**
	 * Static, so the counter is shared by every screen instance.
	 */
	private static int progress = 0;//当前加载进度
	private static int progressMax = 10;//进度加载最大
	private boolean isLoading;//是否正在显示加载进度
	private boolean advancing;//是否推进加载进度
	public ProgressScreen() {//初始类，无参构造函数
		// The size is copied at construction, so a screen built before a sizeChanged keeps the old
		// dimensions.
		width = GameCanvas.screenWidth;//全局变量-获取游戏画布的宽度screenWidth
		height = GameCanvas.screenHeight;//全局变量-获取游戏画布的高度screenHeight
		GameCanvas.debugInfo=""+width+"  "+height;
	}

	public final void update() {
		if (isLoading){
			if(advancing)
			{
				progress++;
			}
			// Loading ends at progressMax even when advancing is false, because this check runs
			// every frame.
			if (progress >= progressMax) {// 加载完成
				isLoading = false;
				advancing = false;
			}
		} else
			super.update();
	}

	public final void applyState(final int state) {//功能
		step(state);//进入新状态
	}

	public final void render(final Graphics g) {//绘制当前画面
		if (isLoading) {//绘制加载进度
			drawLoadingMessage(g);
			return;
		}
		if (currentState == -1) {
			System.out.println("  myscreen  尚未初始化  !!!!");
			return;
		}
		draw(g);
	}

	public abstract void step(int state);//进入新状态
	public static void handleDrag(){};
	public abstract void draw(Graphics g);//绘制画面
	/**
	 * 绘制加载进度的方法
	 */
	protected void drawLoadingMessage(final Graphics g) {//绘制加载进度

		g.setClip(0, 0, width, height);//屏幕位置
		int bgFillColor=0x000000;//背景颜色
		g.setColor(bgFillColor);//背景颜色编号
		g.fillRect(0, 0, width, height);//绘制黑色背景
		int progressColor=0x00ff00;//进度条颜色
		g.setColor(progressColor);//绘制绿色进度条

		final int pb_x_offset = width / 30;//进度条的x轴，整屏宽度的1/30
		final int pb_w = width - pb_x_offset - pb_x_offset;//进度条宽度
		final int pb_h = height / 16;//进度条高度，仅占满屏幕高度的1/16
		// For a 240×320 screen, pb_h is 20 and pb_y is 140, so the bar sits just above the centre.
		final int pb_y = (height >> 1) - pb_h;//进度条的y坐标
		g.drawRect(pb_x_offset, pb_y, pb_w, pb_h);//绘制进度条

		// The +1 means some fill always shows: with width 240, pb_w is 224, so progress 0 fills 22
		// pixels and progress 9 fills all 224.
		final int pw = pb_w * (progress + 1) / progressMax;//已加载部分的宽度
		g.fillRect(pb_x_offset, pb_y, pw, pb_h);//绘制已加载部分


	}
}
