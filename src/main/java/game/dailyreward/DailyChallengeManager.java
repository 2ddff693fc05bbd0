/*
 * Holds the daily challenge setup: two fixed coin reward slots, a random pick of five levels, and
 * a countdown to the end of the local day. Its counters come from the settings Preferences of the
 * PlayerData singleton, and the code here only reads them. The output of pickRandomLevels can be
 * turned into a comma string with joinNumbers. getTimeLeftText uses formatDuration for its
 * HH:mm:ss text.
 */
package game.dailyreward;

import app.reward.Reward;
import app.reward.RewardList;

import cn.lorrolix.reward.RewardType;

import core.prefs.PrefsUtils;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *	每日挑战：
 *	1.挑战奖励配置
 *	2.从关卡20-2340中随机选取关卡
 *	3.提示文案：剩余时间（HH:mm:ss），重置后可以再来挑战一次
 *
 */
public class DailyChallengeManager {
	public static DailyChallengeManager instance;
	public DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	public DateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public Preferences settings = PlayerData.getInstance().settings;
	/**
	 * Slot rewards set in the constructor: the first slot pays 60 coins and the second pays 680.
	 */
	public RewardList firstRewards = new RewardList(1);	
	public RewardList secondRewards = new RewardList(2);	
	public static int slotCount = 2;
	public DailyChallengeManager(){
		ArrayList<Reward> rewards1= new ArrayList<Reward>();
		rewards1.add(new Reward(RewardType.coin,60));		
		
		ArrayList<Reward> rewards2= new ArrayList<Reward>();
		rewards2.add(new Reward(RewardType.coin,680));		

		firstRewards.rewards = rewards1;
		secondRewards.rewards = rewards2;
		
	}
	
	public static synchronized DailyChallengeManager getInstance() {
		if(instance == null) {
			instance = new DailyChallengeManager();
		}
		return instance;
	}
	
	/**
	 * The challenge counters are only read here, and a missing key yields 0.
	 */
	public int getDailyChallengeFinishedCount() {
		return PrefsUtils.getInteger(settings, "dailyChallengeFinishedCount", 0);
	}
	
	public int getDailyChallengeTimes() {
		return PrefsUtils.getInteger(settings, "dailyChallengeTimes", 0);
	}
	
	/**
	 * Parses today's date plus 235959 to get 23:59:59 local time, then formats the gap. At
	 * 22:00:00 the gap is 7199000 ms, shown as 01:59:59. Any exception leaves the empty string.
	 */
	public String getTimeLeftText(){
		String timeLeft = "";		
		try{
			Date now = new Date();
			String todayString = dateFormat.format(now);
			Date todayEnd = dateTimeFormat.parse(todayString+"235959");
			long timeGap = todayEnd.getTime() - now.getTime();
			timeLeft = formatDuration(timeGap);
		}catch(Exception e){
			e.printStackTrace();
		}	
		return timeLeft;
	}

	/**
	 * 将关卡20-2340平均分成5段，每段随机取一个关卡
	 * */
	public final List<Integer> pickRandomLevels() {
		List<Integer> result = new ArrayList<Integer>();
		List<Integer> subList = new ArrayList<Integer>();
		
		final int minLevelIndex = 20;
		final int maxLevelIndex = 2340;
		int levelsCount = maxLevelIndex - minLevelIndex;
		// The 2320 levels are split into five bands of 464 indices each, so the first band is 20
		// to 483.
		int stepCount = (int)(levelsCount / (double)5);
		
		for(int i = 0; i< 5; i++){
			// subList is reused for each band, and result keeps the picked Integer values, so
			// clearing it does not affect earlier picks.
			subList.clear();
			int minIndex = i*stepCount+minLevelIndex;
			int maxIndex = (i+1)*stepCount+minLevelIndex;
			
			while((minIndex < maxIndex) & (minIndex <= maxLevelIndex)){
				subList.add(minIndex);
				minIndex++;
			}
			
			// MathUtils.random with ints includes both bounds, so the upper bound is the last list
			// index.
			int randIndex = MathUtils.random(0, subList.size()-1);
			result.add(subList.get(randIndex));
		}

		return result;
	}

	/**
     * 格式化时间间隔
     * */
	public final String formatDuration(long millis) {
		// Drops any fraction of a second, and hours are not wrapped at 24, so 90061000 ms gives
		// 25:01:01.
		int seconds = (int) (millis/1000);
		int hours = seconds / 3600;
		int minutes = (seconds / 60) % 60;
		int secs = seconds % 60;
		return (hours < 10 ? "0" : "") 	  + hours 		  + ":"
			+ (minutes < 10 ? "0" : "") + minutes + ":" 
			+ (secs < 10 ? "0" : "") 	  + secs ;
	}

	public final String joinNumbers(List<Integer> ls){
		String s = "";
		for(Object o: ls){
			s+=o+",";
		}
		// Cuts the trailing comma, so [3, 7] becomes 3,7. An empty list makes substring throw.
		s=s.substring(0, s.length()-1);
		return s;
	}
	
}
