package framework.logic.core.service;

/**
 * A service that follows the host's lifecycle (MainActivity forwards its calls to LorroLix.lifecycles).
 */
public interface AppLifecycle {

	void init();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();
}
