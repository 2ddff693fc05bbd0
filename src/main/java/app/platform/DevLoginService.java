package app.platform;

/**
 * A login for development builds; SettingsDialog's test mode looks for it.
 */
public interface DevLoginService {
}
