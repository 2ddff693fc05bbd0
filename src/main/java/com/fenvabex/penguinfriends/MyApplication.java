/*
 * Application class that takes multidex support from its superclass and adds nothing else.
 */
package com.fenvabex.penguinfriends;

import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
