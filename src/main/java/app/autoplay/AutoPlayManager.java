/*
 * Static configuration and sequencing for automated level testing. A level range or an explicit
 * level list becomes the testLevels queue. When a level ends, its result is logged and the next
 * queued level's GameScreen is opened. All state is static and shared with the autoplay steps that
 * call finishLevel. initTestLevels must run before getFirstTestLevel or finishLevel, since both
 * read testLevels.
 */
package app.autoplay;

import common.util.Logger;

import game.board.element.BoardState;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoPlayManager {
	public static int startLevel;
	public static int endLevel;
	public static boolean repeat;
	public static List<Integer> levelList;//指定指定关卡，优先使用此值的关卡，不支持repeat!
	public static boolean enabled;
	public static List<Integer> testLevels;
	
	public static int getFirstTestLevel(){
		// Returns 0 when the queue is empty.
		if(testLevels.size() > 0){
			return testLevels.get(0);
		}else return 0;
	}
	
	//test level list
	public static void initTestLevels(){
		testLevels = new ArrayList<Integer>();
		if(levelList == null || levelList.size() == 0){
			// The range is inclusive: startLevel 3 and endLevel 5 give [3, 4, 5]. An endLevel
			// below startLevel leaves the list empty.
			for(int i=startLevel; i<=endLevel; i++){
				testLevels.add(i);
			}
		}else{
			//指定关卡连续测试一次，重复无效
			testLevels.addAll(levelList);
		}
	}
	
	public static void logState(){
		Logger.debug("Autoplay " 
				+ " - startLevel=" + startLevel 
				+ ",endLevel=" + endLevel 
				+ ",testLevels=" + testLevels
				+",flag=" + enabled+",repeat="+repeat+",taskName=");
	}
	
	//process log
	public static void finishLevel(boolean success, String result,BoardState boardState){
		int level = boardState.level;
		int score = boardState.levelState.score;
		if(boardState.moveQueue.moveCount <= boardState.levelData.getPassCondition().getMoveLimit()){
			boardState.levelData.getPassCondition().getMoveLimit();
		}
		int useMoves = boardState.moveQueue.moveCount;
		// Elapsed whole seconds since the move queue's start time, truncated by integer division.
		long useTimes = (System.currentTimeMillis()-boardState.moveQueue.startTime)/1000;//overTime
		Logger.debug("Autoplay finishLevel() - level=" + level + ",success=" + success + ",result=" + result
				+ ",score=" + score + ",moves=" + useMoves + ",times=" + useTimes);

		// next test level; with repeat (and no explicit level list) the range starts over
		int next = testLevels.indexOf(level) + 1;
		if(next >= testLevels.size()){
			// Reaching the end turns autoplay off unless repeat is set and no explicit level list
			// is in use. With repeat it wraps back to index 0.
			if(!repeat || (levelList != null && levelList.size() > 0)){
				enabled = false;
				return;
			}
			next = 0;
		}
		Map<String, Object> args = new HashMap<String, Object>();
		// The next level's data reaches GameScreen under the "levelData" key.
		args.put("levelData", LevelDataReaderAgent.getLevelData(testLevels.get(next).intValue()));
		GameHolder.get().goScreen(GameScreen.class, args);
	}
	
}
