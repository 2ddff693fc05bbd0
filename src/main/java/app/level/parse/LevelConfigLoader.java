/*
 * Reads the internal asset levels.txt line by line into levelTypes, keyed by level number. Each
 * line holds a number and a type code separated by a single space. The static instance field can
 * hold one shared loader.
 */
package app.level.parse;

import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Map;

public class LevelConfigLoader {
    public Map<Integer, PassConditionType> levelTypes = new HashMap<Integer, PassConditionType>();

    public final void load() {
        final FileHandle file = Gdx.files.internal("levels.txt");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(file.reader());
            String line = reader.readLine();
            while (line != null) {
                // A line "12 X" stores 12 mapped to PassConditionType.getType("X"). Fields after
                // the second are ignored, and a repeated level number overwrites the earlier
                // entry.
                final String[] parts = line.split(" ");
                final int level = Integer.parseInt(parts[0]);
                final String typeCode = parts[1];
                this.levelTypes.put(level, PassConditionType.getType(typeCode));
                line = reader.readLine();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            StreamUtils.closeQuietly(reader);
        }
    }

    public static LevelConfigLoader instance;
}
