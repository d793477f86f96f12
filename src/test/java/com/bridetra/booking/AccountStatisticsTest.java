/*
 * Tests two things: login through DKAcountHelper with the sign-in dialog, and the statistics
 * helpers. The helpers are checked for an event post's decoded JSON, network-state naming and SIM
 * operator mapping. Each test runs under Robolectric with the server and request log that
 * AppTestBase sets up. Connectivity and telephony are driven through Robolectric shadows, so
 * results depend only on what each test sets.
 */
package com.bridetra.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bridetra.booking.statistics.DKOwnerStatistics;
import com.bridetra.booking.statistics.StatisticTools;
import com.bridetra.booking.tools.DKAcountHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;


/**
 * Jobs 7 and 8: login through the SDK, and the statistics posts with their network and operator
 * rules.
 */
public class AccountStatisticsTest extends AppTestBase {

    @Test
    public void memberIsStoredButGuestAndCancelAreNot() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each login call opens the sign-in dialog again, and loginAs then picks an item. Cancel
        // (2) and guest (1) leave no stored login. Only member (0) stores one, and it comes with a
        // non-empty token.
        DKAcountHelper.login(activity);
        loginAs(2);
        assertFalse(DKAcountHelper.isUserLogin(activity));
        DKAcountHelper.login(activity);
        loginAs(1);
        assertFalse(DKAcountHelper.isUserLogin(activity));
        DKAcountHelper.login(activity);
        loginAs(0);
        assertTrue(DKAcountHelper.isUserLogin(activity));
        assertFalse(DKAcountHelper.getLoginUserToken(activity).isEmpty());
    }

    @Test
    public void eventPostsItsActionAsBase64Json() throws Exception {
        // The click event posts to /bilog. postedStatistic waits for that post and decodes its
        // Base64 data. An event with no message gives actionname, ac "downloader" and an empty
        // msg.
        StatisticTools.getInstance(RuntimeEnvironment.getApplication()).statistic_SignIn_click();
        JSONObject data = postedStatistic();
        assertEquals("action_signin_click", data.getString("actionname"));
        assertEquals("downloader", data.getString("ac"));
        assertEquals("", data.getString("msg"));
    }

    @Test
    public void networkStatePrefersWifiThenTheMobileSubtype() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        // With no active network, getNetworkState returns the literal "unknow".
        connectivity.setActiveNetworkInfo(null);
        assertEquals("unknow", DKOwnerStatistics.getNetworkState(context));
        // A connected LTE network, set both as active and as the mobile entry, is reported as
        // "4g".
        connectivity.setActiveNetworkInfo(lte);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, lte);
        assertEquals("4g", DKOwnerStatistics.getNetworkState(context));
        // The active network stays LTE, yet adding a connected wifi entry turns the answer into
        // "wifi", so wifi is checked before the mobile subtype.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertEquals("wifi", DKOwnerStatistics.getNetworkState(context));
    }

    @Test
    public void operatorComesFromTheSimSuffix() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // The SIM must be ready for the operator code to count; see the last case, where an absent
        // SIM gives UNKNOWN even for "46000".
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        // Asserted mapping: "46000" gives ChinaMobile, "46001" gives ChinaUnicom, "46003" gives
        // "ct" through getDKSIMOperator, and "31026" gives UNKNOWN.
        telephony.setSimOperator("46000");
        assertEquals(DKOwnerStatistics.MNCType.ChinaMobile, DKOwnerStatistics.getMNCType(context));
        telephony.setSimOperator("46001");
        assertEquals(DKOwnerStatistics.MNCType.ChinaUnicom, DKOwnerStatistics.getMNCType(context));
        telephony.setSimOperator("46003");
        assertEquals("ct", DKOwnerStatistics.getDKSIMOperator(context));
        telephony.setSimOperator("31026");
        assertEquals(DKOwnerStatistics.MNCType.UNKNOWN, DKOwnerStatistics.getMNCType(context));
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        telephony.setSimOperator("46000");
        assertEquals(DKOwnerStatistics.MNCType.UNKNOWN, DKOwnerStatistics.getMNCType(context));
    }
}
