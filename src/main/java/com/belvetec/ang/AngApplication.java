package com.belvetec.ang;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/** The app: makes the settings and data store ready before any screen or service runs. */
public class AngApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
    }
}
