/*
 * Empties the shared LevelActions' action lists, current action and points, then refreshes the
 * element's name and has the screen's element scanner scan it again.
 */
package app.level.parse;

public class ClearLevelTask implements Runnable {
	public final LevelActions state;

	public ClearLevelTask(LevelActions state) {
		this.state = state;
	}

	@Override
	public void run() {
		this.state.actions2.clear();
		this.state.currentAction = null;
		this.state.actions.clear();
		this.state.points.clear();
		this.state.data.updateName();
		this.state.data.screen.elementScanner.scan(this.state.data);
	}
}
