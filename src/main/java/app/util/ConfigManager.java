package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Game settings read from "config.properties" (key=value; e.g. privacy_policy_url, gp_url,
 * ios_url, terms_of_use_url, sub_description, url_bubblepenguin). The code reads the one map as
 * {@code config}, {@code values} or {@code params}.
 */
public class ConfigManager {

	public static final String FILE = "config.properties";

	private static ConfigManager instance;

	public Map<String, Object> config = new HashMap<String, Object>();
	public Map<String, Object> values = config;
	public Map<String, Object> params = config;

	public static ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
			instance.load(Gdx.files.internal(FILE));
		}
		return instance;
	}

	public void load(FileHandle file) {
		if (!file.exists()) {
			return;
		}
		Properties properties = new Properties();
		Reader reader = file.reader("UTF-8");
		try {
			properties.load(reader);
		} catch (IOException e) {
			throw new RuntimeException("cannot read " + file.path(), e);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
		for (String key : properties.stringPropertyNames()) {
			config.put(key, properties.getProperty(key));
		}
	}
}
