package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

/** Reads a level with a fresh reader, so each call gives a new definition. */
public class LevelDataReaderAgent {

	public static LevelDataDefinition getLevelData(int level) {
		return new LevelDataReader().getLevelData(level);
	}
}
