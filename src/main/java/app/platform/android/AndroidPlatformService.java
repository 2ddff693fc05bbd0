package app.platform.android;

import android.content.Context;

import app.platform.PlatformService;

/**
 * The platform service on Android; screens reach Android system services through its context.
 */
public abstract class AndroidPlatformService implements PlatformService {

	public Context context;
}
