package app.platform.android;

import android.content.Context;

import app.platform.DefaultShareService;

/**
 * The share service on Android; screens start share intents through its context.
 */
public abstract class AndroidShareService implements DefaultShareService {

	public Context context;
}
