/*
 * Defines the seven-day check-in reward table and decides whether the player may check in again.
 * History is kept in the shared settings Preferences under the key dailyCheckIn, as
 * comma-separated yyyyMMdd dates. getCheckInHistory splits that string, and canCheckIn compares
 * its last entry with the current time. getDayReward maps a zero-based day index onto the table.
 */
package game.dailyreward;

import app.reward.Reward;
import app.reward.RewardList;

import cn.lorrolix.reward.RewardType;

import app.util.DateUtils;
import core.prefs.PrefsUtils;

import com.badlogic.gdx.Preferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *	每日签到：
 *	1.一共7天的奖励。
 *	2.距上次签到满24小时后才能进行下一次签到。
 *	3.签到记录保存为以逗号分隔的日期列表。
 *
 */
public class DailyCheckInManager {
	public static DailyCheckInManager instance;
	public DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd"); 
	public Preferences preferences = PlayerData.getInstance().settings;
	/**
	 * Index 0 holds day 1 (RewardList(1)), up to index 6 for day 7.
	 */
	public List<RewardList> dayRewards = new ArrayList<RewardList>();
	
	/**
	 * Coins grow 100, 200, 200, 200, 300, 400, 500 across the week, with boosters added each day.
	 * Day 7 gives all three boosters plus a 30 minute unlimited life.
	 */
	public DailyCheckInManager(){
		RewardList list1 = new RewardList(1);
		RewardList list2 = new RewardList(2);
		RewardList list3 = new RewardList(3);
		RewardList list4 = new RewardList(4);
		RewardList list5 = new RewardList(5);
		RewardList list6 = new RewardList(6);
		RewardList list7 = new RewardList(7);
		
		ArrayList<Reward> rewards1= new ArrayList<Reward>();
		rewards1.add(new Reward(RewardType.coin,100));		
		rewards1.add(new Reward(RewardType.boosterA,1));		

		ArrayList<Reward> rewards2= new ArrayList<Reward>();
		rewards2.add(new Reward(RewardType.coin,200));		
		rewards2.add(new Reward(RewardType.boosterB,1));		
		
		ArrayList<Reward> rewards3= new ArrayList<Reward>();
		rewards3.add(new Reward(RewardType.coin,200));		
		rewards3.add(new Reward(RewardType.boosterC,1));		
		rewards3.add(new Reward(RewardType.unlimitedLife30Min,1));		

		ArrayList<Reward> rewards4= new ArrayList<Reward>();
		rewards4.add(new Reward(RewardType.coin,200));		
		rewards4.add(new Reward(RewardType.boosterA,1));
		rewards4.add(new Reward(RewardType.boosterB,1));		

		ArrayList<Reward> rewards5= new ArrayList<Reward>();
		rewards5.add(new Reward(RewardType.coin,300));		
		rewards5.add(new Reward(RewardType.boosterA,1));
		rewards5.add(new Reward(RewardType.boosterC,1));

		ArrayList<Reward> rewards6= new ArrayList<Reward>();
		rewards6.add(new Reward(RewardType.coin,400));		
		rewards6.add(new Reward(RewardType.boosterA,1));
		rewards6.add(new Reward(RewardType.boosterB,1));		
		rewards6.add(new Reward(RewardType.boosterC,1));

		ArrayList<Reward> rewards7= new ArrayList<Reward>();
		rewards7.add(new Reward(RewardType.coin,500));		
		rewards7.add(new Reward(RewardType.boosterA,1));
		rewards7.add(new Reward(RewardType.boosterB,1));		
		rewards7.add(new Reward(RewardType.boosterC,1));
		rewards7.add(new Reward(RewardType.unlimitedLife30Min,1));

		list1.rewards = rewards1;
		list2.rewards = rewards2;
		list3.rewards = rewards3;
		list4.rewards = rewards4;		
		list5.rewards = rewards5;		
		list6.rewards = rewards6;		
		list7.rewards = rewards7;		

		dayRewards.add(list1);		
		dayRewards.add(list2);		
		dayRewards.add(list3);		
		dayRewards.add(list4);		
		dayRewards.add(list5);		
		dayRewards.add(list6);		
		dayRewards.add(list7);		
	}
	
	public static synchronized DailyCheckInManager getInstance() {
		if(instance == null) {
			instance = new DailyCheckInManager();
		}
		return instance;
	}
	
	/**
	 * The last date parses to midnight of that day, so the 24 hour gap ends at the next midnight.
	 * At 23:00 on the same date the gap is 23 hours and the answer is false; from 00:00 the next
	 * day it is true. An empty history, or a date that fails to parse, leaves true.
	 */
	public boolean canCheckIn(){
		boolean canCheckIn = true;
		try{
			final long dayMillis = 24*60*60*1000;
			List<String> checkInHistory = getCheckInHistory();
			if(!checkInHistory.isEmpty()){
				// The newest check-in is taken to be the last list element, so dates must be
				// appended to the stored string in order.
				String lastDateString = checkInHistory.get(checkInHistory.size()-1);
				long lastTime = dateFormat.parse(lastDateString).getTime();
				long now = new Date().getTime();
				if(now - lastTime < dayMillis){
				   canCheckIn = false;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return canCheckIn;
	}

	public List<String> getCheckInHistory(){
		List<String> checkInHistory = new ArrayList<String>();
		String checkInTimes = PrefsUtils.getString(preferences, "dailyCheckIn", null);
		// Entries keep their stored order. String.split drops trailing empty strings, so a
		// trailing comma adds no blank entry.
		if(DateUtils.isNotEmpty(checkInTimes)){
			if(checkInTimes.contains(",")){
				String[] array = checkInTimes.split(",");
				for(String o : array){
					checkInHistory.add(o);
				}
			}else{
				checkInHistory.add(checkInTimes);
			}
		}
		return checkInHistory;
	}
	
	/**
	 * Any index outside 0 to 6 falls back to day 1, so getDayReward(7) returns the first day's
	 * rewards.
	 */
	public RewardList getDayReward(int dayIndex) {
		RewardList result = dayRewards.get(0);
		if(dayIndex >= 0 && dayIndex < 7){
			result = dayRewards.get(dayIndex);
		}
		return result;
	}
	
}
