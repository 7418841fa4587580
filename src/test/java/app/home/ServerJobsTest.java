/*
 * Runs the home screen against the Stub server from HomeTestSupport, started once for the class
 * and closed after it. The member id chosen at launch (AG001, AG002, AG003 or ZZ999) selects the
 * stub's replies, which drive the cases: banners and their slide timing, the update notice, access
 * refusal with logout, the balance line and hidden menus. Telephony state is faked before launch
 * so the device fields sent with the sldr2 request can be checked from the stub's recorded
 * requests. Tests that read requests clear that record first.
 */
package app.home;

import static app.home.HomeTestSupport.closedServer;
import static app.home.HomeTestSupport.home;
import static app.home.HomeTestSupport.idle;
import static app.home.HomeTestSupport.idleUntil;
import static app.home.HomeTestSupport.launch;
import static app.home.HomeTestSupport.nextStarted;
import static app.home.HomeTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.exlusoft.otoreport.IsiPulsaActivity;
import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.library.UserData;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The home jobs that talk to the server, against the stub server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * A single stub serves every test in the class, so its recorded requests carry over from
     * earlier tests unless cleared.
     */
    private static HomeTestSupport.Stub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = new HomeTestSupport.Stub();
    }

    @AfterClass
    public static void stopStub() {
        stub.close();
    }

    /**
     * Grants the location and phone-state permissions and fakes a GSM phone with the given
     * operator code. The assertions expect the first three digits as mcc and the rest as mnc, so
     * "310260" gives mcc 310 and mnc 260.
     */
    private static TelephonyManager gsmPhone(String operator) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(telephony).setNetworkOperator(operator);
        return telephony;
    }

    /**
     * The banner pager gets its adapter only once the server's reply has been applied, so waiting
     * for it means later reads see the loaded pages.
     */
    private static ViewPager bannersOf(MainActivity activity) throws InterruptedException {
        ViewPager banner = view(home(activity).getView(), "banner");
        idleUntil(() -> banner.getAdapter() != null);
        return banner;
    }

    /** The stub prints a request as {field=value, ...}. */
    private static void assertSent(String request, String... fields) {
        String entries = request.replace('{', ' ').replace('}', ',');
        for (String field : fields) assertTrue(request, entries.contains(" " + field + ","));
    }

    @Test
    public void bannersAskWithMemberAndCellAndSlideEveryFiveSecondsWrapping() throws Exception {
        // Android 10 and later report cells through getAllCellInfo, so the cell id, lac, mcc and
        // mnc are supplied as one GSM cell info.
        shadowOf(gsmPhone("51010")).setAllCellInfo(List.of(CellInfoGsmBuilder.newBuilder().setCellIdentity(
                CellIdentityGsmBuilder.newBuilder().setCid(1234).setLac(56).setMcc("510").setMnc("10").build()).build()));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("regID", "reg-7").commit();
        stub.requests.clear();
        MainActivity activity = launch("AG001", stub.url).get();

        String request = stub.nextRequest("sldr2");
        assertSent(request, "idmember=AG001", "regid=reg-7", "token=1", "cellid=1234", "lac=56", "mcc=510", "mnc=10");
        ViewPager banner = bannersOf(activity);
        assertEquals(3, banner.getAdapter().getCount());
        // Each five seconds of idle time is expected to advance one page; with three pages the
        // third step wraps from 2 back to 0.
        for (int expected : new int[] {1, 2, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(expected, banner.getCurrentItem());
        }
    }

    @Test
    public void olderAndroidSendsTheCellLocation() throws Exception {
        GsmCellLocation location = new GsmCellLocation();
        // Only the cell id is real here. A lac of -1 is expected to reach the server as 65535.
        location.setLacAndCid(-1, 4321);
        shadowOf(gsmPhone("310260")).setCellLocation(location);
        stub.requests.clear();
        MainActivity activity = launch("AG001", stub.url).get();
        // The request made by the launch is consumed first, so the next sldr2 read is the one sent
        // by the DeviceInfoTask call below.
        stub.nextRequest("sldr2");

        // SDK_INT is forced to 28 so the task takes the older cell-location path, and is put back
        // to 35 in finally even if the call throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            home(activity).new DeviceInfoTask("1").call();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        String request = stub.nextRequest("sldr2");
        assertSent(request, "cellid=4321", "lac=65535", "mcc=310", "mnc=260");
    }

    @Test
    public void aBannerTapOpensItsMenuOnceAndATouchPausesSlidingForThreeSeconds() throws Exception {
        MainActivity activity = launch("AG001", stub.url).get();
        View firstPage = bannersOf(activity).getChildAt(0);
        // Tapping the first banner is expected to open IsiPulsaActivity with jenis BIPULSA; the
        // null check that follows shows one tap starts just one screen.
        firstPage.performClick();
        idle();
        Intent opened = nextStarted(activity);
        assertEquals(IsiPulsaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("BIPULSA", opened.getStringExtra("jenis"));
        assertNull(nextStarted(activity));

        long now = SystemClock.uptimeMillis();
        // A touch-down on a page is expected to clear autoSlide at once and set it again after
        // three seconds of idle time.
        firstPage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(home(activity).autoSlide);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(home(activity).autoSlide);
    }

    private static AlertDialog shownDialog() throws InterruptedException {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Registers a made-up activity that resolves a VIEW intent for the given URI, which makes that
     * link openable when activity checking is on.
     */
    private static void resolvable(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Listing";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void theUpdateNoticeOpensTheStoreAppOrElseTheWebListing() throws Exception {
        // With activity checking on, starting an intent that nothing resolves fails, so the order
        // matters. Only the web listing resolves at first, and it is the one opened; once the
        // market URI also resolves, the same notice opens the market link instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = launch("AG002", stub.url).get();
        AlertDialog notice = shownDialog();
        assertEquals("Versi baru tersedia", shadowOf(notice).getTitle().toString());
        assertEquals("Update", notice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        resolvable(web);
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(web, nextStarted(activity).getDataString());

        String market = "market://details?id=" + activity.getPackageName();
        resolvable(market);
        // The notice is shown again before the second tap, so its positive button runs once more
        // on the same dialog.
        notice.show();
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(market, nextStarted(activity).getDataString());
    }

    @Test
    public void theRefusalLogsOutWhichForgetsTheMember() throws Exception {
        MainActivity activity = launch("AG003", stub.url).get();
        AlertDialog refusal = shownDialog();
        assertEquals("Akses ditolak", shadowOf(refusal).getTitle().toString());
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent logout = nextStarted(activity);
        assertTrue(logout.getBooleanExtra("logout", false));

        // Building a MainActivity from the logout intent is expected to remove idmem from the
        // default preferences.
        Robolectric.buildActivity(MainActivity.class, logout).setup();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("idmem"));
    }

    @Test
    public void theBalanceLineFillsEveryPlaceholderAndIsSetAgainOnResume() throws Exception {
        ActivityController<MainActivity> controller = launch("AG001", stub.url);
        TextView balance = view(home(controller.get()).getView(), "balanceText");
        String expected = "Toko Sinar (AG001) Saldo Rp1.250.000 | E-wallet Rp50.000 / 20.000 / 0 / 0 / 0 | Komisi Rp12.500 | Poin 340";
        idleUntil(() -> balance.getText().length() > 0);
        assertEquals(expected, balance.getText().toString());

        // The text is cleared and the activity paused and resumed without idling, so the line must
        // be rewritten synchronously in onResume.
        balance.setText("");
        controller.pause().resume();
        assertEquals(expected, balance.getText().toString());
    }

    @Test
    public void hiddenMenusHideTheirCardsAsSoonAsMemberDataArrives() throws Exception {
        MainActivity activity = launch("AG001", stub.url).get();
        View root = home(activity).getView();
        // For AG001, the stub's hidden menu list is expected to hide cards 143359 and 66751 while
        // other cards and the section stay visible.
        idleUntil(() -> view(root, "item143359").getVisibility() == View.GONE);
        assertEquals(View.GONE, view(root, "item66751").getVisibility());
        assertEquals(View.VISIBLE, view(root, "item30287").getVisibility());
        assertEquals(View.VISIBLE, view(root, "section").getVisibility());

        // UserData pushed straight into the activity's WalletViewModel is expected to update the
        // cards at once, without a server call. A hiddenmenu of "30287" hides only that card and
        // brings 143359 back.
        WalletViewModel wallet = new ViewModelProvider(activity).get(WalletViewModel.class);
        wallet.getUserData().setValue(new UserData(new JSONObject().put("idmember", "AG001").put("hiddenmenu", "30287")));
        assertEquals(View.GONE, view(root, "item30287").getVisibility());
        assertEquals(View.VISIBLE, view(root, "item143359").getVisibility());

        // an empty list matches the empty key, which hides the section
        wallet.getUserData().setValue(new UserData(new JSONObject().put("idmember", "AG001").put("hiddenmenu", "")));
        assertEquals(View.VISIBLE, view(root, "item30287").getVisibility());
        assertEquals(View.GONE, view(root, "section").getVisibility());
    }

    @Test
    public void anUnknownMemberOrNoServerShowsNoBanners() throws Exception {
        // An unknown member still sends sldr2 but is expected to get no banners and no dialog. The
        // short sleeps give the background reply time to land before idle applies it.
        stub.requests.clear();
        MainActivity unknown = launch("ZZ999", stub.url).get();
        stub.nextRequest("sldr2");
        Thread.sleep(300);
        idle();
        assertNull(((ViewPager) view(home(unknown).getView(), "banner")).getAdapter());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With no server reachable, the home screen is expected to show no banners and the
        // activity must not close itself.
        MainActivity offline = launch("AG001", closedServer()).get();
        Thread.sleep(300);
        idle();
        assertNull(((ViewPager) view(home(offline).getView(), "banner")).getAdapter());
        assertFalse(offline.isFinishing());
    }
}
