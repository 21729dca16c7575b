package com.belvetec.ang;

import android.content.Context;
import android.content.Intent;

import com.belvetec.ang.ui.simple.SimpleActivity;

import java.util.concurrent.TimeUnit;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UiComposer;

/**
 * The start: Robolectric stands in for the device. It builds the app (AngApplication, from the
 * manifest), launches SimpleActivity as the launcher does (create, start, resume), lets the main
 * looper run the screen's effects for a few seconds, and prints what the screen shows.
 */
public final class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric's runner sets up the Android host; this is its one step. */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = AngApplication.class)
    public static final class Host {
        @Test
        public void launch() {
            Context app = RuntimeEnvironment.getApplication();
            // The launcher's intent, as the manifest declares it (MAIN, LAUNCHER).
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, launch).create().start().resume();
            // Five seconds of real time, so that background work finishes and posts its results.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            System.out.print(UiComposer.of(controller.get()).dump());
            controller.pause().stop().destroy();
        }
    }
}
