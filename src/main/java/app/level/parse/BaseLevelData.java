/*
 * Builds a fresh level definition in a fixed order. It sets level and filePath, then lets prepare
 * read the file. Next it gathers the layers into a per-cell map and parses the properties into the
 * pass condition, star scores and spawn settings. A numeric property that is absent or blank
 * becomes 0.
 */
package app.level.parse;

import app.match.level.model.CameraTarget;
import app.match.level.model.TargetPair;
import app.match.level.model.TypeCount;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one level: the subclass opens the file (prepare) and gives the properties and layers;
 * getLevelData builds a new LevelDataDefinition from them on every call.
 * Properties: moveLimit, passType, targets ("type:count,..."), starScores ("s1,s2,s3"),
 * elementChance ("code:weight,..."), partners ("code:count,..."), magicSpwanData
 * ("tag:max:value,..."), cameraTargets ("x:y:direction,...", direction may be left out),
 * goalMinCount, goalMaxCount, goalSpawnRate, hdBarrierMinCountOnScreen,
 * hdBarrierMaxCountOnScreen, hdBarrierSpawnRate, dailyChallenge.
 */
public abstract class BaseLevelData {
	public int level;
	public String filePath;
	/**
	 * w and height are read right after prepare(), so the subclass must set them there.
	 */
	public int w;
	public int height;

	/**
	 * Zero-pads to four digits: 7 gives "0007", while 12345 stays "12345".
	 */
	public static String num2Str(int num) {
		return String.format("%04d", num);
	}

	public abstract String getLevelFilePath();

	public abstract Map<String, String> initPropertyMap();

	public abstract Map<GridPoint2, String> loadLayerDatas(String layerName);

	public abstract List<String> loadLayerName();

	public abstract List<String> loadSeqsList();

	public abstract void prepare();

	public LevelDataDefinition getLevelData(int level) {
		this.level = level;
		this.filePath = getLevelFilePath();
		// prepare() runs after filePath is set, since a subclass opens the file from it, and
		// before w and height are read.
		prepare();

		LevelDataDefinition data = new LevelDataDefinition();
		data.level = level;
		data.sizeX = w;
		data.sizeY = height;
		data.layerNames = loadLayerName();
		for (String name : data.layerNames) {
			// A layer name listed twice is loaded only once.
			if (!data.layers.containsKey(name)) {
				data.layers.put(name, loadLayerDatas(name));
			}
		}
		// Every cell of the w by height grid gets a map, even an empty one, keyed by layer name.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < w; x++) {
				Map<String, String> cell = new HashMap<String, String>();
				for (Map.Entry<String, Map<GridPoint2, String>> layer : data.layers.entrySet()) {
					String value = layer.getValue().get(new GridPoint2(x, y));
					if (value != null) {
						cell.put(layer.getKey(), value);
					}
				}
				data.dataMap.put(new GridPoint2(x, y), cell);
			}
		}

		Map<String, String> props = initPropertyMap();
		PassCondition passCondition = new PassCondition();
		passCondition.passConditionType = PassConditionType.getType(props.get("passType"));
		passCondition.moveLimit = toInt(props.get("moveLimit"));
		// Targets are numbered from 1 in listed order: "a:3,b:5" gives (1, a, 3) and (2, b, 5);
		// every item needs a count after its colon.
		int index = 1;
		for (String[] pair : split(props.get("targets"))) {
			passCondition.targets.add(new TargetPair(index++, pair[0], toInt(pair[1])));
		}
		data.passCondition = passCondition;

		String[] scores = empty(props.get("starScores")) ? new String[0] : props.get("starScores").split(",");
		// Scores beyond the third are ignored, and fewer than three leave the rest unchanged.
		for (int i = 0; i < scores.length && i < 3; i++) {
			data.starScores[i] = toInt(scores[i]);
		}
		for (String[] pair : split(props.get("elementChance"))) {
			data.elementChance.put(pair[0], toInt(pair[1]));
		}
		for (String[] pair : split(props.get("partners"))) {
			data.partners.add(new TypeCount(pair[0], toInt(pair[1])));
		}
		for (String[] pair : split(props.get("magicSpwanData"))) {
			data.magicSpwanData.put(pair[0], new Integer[]{toInt(pair[1]), toInt(pair[2])});
		}
		index = 0;
		for (String[] pair : split(props.get("cameraTargets"))) {
			CameraTarget target = new CameraTarget();
			target.posX = toInt(pair[0]);
			target.posY = toInt(pair[1]);
			target.index = index++;
			// The direction is optional: "3:4" and "3:4:" both leave it unset; otherwise it must
			// match a Direction constant name exactly.
			if (pair.length > 2 && !empty(pair[2])) {
				target.moveToNextDirection = Direction.valueOf(pair[2]);
			}
			data.cameraTargets.add(target);
		}
		// The raw strings are kept beside the parsed forms, "" when the property is absent.
		data.originalInfo.partners = props.get("partners") == null ? "" : props.get("partners");
		data.originalInfo.magicSpwanData = props.get("magicSpwanData") == null ? "" : props.get("magicSpwanData");
		data.goalMinCount = toInt(props.get("goalMinCount"));
		data.goalMaxCount = toInt(props.get("goalMaxCount"));
		data.goalSpawnRate = toInt(props.get("goalSpawnRate"));
		data.hdBarrierMinCountOnScreen = toInt(props.get("hdBarrierMinCountOnScreen"));
		data.hdBarrierMaxCountOnScreen = toInt(props.get("hdBarrierMaxCountOnScreen"));
		data.hdBarrierSpawnRate = toInt(props.get("hdBarrierSpawnRate"));
		// parseBoolean gives false for null and for anything other than "true", ignoring case.
		data.dailyChallenge = Boolean.parseBoolean(props.get("dailyChallenge"));
		return data;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static int toInt(String s) {
		// Trims before parsing, so " 12 " gives 12; text that is not a number throws
		// NumberFormatException.
		return empty(s) ? 0 : Integer.parseInt(s.trim());
	}

	/** "a:1,b:2" to {a,1},{b,2} */
	private static List<String[]> split(String s) {
		List<String[]> list = new ArrayList<String[]>();
		if (!empty(s)) {
			for (String item : s.split(",")) {
				if (!empty(item)) {
					// "a:1, ,b:2" gives {a, 1} and {b, 2}; blank items are skipped.
					list.add(item.trim().split(":"));
				}
			}
		}
		return list;
	}
}
