package app.user;

import cn.lorrolix.entities.BoosterType;

import com.fenvabex.bmob.entity.SocializeUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The player as PlayerData.loadUserInfo() reads it from the preferences: the cloud profile plus
 * local-only values. Some callers read a value under another name; loadUserInfo sets those too.
 */
public class GameUser {

	public SocializeUser user;
	public int lives;
	public boolean initLives;
	public long lastPlayTime;
	public long lastLostLifeTime;
	public int comment;
	public String language;
	public String currRoomName;
	public boolean logined;
	public Map<BoosterType, Integer> boosterCounts = new HashMap<BoosterType, Integer>();
	public int winCount;

	/** Other names of user. */
	public SocializeUser socializeUser, gameUser, accountUser, progress;
	/** Other name of comment (the rate prompt was shown). */
	public int guideStep;
	/** Other name of currRoomName. */
	public String roomType;
	/** Other names of logined. */
	public boolean loggedIn, showHead;

	@Override
	public String toString() {
		return "GameUser [user=" + user + ", lives=" + lives + ", logined=" + logined + ", language=" + language
				+ ", currRoomName=" + currRoomName + "]";
	}
}
