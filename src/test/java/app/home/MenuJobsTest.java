/*
 * Drives the home cards, menu tiles and side-menu codes of MainActivity, launched with an empty
 * member against a closed server, and checks each launched intent by class name and string extras.
 * The password lock is configured by writing the gunakanapplock and setpassword preferences
 * directly before the side-menu link is opened, and the dialogs it raises are driven through their
 * buttons. A final test checks the side padding in landscape and its removal when portrait is
 * delivered.
 */
package app.home;

import static app.home.HomeTestSupport.closedServer;
import static app.home.HomeTestSupport.home;
import static app.home.HomeTestSupport.idle;
import static app.home.HomeTestSupport.launch;
import static app.home.HomeTestSupport.menu;
import static app.home.HomeTestSupport.nextStarted;
import static app.home.HomeTestSupport.openLink;
import static app.home.HomeTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The menu and settings jobs of the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * All screens checked here live in MainActivity's package, so APP plus a simple name gives the
     * expected component, for example APP + "SettingsActivity".
     */
    private static final String APP = MainActivity.class.getPackage().getName() + ".";

    /**
     * Extras come as name and expected-value pairs, and the name doubles as the assertion message
     * so a failure shows which extra differed. A null expected value passes only when the extra is
     * absent, since getStringExtra then returns null.
     */
    private static void assertOpened(MainActivity activity, String screen, String... extras) {
        Intent intent = nextStarted(activity);
        assertEquals(APP + screen, intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    @Test
    public void everyHomeCardOpensItsPurchaseScreen() throws Exception {
        MainActivity activity = launch("", closedServer()).get();
        // Each entry holds the card key, the screen it opens, then the expected jenis, title and
        // flowmenu extras. The title "Paket Telpon &amp; SMS" is expected with the entity text as
        // written, not with a bare ampersand.
        String[][] cards = {
                {"30287", "IsiPulsaActivity", "BIPULSA", "Pulsa Reguler", "1"},
                {"30288", "IsiPulsaActivity", "BIINTERNET", "Paket Data Internet", "1"},
                {"30289", "IsiPulsaActivity", "BITELPONSMS", "Paket Telpon &amp; SMS", "1"},
                {"30291", "PilihKategoriActivity", "BIPLN", "", "4"},
                {"143305", "PilihProdukActivity", "BILINKAJA", "Isi Saldo LinkAja", "2"},
                {"143304", "PilihProdukActivity", "BISHOPEE", "Isi Saldo ShopeePay", "2"},
                {"143356", "PilihProdukActivity", "BIOVO", "Isi Saldo OVO", "2"},
                {"143357", "PilihProdukActivity", "BIDANA", "Isi Saldo DANA", "2"},
                {"143358", "PilihKategoriActivity", "BIGOJEK", "Isi Saldo Gopay", "4"},
                {"143359", "PilihKategoriActivity", "BIGRAB", "Isi Saldo Grab", "4"},
                {"431121", "PilihKategoriActivity", "BIMAXIM", "Saldo Maxim", "4"},
                {"226738", "PilihKategoriActivity", "BIPPOB", "PPOB", "4"},
                {"431119", "PilihKategoriActivity", "BIEMONEY", "E-Money", "4"},
                {"431117", "PilihKategoriActivity", "BIGAME", "Voucher Game", "4"},
                {"431118", "PilihProdukActivity", "BIWIFI", "Voucher Wifi ID", "2"},
                {"66751", "PilihKategoriActivity", "BILAIN", "Lain-lain", "4"},
        };
        for (String[] card : cards) {
            view(home(activity).getView(), "item" + card[0]).performClick();
            // Every card is also expected to send modejadwal "0", subkategori "0" and an empty
            // tujuan. styleinput is "1" only for card 66751.
            assertOpened(activity, card[1], "jenis", card[2], "title", card[3], "flowmenu", card[4], "modejadwal", "0",
                    "styleinput", card[0].equals("66751") ? "1" : "0", "subkategori", "0", "tujuan", "");
        }
    }

    @Test
    public void everyMenuTileOpensItsScreen() throws Exception {
        MainActivity activity = launch("", closedServer()).get();
        // Each entry holds the tile key, the screen and the expected title. The null title for
        // 499607 means the Settings2Activity intent is expected to carry no title extra.
        String[][] tiles = {
                {"30299", "CekSaldoActivity", "Info Akun"}, {"66745", "HistoryMutasiActivity", "Histori Mutasi"},
                {"66746", "HistoryTrxActivity", "Histori Transaksi"}, {"30301", "TiketDepositActivity", "Isi Saldo"},
                {"30314", "PriceListActivity", "Daftar Harga"}, {"30309", "ListPengirim", "Nomor Terdaftar"},
                {"30304", "HistoryInboxActivity", "Inbox"}, {"499607", "Settings2Activity", null},
                {"30303", "DaftarkanAgenActivity", "Daftarkan Downline"}, {"30306", "ListDownlineActivity", "List Downline"},
                {"30302", "TransferSaldoActivity", "Transfer Saldo"}, {"30310", "TransaksiDownlineActivity", "Jumlah Transaksi Downline"},
        };
        for (String[] tile : tiles) {
            view(menu(activity).getView(), "menu" + tile[0]).performClick();
            assertOpened(activity, tile[1], "title", tile[2]);
        }
    }

    /**
     * Uses commit rather than apply so both values are stored before the next side-menu click
     * reads them.
     */
    private static SharedPreferences lock(boolean on, String password) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        preferences.edit().putBoolean("gunakanapplock", on).putString("setpassword", password).commit();
        return preferences;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Calls idle after the click so work the click posts can run before the next assertion looks
     * at dialogs or intents.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * With the lock on and a password set, sidemenu3516 raises the password dialog; the text goes
     * into its txtpassword field and the positive button submits it.
     */
    private static void enterPassword(MainActivity activity, String password) {
        openLink(activity, "sidemenu3516");
        ((EditText) latestDialog().findViewById(R.id.txtpassword)).setText(password);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Quitting is expected to restart MainActivity with keluar set and FLAG_ACTIVITY_CLEAR_TASK,
     * so the rest of the task is cleared as it goes.
     */
    private static void assertRestartedToQuit(MainActivity activity) {
        Intent intent = nextStarted(activity);
        assertEquals(APP + "MainActivity", intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("keluar", false));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void settingsOpenAtOnceWhenTheLockIsOffOrHasNoPassword() throws Exception {
        MainActivity activity = launch("", closedServer()).get();
        // The dialog is skipped in two cases: the lock is off even though a password exists, or
        // the lock is on with an empty password.
        lock(false, "rahasia");
        openLink(activity, "sidemenu3516");
        assertOpened(activity, "SettingsActivity");
        lock(true, "");
        openLink(activity, "sidemenu3516");
        assertOpened(activity, "SettingsActivity");
    }

    @Test
    public void theLockOpensSettingsForTheRightPasswordOnly() throws Exception {
        MainActivity activity = launch("", closedServer()).get();
        lock(true, "rahasia");
        enterPassword(activity, "rahasia");
        assertOpened(activity, "SettingsActivity");

        // The password check is case-sensitive, so "Rahasia" fails against "rahasia". The error
        // dialog's negative button brings back a fresh password dialog, and that dialog's negative
        // button quits the app.
        enterPassword(activity, "Rahasia");
        AlertDialog error = latestDialog();
        assertEquals(activity.getString(R.string.passwordsalah), shadowOf(error).getMessage().toString());
        press(error, AlertDialog.BUTTON_NEGATIVE);
        AlertDialog retry = latestDialog();
        assertNotEquals(error, retry);
        assertTrue(retry.findViewById(R.id.txtpassword) != null);
        press(retry, AlertDialog.BUTTON_NEGATIVE);
        assertRestartedToQuit(activity);

        // An empty entry raises another dialog whose positive button also quits. A MainActivity
        // built from that keluar intent is expected to be finishing at once.
        enterPassword(activity, "");
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent quit = nextStarted(activity);
        assertTrue(quit.getBooleanExtra("keluar", false));
        assertTrue(Robolectric.buildActivity(MainActivity.class, quit).setup().get().isFinishing());
    }

    @Test
    public void sideMenuCodesOpenTheirScreens() throws Exception {
        MainActivity activity = launch("", closedServer()).get();
        openLink(activity, "sidemenu3517");
        assertOpened(activity, "Settings2Activity");
        openLink(activity, "sidemenu28624");
        // Code 28624 is expected to open the privacy policy in WebViewActivity with modekhusus
        // "1", and 3518 to send a logout intent.
        assertOpened(activity, "WebViewActivity", "target", "https://app.example/privacypolicy.php", "modekhusus", "1");
        openLink(activity, "sidemenu3518");
        assertTrue(nextStarted(activity).getBooleanExtra("logout", false));
        openLink(activity, "sidemenu3519");
        assertRestartedToQuit(activity);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePadsTheSidesByAQuarterOfTheWidthAndPortraitDropsIt() throws Exception {
        MainActivity activity = launch("", closedServer()).get();
        // The expected padding is an integer quarter of the screen width, so a 1280-pixel-wide
        // screen gives 320.
        int quarter = activity.getResources().getDisplayMetrics().widthPixels / 4;
        View content = view(home(activity).getView(), "contentLayout");
        View tiles = view(menu(activity).getView(), "menuContainer");
        assertEquals(quarter, content.getPaddingLeft());
        assertEquals(quarter, tiles.getPaddingRight());

        // The portrait configuration is a copy with only the orientation changed and is handed
        // straight to both fragments without recreating the activity. The same views are then
        // checked for padding back at 0.
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        home(activity).onConfigurationChanged(portrait);
        menu(activity).onConfigurationChanged(portrait);
        assertEquals(0, content.getPaddingLeft());
        assertEquals(0, tiles.getPaddingRight());
    }
}
