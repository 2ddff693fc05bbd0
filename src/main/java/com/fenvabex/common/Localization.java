package com.fenvabex.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * Localized strings. A key is "bundle/name" (e.g. "vstring/label_loading"); each bundle is a libGDX
 * I18NBundle read from "i18n/&lt;bundle&gt;[_lang].properties" for the current locale. Arguments are
 * written {0}, {1}... A key without a bundle ("ad_watch_success", as the ad callbacks send it) is
 * looked up in "vstring". An unknown key gives "".
 */
public class Localization {

	public static final String BUNDLE_DIR = "i18n/";

	/** Bundles loaded for the current locale, by bundle name; cleared when the locale changes. */
	public Map<String, I18NBundle> cache = new HashMap<String, I18NBundle>();
	public Locale locale = Locale.getDefault();

	public Locale c() {
		return locale;
	}

	public String d(String key) {
		int i = key.indexOf('/');
		if (i < 0) {
			return key.length() == 0 ? "" : d("vstring/" + key);
		}
		I18NBundle bundle = bundle(key.substring(0, i));
		if (bundle == null) {
			return "";
		}
		try {
			return bundle.get(key.substring(i + 1));
		} catch (MissingResourceException e) {
			return "";
		}
	}

	public String get(String key) {
		return d(key);
	}

	public String getString(String key) {
		return d(key);
	}

	public String a(String key, Object... args) {
		int i = key.indexOf('/');
		if (i < 0) {
			return key.length() == 0 ? "" : a("vstring/" + key, args);
		}
		I18NBundle bundle = bundle(key.substring(0, i));
		if (bundle == null) {
			return "";
		}
		try {
			return bundle.format(key.substring(i + 1), args);
		} catch (MissingResourceException e) {
			return "";
		}
	}

	public String format(String key, Object... args) {
		return a(key, args);
	}

	private I18NBundle bundle(String name) {
		I18NBundle bundle = cache.get(name);
		if (bundle == null) {
			FileHandle base = Gdx.files.internal(BUNDLE_DIR + name);
			try {
				bundle = I18NBundle.createBundle(base, locale);
			} catch (MissingResourceException e) {
				return null;
			}
			cache.put(name, bundle);
		}
		return bundle;
	}
}
