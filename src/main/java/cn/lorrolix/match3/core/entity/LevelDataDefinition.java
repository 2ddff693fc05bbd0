/*
 * Holds one level as parsed from its file: public fields that the reader fills in, and getters
 * that the board code reads. Cells are keyed by GridPoint2, whose equals and hashCode go by x and
 * y, so getLayerValue and getContext build a fresh GridPoint2 for each lookup. getLayerValue reads
 * the layers map and getContext reads dataMap. Every getter returns the field itself, not a copy,
 * so a caller that changes a returned list, map or array changes this definition.
 */
package cn.lorrolix.match3.core.entity;

import app.match.level.model.CameraTarget;
import app.match.level.model.TypeCount;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One level as read from its file: board size, the layers (cell to code), the pass condition and
 * the level's properties. Built by BaseLevelData.getLevelData.
 */
public class LevelDataDefinition {
	public int level;
	public int sizeX;
	public int sizeY;
	/**
	 * hasLayer and hasLayerByPrefix search this list, not the keys of layers, so a layer present
	 * in layers but not listed here counts as absent to them.
	 */
	public List<String> layerNames = new ArrayList<String>();
	/** layer name to (cell to value); empty cells are absent */
	public Map<String, Map<GridPoint2, String>> layers = new HashMap<String, Map<GridPoint2, String>>();
	/** every board cell to (layer name to value) */
	public Map<GridPoint2, Map<String, String>> dataMap = new HashMap<GridPoint2, Map<String, String>>();
	/**
	 * Null until the reader sets it; getPassCondition returns null until then.
	 */
	public PassCondition passCondition;
	public List<CameraTarget> cameraTargets = new ArrayList<CameraTarget>();
	public Map<String, Integer> elementChance = new HashMap<String, Integer>();
	/**
	 * Three entries, all 0 until filled.
	 */
	public int[] starScores = new int[3];
	/** magic tag to Integer[]{max, value} */
	public Map<String, Object> magicSpwanData = new HashMap<String, Object>();
	public List<TypeCount> partners = new ArrayList<TypeCount>();
	public OriginalInfo originalInfo = new OriginalInfo();
	public int goalMinCount;
	public int goalMaxCount;
	public int goalSpawnRate;
	public int hdBarrierMinCountOnScreen;
	public int hdBarrierMaxCountOnScreen;
	public int hdBarrierSpawnRate;
	public boolean dailyChallenge;
	public boolean unlimitedLife;
	public int preAddMoves;

	/** The property strings as written in the level file. */
	public static class OriginalInfo {
		/**
		 * Both strings start empty rather than null, so the getters return "" until they are set.
		 */
		public String partners = "";
		public String magicSpwanData = "";

		public String getPartners() {
			return partners;
		}

		public String getMagicSpwanData() {
			return magicSpwanData;
		}
	}

	public int getLevel() {
		return level;
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	/** The layer's value at x,y; null for an empty or "0" cell, a missing layer or an off-board cell. */
	public String getLayerValue(int x, int y, String layer) {
		Map<GridPoint2, String> values = layers.get(layer);
		if (values == null) {
			return null;
		}
		String value = values.get(new GridPoint2(x, y));
		// A stored "0" counts as empty, so callers cannot tell a "0" cell from a missing one; for
		// example, a value "0" at (2,3) gives null, the same as no entry.
		if (value == null || "0".equals(value)) {
			return null;
		}
		return value;
	}

	public boolean hasLayer(String layer) {
		return layerNames.contains(layer);
	}

	public boolean hasLayerByPrefix(String prefix) {
		for (String name : layerNames) {
			// Any listed name that begins with prefix matches; for example, the prefix "frozen"
			// would match both "frozen" and "frozenB".
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	public List<String> getLayerNames() {
		return layerNames;
	}

	public Map<GridPoint2, Map<String, String>> getDataMap() {
		return dataMap;
	}

	public Map<String, String> getContext(int x, int y) {
		// Null when the cell has no entry in dataMap.
		return dataMap.get(new GridPoint2(x, y));
	}

	public PassCondition getPassCondition() {
		return passCondition;
	}

	public List<CameraTarget> getCameraTargets() {
		return cameraTargets;
	}

	public Map<String, Integer> getElementChance() {
		return elementChance;
	}

	public int[] getStarScores() {
		return starScores;
	}

	public Map<String, Object> getMagicSpwanData() {
		return magicSpwanData;
	}

	public List<TypeCount> getPartners() {
		return partners;
	}

	public boolean hasPartner(String code) {
		for (TypeCount partner : partners) {
			// Each partner's type must be non-null, since equals is called on it; a null code
			// gives false.
			if (partner.type.equals(code)) {
				return true;
			}
		}
		return false;
	}

	public OriginalInfo getOriginalInfo() {
		return originalInfo;
	}

	public int getGoalMinCount() {
		return goalMinCount;
	}

	public int getGoalMaxCount() {
		return goalMaxCount;
	}

	public int getGoalSpawnRate() {
		return goalSpawnRate;
	}

	public int getHdBarrierMinCountOnScreen() {
		return hdBarrierMinCountOnScreen;
	}

	public int getHdBarrierMaxCountOnScreen() {
		return hdBarrierMaxCountOnScreen;
	}

	public int getHdBarrierSpawnRate() {
		return hdBarrierSpawnRate;
	}

	public boolean isDailyChallenge() {
		return dailyChallenge;
	}

	public boolean isUnlimitedLife() {
		return unlimitedLife;
	}

	public void setUnlimitedLife(boolean unlimitedLife) {
		this.unlimitedLife = unlimitedLife;
	}

	public int getPreAddMoves() {
		return preAddMoves;
	}

	public void setPreAddMoves(int preAddMoves) {
		this.preAddMoves = preAddMoves;
	}
}
