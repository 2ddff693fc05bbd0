package app.match.level.model;

import java.util.List;

/**
 * The running state of a level: moves left, score, targets and the rewards shown at the end.
 */
public class LevelStats {
	public int level;
	public int score;
	/** moves left, starting at the pass condition's move limit */
	public int moves;
	public List<TargetPair> targets;
	public int combo;
	public int stars;
	public int coinReward;
	public int starReward;
	public int savingCoinReward;
	public int adFreeCount;
	public int coins;
}
