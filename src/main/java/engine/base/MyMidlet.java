/*
 * MIDlet entry point that builds the GameCanvas once in its constructor and shows it from
 * startApp. It also handles the back and clear commands of a log form.
 */
package engine.base;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/* 
 * 
 * 显示“游戏”启动界面,创建游戏界面 
 */
public class MyMidlet extends MIDlet implements CommandListener {
    private GameCanvas gameCanvas;//游戏画布

    public MyMidlet() {
		Display.getDisplay(this);
        gameCanvas = new GameCanvas(this);
	}

    public void startApp() {
    	// startApp runs again on each resume, so it re-shows the same canvas instance.
    	Display.getDisplay(this).setCurrent(gameCanvas);
    }
    public void pauseApp() {
    }
    public void destroyApp(boolean unconditional) {
    }

    
	/*
	 * 游戏运行信息表单和命令对象
	 */
	private Form logForm;
	private Command backCommand;
	private Command clearCommand;

	/**
	 * Acts only on commands coming from logForm: back returns to the game canvas, and clear
	 * empties the form.
	 */
	public void commandAction(Command c, Displayable s) {
		if (s==logForm)
		{
			if (c==backCommand)
			{
				Display.getDisplay(this).setCurrent(gameCanvas);
				
    			gameCanvas.setFullScreenMode(true);//显示界面为全屏

			}
			else if (c==clearCommand)
			{
				// The form and its two commands are built lazily, reusing Command objects that
				// already exist.
				if (logForm==null)
				{
					logForm=new Form("LOG",null);
					logForm.addCommand(clearCommand==null?clearCommand=new Command("清除",Command.OK,0):clearCommand);//添加清除命令到本表单游戏信息
					logForm.addCommand(backCommand==null?backCommand=new Command("返回",Command.BACK,0):backCommand);//添加后退命令至本表单显示游戏信息
					logForm.setCommandListener(this);
				}
				logForm.deleteAll();//清除此表单中的所有项目
			}
		}
	}
}
