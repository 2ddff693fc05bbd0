/*
 * Wraps two libGDX Preferences stores for the local player profile. settings holds account fields,
 * coins, stars, lives, booster counts and flags, while data holds per-level records keyed by level
 * number. The lazily created singleton also supplies the settings store used by the daily reward
 * managers. Single-value setters write one key each through PrefsUtils with a true flag, while
 * saveUserInfo writes many keys with false and then flushes once. loadUserInfo and buildUser turn
 * stored keys back into a GameUser and SocializeUser, using the booster string format that
 * saveUserInfo parses.
 */
package game.dailyreward;

import app.match.level.model.LevelData;
import app.user.GameUser;

import cn.lorrolix.entities.BoosterType;

import common.GameConfig;
import common.util.Logger;
import core.prefs.PrefsUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;

public class PlayerData {
	public static PlayerData instance;
	
	/**
	 * Both store names combine GameConfig.prefsPrefix with a fixed suffix, so a different prefix
	 * gives separate stores.
	 */
	public Preferences settings = Gdx.app.getPreferences(GameConfig.prefsPrefix+"_gameSetting");
	public Preferences data = Gdx.app.getPreferences(GameConfig.prefsPrefix+"_gameData");

	public static synchronized PlayerData getInstance() {
		if(instance==null)
			instance = new PlayerData();
		return instance;
	}
	
	public void setUnlimitedLifeExpireTime(long unlimitedLifeExpireTime) {
		PrefsUtils.putLong(settings,"unlimitedLifeExpireTime", unlimitedLifeExpireTime, true);
	}

	public void spendCoins(int coins){
		// Clamps at zero, so spending 80 with 50 coins stores 0.
		setCoins(Math.max(getCoins() - coins, 0));
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return PrefsUtils.getBoolean(settings,key, defaultValue);
	}
	
	public int getBoosterCount(BoosterType booster) {
		// Booster counts are keyed by the booster's code and read as 0 when absent.
		return PrefsUtils.getInteger(settings,booster.code, 0);
	}

	public int getCoins() {
		return PrefsUtils.getInteger(settings,"coins", 0);
	}

	public final int unboxOrZero(Integer integer) {
		return integer==null ? 0 : integer;
	}

	public LevelData getLevelRecord(int l){
		LevelData levelRecord = null;
		// The level number itself is the key. No record, or an empty string, gives null.
		String levelRecordString = PrefsUtils.getString(data, ""+l, null);
		if(levelRecordString!=null && !"".equals(levelRecordString)){
			// split takes a regex, so the pipe is escaped. 1200|3 yields score 1200 and starNum 3,
			// and a third field becomes objectId. Any other field count still returns a LevelData
			// with nothing set. A non-numeric score or star count throws NumberFormatException out
			// of this method.
			String[] levelRecordArray = levelRecordString.split("\\|");
			if(levelRecordArray!=null){
				levelRecord = new LevelData();
				if(levelRecordArray.length==2){
					levelRecord.score=Integer.parseInt(levelRecordArray[0]);
					levelRecord.starNum=Integer.parseInt(levelRecordArray[1]);
					levelRecord.level = l;						
				}else if(levelRecordArray.length==3){
					levelRecord.score=Integer.parseInt(levelRecordArray[0]);
					levelRecord.starNum=Integer.parseInt(levelRecordArray[1]);
					levelRecord.objectId=levelRecordArray[2];
					levelRecord.level = l;
				}
			}
		}
		return levelRecord;
	}	

	public int getLives() {
		return PrefsUtils.getInteger(settings,"lives", 0);
	}

	public int getNextLevel(){
		// With nothing passed yet (passLevel 0), the next level is 1.
		return getPassLevel()+1;
	}

	public int getPassLevel(){
		return PrefsUtils.getInteger(settings,"passLevel", 0);
	}

	/**根据显示名生成头像编号(1-30), 没有显示名时随机生成.*/
	public String generateHeadPicName(SocializeUser su) {
		String username = su.getDisplayName();
		int randomNum = MathUtils.random(1, 30);
		// hashCode % 30 lies in -29..29, so abs plus one gives 1..30. For example, a hashCode of
		// -47 gives -17, then 17, then head18. The same display name therefore always maps to the
		// same head.
		int generatedNum;
		if(username != null)
			generatedNum = Math.abs(username.hashCode()%30) + 1;
		else{
			generatedNum = randomNum;
		}
		return "head" + generatedNum;
	}

	public int getSavingCoins() {
		return PrefsUtils.getInteger(settings,"savingCoins", 0);
	}

	public int getStars() {
		return PrefsUtils.getInteger(settings,"stars", 0);
	}

	public long getUnlimitedLifeExpireTime() {
		return PrefsUtils.getLong(settings,"unlimitedLifeExpireTime", 0L);
	}

	public boolean hasInitReward(BoosterType basicBooster) {
		// These flags live in settings under init_reward_ followed by the booster code.
		return getBoolean("init_reward_" + basicBooster.code, false);
	}

	public void addBoosterCount(BoosterType booster, int count) {
		// Reads, adds and writes back the count. count may be any int, and the sum is written with
		// the true flag.
		int c = PrefsUtils.getInteger(settings,booster.code, 0);
		c+=count;
		PrefsUtils.putInteger(settings,booster.code, c, true);
	}

	public GameUser loadUserInfo(){
		GameUser currUser = new GameUser();
		currUser.user = buildUser();
		currUser.lives = PrefsUtils.getInteger(settings,"lives", 0);
		currUser.initLives = PrefsUtils.getBoolean(settings,"initLives", false);
		currUser.lastPlayTime = PrefsUtils.getLong(settings,"lastPlayTime", 0L);
		currUser.lastLostLifeTime = PrefsUtils.getLong(settings,"lastLostLifeTime", 0L);
		currUser.comment = PrefsUtils.getInteger(settings,"comment", 0);
		currUser.language = PrefsUtils.getString(settings,"language", "");
		currUser.currRoomName = PrefsUtils.getString(settings,"currRoomName", "roomA");
		{
			// logined is true only when the stored logined flag is set, an objectId was stored and
			// loginService is non-null.
			if(PrefsUtils.getBoolean(getInstance().settings,"logined", false)
					&& currUser.user.getObjectId() != null && LorroLix.loginService != null)
				currUser.logined = true;
			else
				currUser.logined = false;
		}
		// All these fields share the one SocializeUser built above, so a change made through one
		// is seen through the others.
		currUser.socializeUser = currUser.gameUser = currUser.accountUser = currUser.progress = currUser.user;
		// guideStep mirrors comment, and roomType mirrors currRoomName. saveUserInfo stores the
		// larger of comment and guideStep, so the pair round-trips.
		currUser.guideStep = currUser.comment;
		currUser.roomType = currUser.currRoomName;
		currUser.loggedIn = currUser.showHead = currUser.logined;
		BoosterType[] bts = BoosterType.values();
		// Only the first three BoosterType constants, in declaration order, are loaded, so the
		// enum needs at least three.
		for(int i=0;i<3;i++){
			BoosterType bt = bts[i];
			int boosterNum = PrefsUtils.getInteger(settings,bt.code, 0);
			currUser.boosterCounts.put(bt, boosterNum);
		}
		return currUser;
	}

	public void saveUserInfo(GameUser currUser){
		SocializeUser su = currUser.user;
		Logger.log("saveCurrUser() - user="+su);
		// unboxOrZero and nullToEmpty turn missing user fields into 0 and empty strings, so each
		// key is still written.
		PrefsUtils.putString(settings,"objectId", nullToEmpty(su.getObjectId()), false);
		PrefsUtils.putString(settings,"channalUserId", nullToEmpty(su.getChannalUserId()), false);
		PrefsUtils.putString(settings,"channalCode", nullToEmpty(su.getChannalCode()), false);
		PrefsUtils.putString(settings,"username", nullToEmpty(su.getUsername()), false);
		PrefsUtils.putString(settings,"displayName", nullToEmpty(su.getDisplayName()), false);
		PrefsUtils.putInteger(settings,"passLevel", unboxOrZero(su.getPassLevel()), false);
		PrefsUtils.putInteger(settings,"challengeLevel", unboxOrZero(su.getChallengeLevel()), false);
		PrefsUtils.putInteger(settings,"coins", unboxOrZero(su.getCoin()), false);
		PrefsUtils.putInteger(settings,"stars", unboxOrZero(su.getStar()), false);
		PrefsUtils.putInteger(settings,"savingCoins", unboxOrZero(su.getSavingCoin()), false);
		PrefsUtils.putString(settings,"headPicFileName", nullToEmpty(su.getHeadPicFileName()), false);
		PrefsUtils.putInteger(settings,"beginnerPack", unboxOrZero(su.getBeginnerPack()), false);
		PrefsUtils.putInteger(settings,"crack", unboxOrZero(su.getCrack()), false);
		PrefsUtils.putInteger(settings,"vip", unboxOrZero(su.getVip()), false);
		String boosterInfo = su.getBoosterInfo();
		if(boosterInfo!=null && !"".equals(boosterInfo)){
			try{
				// The booster string is code:count pairs joined by semicolons, and a single pair
				// without a semicolon takes the else branch. Pairs without a colon are skipped. A
				// missing or non-numeric count throws and is caught, which stops the remaining
				// pairs while the rest of the save goes on.
				if(boosterInfo.contains(";")){
					String[] boosterArray = boosterInfo.split(";");
					for(String bst : boosterArray){
						if(bst.contains(":")){
							String[] keyValue = bst.split(":");
							String boosterTypeCode = keyValue[0];
							int num = Integer.parseInt(keyValue[1]);							
							PrefsUtils.putInteger(settings,boosterTypeCode, num, false);
						}
					}
				}else if(boosterInfo.contains(":")){
					String[] keyValue = boosterInfo.split(":");
					String boosterTypeCode = keyValue[0];
					int num = Integer.parseInt(keyValue[1]);
					PrefsUtils.putInteger(settings,boosterTypeCode, num, false);
				}
			}catch(Exception e){e.printStackTrace();}
		}
		PrefsUtils.putInteger(settings,"lives", currUser.lives, false);
		PrefsUtils.putBoolean(settings,"initLives", currUser.initLives, false);
		PrefsUtils.putLong(settings,"lastPlayTime", currUser.lastPlayTime, false);
		PrefsUtils.putLong(settings,"lastLostLifeTime", currUser.lastLostLifeTime, false);
		// Keeps the larger value, so comment 3 and guideStep 5 store 5.
		PrefsUtils.putInteger(settings,"comment", Math.max(currUser.comment, currUser.guideStep), false);
		PrefsUtils.putString(settings,"language", currUser.language, false);
		PrefsUtils.putString(settings,"currRoomName", currUser.currRoomName, false);
		// Runs after the booster string, so any count present in boosterCounts overwrites the
		// value parsed for the same code.
		BoosterType[] bts = BoosterType.values();
		for(int i=0;i<3;i++){
			BoosterType bt = bts[i];
			Integer boosterNumInteger = currUser.boosterCounts.get(bt);
			if(boosterNumInteger!=null){
				PrefsUtils.putInteger(settings,bt.code, boosterNumInteger, false);
			}
		}
		// This single flush comes after all the puts above, each of which passed false.
		settings.flush();
	}

	public void saveLoginPlatform(LorroLix.LoginPlatform platform){
		String code = null;
		if(platform!=null) code = platform.code;
		String key = "LoginPlatform";
		// A null platform, or one whose code is null, removes the key and flushes instead of
		// storing.
		if(code!=null){
			PrefsUtils.putString(settings,key, code,true);
		}else{
			settings.remove(key);
			settings.flush();
		}
	}

	public void setBoosterCount(BoosterType booster, int count) {
		PrefsUtils.putInteger(settings,booster.code, count, true);
	}

	public void setCoins(int coins){
		PrefsUtils.putInteger(settings,"coins", coins, true);
	}

	public void setLives(int lives){
		PrefsUtils.putInteger(settings,"lives", lives, true);
	}

	public void setSavingCoins(int savingCoins) {
		PrefsUtils.putInteger(settings,"savingCoins", savingCoins, true);
	}

	public void setStars(int stars) {
		PrefsUtils.putInteger(settings,"stars", stars, true);
	}
	
	public final SocializeUser buildUser() {
		SocializeUser su = new SocializeUser();
		// Missing string keys come back as null, and numeric keys as 0.
		su.setObjectId(PrefsUtils.getString(settings,"objectId", null));
		su.setChannalUserId(PrefsUtils.getString(settings,"channalUserId", null));
		su.setChannalCode(PrefsUtils.getString(settings,"channalCode", null));
		su.setUsername(PrefsUtils.getString(settings,"username", null));
		su.setDisplayName(PrefsUtils.getString(settings,"displayName", null));
		su.setPassLevel(PrefsUtils.getInteger(settings,"passLevel", 0));
		su.setChallengeLevel(PrefsUtils.getInteger(settings,"challengeLevel", 0));
		su.setCoin(PrefsUtils.getInteger(settings,"coins", 0));
		su.setStar(PrefsUtils.getInteger(settings,"stars", 0));
		su.setSavingCoin(PrefsUtils.getInteger(settings,"savingCoins", 0));
		su.setHeadPicFileName(PrefsUtils.getString(settings,"headPicFileName", null));
		su.setBeginnerPack(PrefsUtils.getInteger(settings,"beginnerPack", 0));
		su.setCrack(PrefsUtils.getInteger(settings,"crack", 0));
		su.setVip(PrefsUtils.getInteger(settings,"vip", 0));
		BoosterType[] bts = BoosterType.values();
		String boosterInfo = "";
		// Builds code:count pairs for the first three booster types. For example, counts 2, 0 and
		// 5 give c1:2;c2:0;c3:5 once the trailing semicolon is cut. saveUserInfo parses this same
		// format.
		for(int i=0;i<3;i++){
			BoosterType bt = bts[i];
			int boosterCount = PrefsUtils.getInteger(settings,bt.code, 0);
			boosterInfo = boosterInfo + bt.code + ":" + boosterCount + ";";
		}
		if(boosterInfo.endsWith(";")){
			boosterInfo = boosterInfo.substring(0,boosterInfo.length()-1);
		}
		su.setBoosterInfo(boosterInfo);
		return su;
	}

	public final String nullToEmpty(String str) {
		return str==null?"":str;
	}
}
