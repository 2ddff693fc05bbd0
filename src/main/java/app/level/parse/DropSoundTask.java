/*
 * A Runnable that plays the "sound.drop" effect when run, unless it was built silent; run never
 * reads the stored level.
 */
package app.level.parse;

import framework.util.SoundPlayer;

public class DropSoundTask implements Runnable {
	public final LevelActions level;
	public final boolean silent;

	public DropSoundTask(LevelActions level, boolean silent) {
		this.level = level;
		this.silent = silent;
	}

	@Override
	public void run() {
		if (!this.silent) {
			SoundPlayer.play("sound.drop");
		}
	}
}
