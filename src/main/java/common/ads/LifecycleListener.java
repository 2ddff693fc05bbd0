package common.ads;

import framework.logic.core.service.AppLifecycle;

/**
 * The ad service's name for AppLifecycle; its setup() is the lifecycle's init().
 */
public interface LifecycleListener extends AppLifecycle {

	void setup();

	@Override
	default void init() {
		setup();
	}
}
