/*
 * Runs HomeActivity once against a StandInServer that serves the stubs/data folder. It lets the
 * main looper and network threads work for a while, then prints every visible non-empty text and
 * each screen the home screen started.
 */
package com.bridetra.booking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.booking.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import stubs.StandInServer;

/**
 * The start (mvn -q test -Dtest=AppStart): runs the app against the stand-in server with the
 * sample data in stubs/data and prints what the home screen shows and which screens it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, and start returns the base URL with that port.
        StandInServer server = new StandInServer(0, new File("stubs/data"));
        // The base URL goes into the booking.server property before the activity is built.
        System.setProperty("booking.server", server.start());
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Sixty rounds each advance the paused main looper 50 ms and also sleep 50 ms of real
            // time. Together that is about three seconds, in which background answers can post
            // back to the main thread.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            printTexts(home.getWindow().getDecorView());
            // getNextStartedActivity removes each intent it returns, so the loop ends once the
            // queue is empty.
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                System.out.println("opened: " + next.getComponent().getShortClassName());
            }
        } finally {
            // Stopping in finally frees the port even when the run throws.
            server.stop();
        }
    }

    /**
     * Depth-first walk. A view that is not shown ends the walk for its whole subtree. The loop
     * condition's instanceof check keeps the cast off views that are not groups.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
