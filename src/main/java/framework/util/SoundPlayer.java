package framework.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import common.GameConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Sounds and background music by key: the key "sound.button.click" is the file
 * "audio/sound.button.click.ogg" (music keys alike). A key without a file plays nothing.
 * The on/off switches are kept in {@link #settings} under "musicOn" and "soundOn". The code
 * names them {@code musicOn}/{@code musicEnabled} and {@code soundOn}/{@code soundEnabled}: a
 * change through either name counts for both.
 */
public class SoundPlayer {

	public static final String DIR = "audio/";
	public static final String EXT = ".ogg";

	public static Preferences settings = Gdx.app.getPreferences(GameConfig.prefsPrefix + "_gameSetting");

	public static boolean musicOn = settings.getBoolean("musicOn", true);
	public static boolean musicEnabled = musicOn;
	public static boolean soundOn = settings.getBoolean("soundOn", true);
	public static boolean soundEnabled = soundOn;
	private static boolean lastMusic = musicOn;
	private static boolean lastSound = soundOn;

	private static final Map<String, Sound> sounds = new HashMap<String, Sound>();
	private static final Map<String, Music> musics = new HashMap<String, Music>();
	private static Music currentMusic;

	/** Takes over a switch changed through either of its two names. */
	private static void syncFlags() {
		if (musicOn != lastMusic) {
			musicEnabled = musicOn;
		} else if (musicEnabled != lastMusic) {
			musicOn = musicEnabled;
		}
		if (soundOn != lastSound) {
			soundEnabled = soundOn;
		} else if (soundEnabled != lastSound) {
			soundOn = soundEnabled;
		}
		lastMusic = musicOn;
		lastSound = soundOn;
	}

	private static FileHandle file(String key) {
		FileHandle file = Gdx.files.internal(DIR + key + EXT);
		return file.exists() ? file : null;
	}

	private static Sound getSound(String key) {
		if (sounds.containsKey(key)) {
			return sounds.get(key);
		}
		FileHandle file = file(key);
		Sound sound = file == null ? null : Gdx.audio.newSound(file);
		sounds.put(key, sound);
		return sound;
	}

	public static void play(String key) {
		syncFlags();
		if (!soundOn) {
			return;
		}
		Sound sound = getSound(key);
		if (sound != null) {
			sound.play();
		}
	}

	public static void playEffect(String key) {
		play(key);
	}

	public static void playSound(String key) {
		play(key);
	}

	public static Music loadMusic(String key) {
		if (musics.containsKey(key)) {
			return musics.get(key);
		}
		FileHandle file = file(key);
		Music music = file == null ? null : Gdx.audio.newMusic(file);
		if (music != null) {
			music.setLooping(true);
		}
		musics.put(key, music);
		return music;
	}

	/** Makes this the background music, playing (looped) while music is on. */
	public static void playMusic(String key) {
		syncFlags();
		Music music = loadMusic(key);
		if (currentMusic != null && currentMusic != music) {
			currentMusic.stop();
		}
		currentMusic = music;
		if (music != null && musicOn && !music.isPlaying()) {
			music.play();
		}
	}

	public static void pauseMusic() {
		if (currentMusic != null) {
			currentMusic.pause();
		}
	}

	public static void stopMusic() {
		if (currentMusic != null) {
			currentMusic.stop();
		}
	}

	public static void stopAll() {
		stopMusic();
		for (Sound sound : sounds.values()) {
			if (sound != null) {
				sound.stop();
			}
		}
	}
}
