/*
 * A panel item for lives, capped at 8, that regains lives over time and shows a countdown. Each
 * frame, act checks whether 15 minutes have passed since lastLostTime, which refresh reads from
 * the stored settings. If they have, it either seeds 8 lives on first use or adds one life per
 * whole 15 minutes, caps the total at 8, stamps the current time and redraws. While the
 * unlimited-life end time is still ahead, the display shows that countdown in place of the count
 * and touch is disabled.
 */
package app.ui.panel2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.dialog.BuyHeartDialog;

import common.util.GameUtils;

import game.dailyreward.PlayerData;

import framework.util.SoundPlayer;
import framework.util.UiLoader;

public class LifeItem extends ItemBase {

	public long lastLostTime;

	public long unlimitedEndTime;

	public Label timeLabel;
	public Label fullLabel;
	public Actor unlimitedLabel;

	public LifeItem(boolean clickable) {
		super(clickable);
	}

	@Override
	public void act(float delta) {
		// 15 minutes is 900000 ms, so a loss 100000 ms ago leaves 800000 ms, shown as 13:20.
		long timeLeft = 1000 * 60 * 15 - (System.currentTimeMillis() - lastLostTime);

		if (timeLeft <= 0) {// every 15 minutes
			PlayerData playerData = PlayerData.getInstance();
			// On the first expiry without the initLives flag, lives are set to 8 and the flag is
			// stored. The loss time is not stamped in this branch.
			if (!GameUtils.getBoolean(playerData.settings, "initLives", false)) {
				GameUtils.putBoolean(playerData.settings, "initLives", true, false);
				GameUtils.putInteger(playerData.settings, "lives", 8, true);
			} else {
				long latestLostTime = GameUtils.getLong(playerData.settings, "lastLostLifeTime", 0);

				// For example, 40 minutes since the stored loss time gives 2 lives. The spare 10
				// minutes are dropped, because the stamp below is reset to now.
				int lostLives = (int) ((System.currentTimeMillis() - latestLostTime) / (1000 * 60 * 15));
				int totalLives = playerData.getLives() + lostLives;
				if (totalLives > 8) {
					totalLives = 8;
				}
				GameUtils.putLong(playerData.settings, "lastLostLifeTime", System.currentTimeMillis(), true);
				playerData.setLives(totalLives);
			}
			refresh();
		}

		// Once unlimited time has passed, the stored expiry is cleared so that later refreshes
		// show the normal count.
		if (unlimitedEndTime > 0 && unlimitedEndTime - System.currentTimeMillis() <= 0) {
			PlayerData.getInstance().setUnlimitedLifeExpireTime(0);
			unlimitedEndTime = 0;
			refresh();
		}

		if (unlimitedEndTime - System.currentTimeMillis() > 0) {
			timeLabel.setText(formatTime(unlimitedEndTime - System.currentTimeMillis()));
		} else if (value < 8) {
			timeLabel.setText(formatTime(timeLeft));
		}

		super.act(delta);
	}

	@Override
	public void bindUI() {
		UiLoader.bind(this, "myLifeItem");
	}

	@Override
	public void addAmount(int amount) {
		PlayerData playerData = PlayerData.getInstance();
		amount = playerData.getLives() + amount;
		// Adding 3 to 7 lives stores 8. Nothing is floored for negative amounts.
		playerData.setLives(amount > 8 ? 8 : amount);
		refresh();
	}

	@Override
	public void initUI() {
		super.initUI();
		timeLabel = (Label) findActor("timeLabel");
		fullLabel = (Label) findActor("fullLabel");
		unlimitedLabel = findActor("unlimited");
	}

	@Override
	public void refresh() {
		value = PlayerData.getInstance().getLives();
		lastLostTime = GameUtils.getLong(PlayerData.getInstance().settings, "lastLostLifeTime", 0);
		unlimitedEndTime = PlayerData.getInstance().getUnlimitedLifeExpireTime();

		// While unlimited lives last, the count and add button are hidden and the item ignores
		// touch.
		if (unlimitedEndTime - System.currentTimeMillis() > 0) {
			unlimitedLabel.setVisible(true);
			valueLabel.setVisible(false);
			addButton.setVisible(false);
			fullLabel.setVisible(false);
			timeLabel.setVisible(true);
			timeLabel.setText(formatTime(unlimitedEndTime - System.currentTimeMillis()));
			setTouchable(Touchable.disabled);
		} else {
			unlimitedLabel.setVisible(false);
			valueLabel.setVisible(true);
			valueLabel.setText(this.value + "");
			if (this.value >= 8) {
				addButton.setVisible(false);
				timeLabel.setVisible(false);
				fullLabel.setVisible(true);
				setTouchable(Touchable.disabled);
			} else {
				// The remaining time is clamped to 0 so the label never shows a negative time
				// before act grants the next life.
				long timeLeft = 1000 * 60 * 15 - (System.currentTimeMillis() - lastLostTime);
				if (timeLeft < 0) {
					timeLeft = 0;
				}
				timeLabel.setVisible(true);
				fullLabel.setVisible(false);
				addButton.setVisible(true);
				timeLabel.setText(formatTime(timeLeft));
				setTouchable(Touchable.enabled);
			}
		}
	}

	@Override
	public void open() {
		SoundPlayer.play("sound.panel.in");
		BuyHeartDialog dialog = new BuyHeartDialog(true);
		dialog.showOn(getStage());
		// Closing the dialog and its onBought callback both lead to onDismiss, when it is set.
		dialog.onCloseAction = onDismiss;
		dialog.onBought = new Runnable() {
			@Override
			public void run() {
				if (onDismiss != null) {
					onDismiss.run();
				}
			}
		};
	}

	/**
	 * Drops milliseconds and shows whole seconds as m:ss. For example, 65400 ms gives 1:05.
	 */
	public final String formatTime(long timeLeft) {
		timeLeft /= 1000;
		int minutes = (int) timeLeft / 60;
		int seconds = (int) timeLeft % 60;
		return minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
	}

}
