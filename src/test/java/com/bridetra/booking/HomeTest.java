/*
 * Tests HomeActivity against answers for /api/booking/home, /cps/info and /activity/home: the
 * title and news it shows, its error dialog, the stored download settings, the game statistic post
 * and the activity popup. It also reads a channel from a built APK with ApkTools. Each build of
 * HomeActivity makes fresh requests, so rewriting an answer between builds changes what the next
 * screen sees.
 */
package com.bridetra.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.download.ApkTools;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.home.HomeActivity;
import com.bridetra.booking.home.HomePresenter;
import com.bridetra.booking.model.HomeModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Jobs 1 to 3: the start, the home data, the download info and the activity popup.
 */
public class HomeTest extends AppTestBase {

    /**
     * JUnit deletes the folder's files after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reassigned by startWithTitle and by each build, so later asserts read the newest screen.
     */
    private HomeActivity home;

    /**
     * Overwrites the home answer with the given result, builds a new HomeActivity and waits until
     * its title is non-empty. Previous activities are left alive, so the waited-for title must
     * come from this build's field.
     */
    private String startWithTitle(String result) throws Exception {
        answer("/api/booking/home", "{\"code\":200,\"result\":" + result + "}");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final TextView title = (TextView) home.findViewById(R.id.home_title);
        waitUntil(() -> title.length() > 0);
        return title.getText().toString();
    }

    @Test
    public void homeTitleComesFromTheIllustrationOrTheOnlineDate() throws Exception {
        // With no onlineIllustrate, onlineTime "2027-01-15 10:00:00" becomes its date in dots
        // followed by a fixed suffix. announcementTitle and the first article fill the notice and
        // news views.
        assertEquals("2027.01.15\u4e0a\u7ebf", startWithTitle("{\"onlineTime\":\"2027-01-15 10:00:00\","
                + "\"announcementTitle\":\"Open\",\"articles\":[{\"title\":\"Launch news\"}]}"));
        assertEquals("Open", ((TextView) home.findViewById(R.id.home_notice_title)).getText().toString());
        assertEquals("Launch news", ((TextView) ((android.view.ViewGroup) home.findViewById(R.id.home_news)).getChildAt(0)).getText().toString());
        // onlineIllustrate wins over a valid onlineTime.
        assertEquals("Soon", startWithTitle("{\"onlineIllustrate\":\"Soon\",\"onlineTime\":\"2027-01-15 10:00:00\"}"));
        // An onlineTime that does not parse falls back to a fixed text.
        assertEquals("\u656c\u8bf7\u671f\u5f85", startWithTitle("{\"onlineTime\":\"next year\"}"));
    }

    @Test
    public void answerWithoutResultShowsTheNetworkErrorDialog() throws Exception {
        // A home answer with code 500 and no result brings up the network error dialog.
        answer("/api/booking/home", "{\"code\":500}");
        answer("/api/booking/cps/info", "{\"code\":200,\"result\":{\"status\":0}}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        final AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        answer("/api/booking/home", "{\"code\":200,\"result\":{}}");
        answer("/api/booking/cps/info", "{\"code\":200}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A newer dialog must appear when only cps/info lacks its result, so that case also leads
        // to a dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
    }

    @Test
    public void downloadInfoShowsTheButtonStoresPathsAndReportsTheGame() throws Exception {
        // Status 1 shows the download button and stores backgroundUrl and dataPath under the keys
        // checked below. The game statistic goes out as a JSON string in msg.
        answer("/api/booking/cps/info", "{\"code\":200,\"result\":{\"status\":1,\"backgroundUrl\":\"http://x/bg.png\","
                + "\"dataPath\":\"/data/game\",\"gamePackageName\":\"com.example.absent\"}}");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final View download = home.findViewById(R.id.home_download);
        waitUntil(() -> download.getVisibility() == View.VISIBLE);
        assertEquals("http://x/bg.png", SharedUtil.getInstance(home).getString("FlashScreenUrl"));
        assertEquals("/data/game", SharedUtil.getInstance(home).getString("com.bridetra.3rdcache"));
        JSONObject gameInfo = new JSONObject(postedStatistic().getString("msg"));
        // The package is not installed on the Robolectric device, so pkgName and channel are
        // reported empty.
        assertEquals("", gameInfo.getString("pkgName"));
        assertEquals("", gameInfo.getString("channel"));

        answer("/api/booking/cps/info", "{\"code\":200,\"result\":{\"status\":2}}");
        // The one-element array lets the lambda write the result. -1 means the callback has not
        // run yet.
        final int[] result = {-1};
        new HomeModel(new HomePresenter(home)).loadTCpsDownloadInfo(Constants.BOOKING_ID, Constants.CHANNEL, r -> result[0] = r);
        // Status 2 makes loadTCpsDownloadInfo hand 0 to its callback.
        waitUntil(() -> result[0] == 0);
    }

    @Test
    public void channelIsReadFromTheApk() throws Exception {
        File apk = folder.newFile("game.apk");
        // Closing the stream writes the zip directory, which reading needs. The entries may stay
        // empty, since only their names matter.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.putNextEntry(new ZipEntry("META-INF/dkchannel_7788"));
        }
        // The channel is the part of the META-INF/dkchannel_ entry name after the underscore, here
        // "7788". A zero-byte file that is not a zip gives "".
        assertEquals("7788", ApkTools.getChannelFromZip(apk));
        assertEquals("", ApkTools.getChannelFromZip(folder.newFile("broken.apk")));
    }

    @Test
    public void activityPopupOpensUnlessFinishedButAlwaysOnRequest() throws Exception {
        // With finishFlag true the popup does not open on its own. Clicking home_activity still
        // opens ActiveActivity and sets the static flag true.
        answer("/api/booking/activity/home", "{\"code\":200,\"result\":{\"finishFlag\":true}}");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> requests().contains("/activity/home"));
        assertNull(nextStarted(home));
        home.findViewById(R.id.home_activity).performClick();
        Intent manual = nextStarted(home);
        assertEquals(ActiveActivity.class.getName(), manual.getComponent().getClassName());
        assertTrue(ActiveActivity.activeForLoginFinish);

        // With finishFlag false the popup opens by itself, and the flag is false.
        answer("/api/booking/activity/home", "{\"code\":200,\"result\":{\"finishFlag\":false}}");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(ActiveActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertFalse(ActiveActivity.activeForLoginFinish);
    }
}
