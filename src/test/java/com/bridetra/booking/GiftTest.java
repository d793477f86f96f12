/*
 * Tests the login gift on ActiveActivity, the check-in calendar on HomeActivity and the gift list
 * on MyAwardActivity. Each test first writes server answers with answer(), then clicks through the
 * screens, logging in with loginAs where a click needs it. It then checks the started intents and
 * the request lines the server printed, including the Authorization value built from the logged-in
 * user.
 */
package com.bridetra.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bridetra.applib.DemoApplication;
import com.bridetra.booking.home.HomeActivity;
import com.bridetra.booking.tools.DKAcountHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Jobs 4 to 6: the login gift, the check-in calendar and My gifts.
 */
public class GiftTest extends AppTestBase {

    /**
     * The six format numbers are id, signDate suffix, rewardContent suffix, rewardName suffix,
     * signFlag and userSignFlag. For example, format(DAY, 2, 2, 2, 2, 1, 0) gives id 2, "day2",
     * "prize2", "gift2", signFlag 1 and userSignFlag 0.
     */
    private static final String DAY = "{\"id\":%d,\"signDate\":\"day%d\",\"rewardContent\":\"prize%d\",\"rewardName\":\"gift%d\","
            + "\"signFlag\":%d,\"userSignFlag\":%d}";

    /**
     * The expected Authorization header is APPID_userId_token. It is read at assertion time, so it
     * must be called after loginAs(0) has stored a user.
     */
    private static String auth() {
        DemoApplication app = DemoApplication.getAppInstance();
        return BuildConfig.APPID + "_" + DKAcountHelper.getLoginUserId(app) + "_" + DKAcountHelper.getLoginUserToken(app);
    }

    @Test
    public void loginGiftLogsInFirstThenReceivesTheAward() throws Exception {
        answer("/api/booking/login/receive/award", "{\"code\":200,\"result\":{\"successDesc\":\"Got it\",\"packageCode\":\"PKG-1\"}}");
        // activeForLoginFinish is static and other tests set it, so it is reset before the
        // activity is built.
        ActiveActivity.activeForLoginFinish = false;
        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        View gift = active.findViewById(R.id.activeforlogin_award_iv);
        // A logged-out click only opens the sign-in dialog. After login, nextStarted finds no
        // screen, so the award is claimed only by the second click.
        gift.performClick();
        loginAs(0);
        assertNull(nextStarted(active));
        gift.performClick();
        Intent succ = nextStarted(active);
        assertEquals(GetGiftSuccActivity.class.getName(), succ.getComponent().getClassName());
        assertEquals("PKG-1", succ.getStringExtra(GetGiftSuccActivity.EXTRA_CODE));
        // The trailing space matches the " body=" that the server prints next, so the whole auth
        // value must match, not just a prefix.
        assertTrue(requests().contains("POST /api/booking/login/receive/award auth=" + auth() + " "));
        // After a successful claim the gift image stops taking clicks.
        assertFalse(gift.isClickable());
    }

    @Test
    public void checkInShowsTheCalendarAndSignsToday() throws Exception {
        // Day 1 has signFlag 0 and userSignFlag 1, day 2 has 1 and 0, and day 3 has 0 and 0. The
        // button enables because day 2 is signable and unsigned. The grid is asserted to hold 2 of
        // the 3 days, and the deadline prize text comes from day 3.
        answer("/api/booking/checkin/list", "{\"code\":200,\"result\":[" + String.format(DAY, 1, 1, 1, 1, 0, 1) + ","
                + String.format(DAY, 2, 2, 2, 2, 1, 0) + "," + String.format(DAY, 3, 3, 3, 3, 0, 0) + "]}");
        // The first check-in answers 500, to exercise the failure path.
        answer("/api/booking/checkin", "{\"code\":500}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final GridView grid = (GridView) home.findViewById(R.id.gd_signin);
        final TextView button = (TextView) home.findViewById(R.id.tv_get_gift);
        waitUntil(() -> button.isEnabled());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("prize3", ((TextView) home.findViewById(R.id.tv_deadline_prize)).getText().toString());

        button.performClick();
        loginAs(0);
        // The first click only logged in. This click sends the check-in, disabling the button
        // while the request is pending. The 500 answer re-enables it.
        button.performClick();
        assertFalse(button.isEnabled());
        waitUntil(() -> button.isEnabled());
        assertTrue(requests().contains("POST /api/booking/checkin auth=" + auth() + " "));
        // The body names signid "2", the id of the signable, unsigned day.
        assertTrue(requests().contains("\"signid\":\"2\""));

        // The same button now succeeds. The success screen gets day 2's rewardName as its
        // description and the answered code, and the button stays off afterwards.
        answer("/api/booking/checkin", "{\"code\":200,\"result\":\"SIGN-2\"}");
        button.performClick();
        Intent succ = nextStarted(home);
        assertEquals("gift2", succ.getStringExtra(GetGiftSuccActivity.EXTRA_DESC));
        assertEquals("SIGN-2", succ.getStringExtra(GetGiftSuccActivity.EXTRA_CODE));
        assertFalse(button.isEnabled());
    }

    @Test
    public void checkInButtonStaysOffUnlessTodayIsSignableAndUnsigned() throws Exception {
        // With an empty calendar, no screen opens and the button stays disabled.
        answer("/api/booking/checkin/list", "{\"code\":200,\"result\":[]}");
        HomeActivity empty = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> requests().contains("/checkin/list"));
        assertNull(nextStarted(empty));
        assertFalse(empty.findViewById(R.id.tv_get_gift).isEnabled());

        // Day 1 is signable but already signed, and day 2 is unsigned but not signable, so neither
        // enables the button.
        answer("/api/booking/checkin/list", "{\"code\":200,\"result\":[" + String.format(DAY, 1, 1, 1, 1, 1, 1) + ","
                + String.format(DAY, 2, 2, 2, 2, 0, 0) + "]}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final GridView grid = (GridView) home.findViewById(R.id.gd_signin);
        waitUntil(() -> grid.getAdapter() != null);
        assertFalse(home.findViewById(R.id.tv_get_gift).isEnabled());
    }

    @Test
    public void myGiftsListsTheGiftsAndOpensTheInstructions() throws Exception {
        answer("/api/booking/user/reward/list", "{\"code\":200,\"result\":[{\"rewardName\":\"Gold\",\"packageCode\":\"G-1\"},"
                + "{\"rewardName\":\"Gem\",\"packageCode\":\"G-2\"}]}");
        MyAwardActivity awards = Robolectric.buildActivity(MyAwardActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) awards.findViewById(R.id.award_rv);
        // Two answered gifts fill the list and hide the no-data view.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, awards.findViewById(R.id.award_nodata).getVisibility());

        // The instructions link opens H5NewsViewActivity with a fixed page address that the server
        // answer does not supply.
        awards.findViewById(R.id.award_usedr_tv).performClick();
        Intent web = nextStarted(awards);
        assertEquals(H5NewsViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://img.booking.example/promo/instruction1.html", web.getStringExtra(H5NewsViewActivity.EXTRA_URL));
    }

    @Test
    public void emptyGiftListOffersMoreGiftsAndBackCancelsThem() throws Exception {
        // An empty gift list shows the no-data view. finishFlag true is answered so that
        // /activity/home has a result when the more-gifts button asks for it.
        answer("/api/booking/user/reward/list", "{\"code\":200,\"result\":[]}");
        answer("/api/booking/activity/home", "{\"code\":200,\"result\":{\"finishFlag\":true}}");
        MyAwardActivity awards = Robolectric.buildActivity(MyAwardActivity.class).setup().get();
        final View empty = awards.findViewById(R.id.award_nodata);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        awards.findViewById(R.id.award_reaward).performClick();
        // Back pressed right after the click: the /activity/home request still goes out, but no
        // screen opens and the activity does not finish.
        awards.onBackPressed();
        waitUntil(() -> requests().contains("/activity/home"));
        assertNull(nextStarted(awards));
        assertFalse(awards.isFinishing());

        // Without a back press, the same click does open a screen.
        awards.findViewById(R.id.award_reaward).performClick();
        assertNotNull(nextStarted(awards));
    }
}
