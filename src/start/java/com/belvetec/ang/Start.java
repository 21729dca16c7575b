package com.belvetec.ang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvetec.ang.handler.TestHosts;
import com.belvetec.ang.ui.simple.SimpleActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UiComposer;

/**
 * The start: Robolectric stands in for the device. It builds the app (AngApplication, from the
 * manifest), serves the app's content hosts from stubs/content, launches SimpleActivity as the
 * launcher does (create, start, resume), lets the main looper run the screen's effects for a few
 * seconds, and prints what the screen shows. With -Dstart.click=TEXT it then taps the node
 * showing TEXT, as a user would, and prints the screen that follows: the activity it starts, or
 * the same screen.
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
            // The app's hosts, served inside the host as the tests serve them: the file at the
            // request's path under stubs/content (its headers in NAME.headers beside it), else 404.
            TestHosts.INSTANCE.serve(request -> {
                Path file = Path.of("stubs/content", request.getRequestUrl().encodedPath());
                if (!Files.isRegularFile(file)) {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    MockResponse response = new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file)));
                    Path headers = Path.of(file + ".headers");
                    for (String line : Files.isRegularFile(headers) ? Files.readAllLines(headers) : List.<String>of()) {
                        response.addHeader(line);
                    }
                    return response;
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            Context app = RuntimeEnvironment.getApplication();
            // The launcher's intent, as the manifest declares it (MAIN, LAUNCHER).
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, launch).create().start().resume();
            runFor(5);
            System.out.print(UiComposer.of(controller.get()).dump());
            String click = System.getProperty("start.click", "");
            if (!click.isEmpty()) {
                // Only what the tap starts counts (the screen's own start asked for permissions).
                while (Shadows.shadowOf(controller.get()).getNextStartedActivity() != null) {
                }
                UiComposer.of(controller.get()).click(click);
                runFor(1);
                Intent started = Shadows.shadowOf(controller.get()).getNextStartedActivity();
                Activity next = (started == null || started.getComponent() == null) ? controller.get() : Robolectric.buildActivity(activityClass(started), started).setup().get();
                runFor(3);
                System.out.println("--- after tapping \"" + click + "\"");
                System.out.print(UiComposer.of(next).dump());
            }
            controller.pause().stop().destroy();
        }

        /** Seconds of real time, so that background work finishes and posts its results. */
        private static void runFor(int seconds) {
            for (int i = 0; i < seconds * 10; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
