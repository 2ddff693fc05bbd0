package androidx.multidex;

/*
 * Stand-in for androidx.multidex.MultiDexApplication (an AAR on Google's Maven repository, which is
 * not reached here). On Android 5 and later the runtime loads every dex file itself, so the
 * stand-in is a plain Application.
 */

import android.app.Application;

public class MultiDexApplication extends Application {
}
