package app.platform;

/**
 * Facts about the platform the game runs on.
 */
public interface PlatformService {

	String getVersionName();
}
