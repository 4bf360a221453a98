package com.dalnezo.start;

import android.app.Application;

/**
 * The game's application; keeps the running instance for code that has no context of its own.
 */
public class DalneZoApplication extends Application {

    private static DalneZoApplication instance;

    public static DalneZoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
