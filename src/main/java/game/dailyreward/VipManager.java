package game.dailyreward;

import app.user.GameUser;

import com.badlogic.gdx.Preferences;

import core.prefs.PrefsUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * The VIP subscription state, kept as "vip" (1 = VIP) with the player's settings; "vipRewardDate"
 * (in dateFormat) is the day of the last VIP daily reward.
 */
public class VipManager {
	public static VipManager instance;

	public Preferences settings = PlayerData.getInstance().settings;
	public DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	public static synchronized VipManager getInstance() {
		if(instance==null)
			instance = new VipManager();
		return instance;
	}

	public boolean isVip() {
		return PrefsUtils.getInteger(settings,"vip", 0) == 1;
	}

	public void saveVip(GameUser gameUser, int vip) {
		gameUser.user.setVip(vip);
		PlayerData.getInstance().saveUserInfo(gameUser);
	}
}
