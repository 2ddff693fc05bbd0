package framework.core.common.service;

/**
 * Analytics: events, pages and level results.
 */
public interface AnalysisService {

	void logEvent(String event);

	void logPage(String page);

	/** LevelScreen's name for logPage. */
	default void report(String page) {
		logPage(page);
	}

	void levelPassed(String level);

	void levelFailed(String level);
}
