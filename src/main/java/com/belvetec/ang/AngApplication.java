package com.belvetec.ang;

import android.app.Application;

import androidx.work.Configuration;

import com.tencent.mmkv.MMKV;

import unnamed.CrashReportHandler;
import unnamed.CrashReporter;
import unnamed.FreeServerManager;

/** The app: makes the settings and data store ready before any screen or service runs. */
public class AngApplication extends Application implements Configuration.Provider {
    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        // Crashes are reported through CrashReportHandler, which then hands them on.
        CrashReporter.appContext = this;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Without a platform handler (a plain JVM) a crash is printed as the JVM prints it.
        CrashReporter.defaultExceptionHandler = previous != null ? previous : (t, e) -> {
            System.err.print("Exception in thread \"" + t.getName() + "\" ");
            e.printStackTrace();
        };
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler());
        // Reports queued by an earlier run are sent in the background.
        new Thread(() -> CrashReporter.flushPendingReports(this), "report-flush").start();
        FreeServerManager.scheduleAll(this);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
