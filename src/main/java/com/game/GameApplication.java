/*
 * Application subclass that only runs the default startup and adds no setup of its own.
 */
package com.game;

import android.app.Application;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
