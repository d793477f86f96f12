package com.bridetra.booking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StandInServer;

/**
 * Runs each test against a stand-in server of its own on a free port, answering the data that
 * the test writes with answer().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private final ByteArrayOutputStream requests = new ByteArrayOutputStream();
    private PrintStream console;
    private File data;
    private StandInServer server;

    @Before
    public void startServer() throws IOException {
        // A fresh, empty folder for each test, so answers written by one test never reach another.
        data = Files.createTempDirectory("data").toFile();
        server = new StandInServer(0, data);
        System.setProperty("booking.server", server.start());
        console = System.out;
        // Autoflush: println flushes, so a request line is visible to requests() as soon as the
        // server prints it.
        System.setOut(new PrintStream(requests, true));
    }

    @After
    public void stopServer() {
        server.stop();
        System.setOut(console);
    }

    protected void answer(String path, String json) throws IOException {
        // path starts with a slash: "/api/booking/home" becomes <data>/api/booking/home.json, the
        // file the server looks up.
        File file = new File(data, path + ".json");
        // Nested paths need their folders made first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The lines the server printed so far, one a request. */
    protected String requests() {
        return new String(requests.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Waits for the first statistics post and decodes its data: action=downloader&data=Base64 of JSON. */
    protected JSONObject postedStatistic() throws Exception {
        waitUntil(() -> requests().contains("POST /bilog"));
        // auth=null means the statistics post carries no Authorization header; \S+ ends the Base64
        // value at the first whitespace.
        Matcher body = Pattern.compile("POST /bilog auth=null body=action=downloader&data=(\\S+)").matcher(requests());
        assertTrue(body.find());
        return new JSONObject(new String(Base64.decode(body.group(1), Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    /** Runs the main looper until done answers true, for at most five seconds. */
    protected void waitUntil(Callable<Boolean> done) throws Exception {
        // 250 rounds of 20 ms sleep is about 5 s; the looper is idled each round so main-thread
        // callbacks run.
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more, so a timeout fails the test here.
        assertTrue(done.call());
    }

    /** Waits for the next screen that activity opens, null when it opens none. */
    protected Intent nextStarted(Activity activity) throws Exception {
        // Only about one second, and no failure: several tests expect null here.
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // get, not peek: the intent is removed, so the next call sees the following screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in through the sign-in dialog: 0 member, 1 guest, 2 cancel. */
    protected void loginAs(int choice) throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(choice);
        // Idles once so the login callback has run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
