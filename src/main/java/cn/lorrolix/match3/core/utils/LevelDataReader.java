package cn.lorrolix.match3.core.utils;

import app.level.parse.XmlLevelData;

/** The level reader: level files in XmlLevelData's format. */
public class LevelDataReader extends XmlLevelData {
}
