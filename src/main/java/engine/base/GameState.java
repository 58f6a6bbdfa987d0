/*
 * Frame-driven state machine: setting pendingState makes the next update call applyState and store
 * the value as currentState; otherwise idleTicks counts idle frames.
 */
package engine.base;

public abstract class GameState {
	public int currentState = 0;//当前游戏界面状态
	public int pendingState = -1;//游戏状态更新
	public int idleTicks=0;//状态未切换的帧数

	public void update() {
		beforeUpdate();
		if (pendingState != -1) {
			int select=pendingState;
			applyState(select);
			currentState  = select;
			idleTicks=0;
			pendingState = -1;
		} else
			idleTicks++;
	}
	public abstract void applyState(final int actionCode);
	public abstract void beforeUpdate();
}
