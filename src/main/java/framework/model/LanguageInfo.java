package framework.model;

/**
 * One language the player can pick: its code ("en"), its own name and its flag image key.
 */
public class LanguageInfo {

	public String code;
	public String name;
	public String imageName;
}
