/*
 * A Runnable that refreshes the wrapped element's name, then calls setOrigin(1) on it.
 */
package app.level.parse;

public class ResetOriginTask implements Runnable {
	public final LevelActions level;

	public ResetOriginTask(LevelActions level) {
		this.level = level;
	}

	@Override
	public void run() {
		this.level.data.updateName();
		this.level.data.setOrigin(1);
	}
}
