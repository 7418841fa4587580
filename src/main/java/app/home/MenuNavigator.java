/*
 * Maps menu item codes to screen launches, and guards the settings screen with an optional
 * password. openMenuItem compares the code against a fixed chain of string literals and starts one
 * activity from the stored activity context. Purchase codes get a long shared set of text extras
 * plus the stored scheduleMode. Account and history codes get only a title and an empty "jenis".
 * The settings code "sidemenu3516" may start a dialog chain that runs showPasswordDialog, then
 * checkPassword, then either SettingsActivity or an error dialog that retries or exits. All exit
 * paths restart MainActivity in a cleared task with "keluar" = true, and the lock state and
 * password come from the default SharedPreferences under "gunakanapplock" and "setpassword".
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.CekSaldoActivity;
import com.exlusoft.otoreport.DaftarkanAgenActivity;
import com.exlusoft.otoreport.HistoryInboxActivity;
import com.exlusoft.otoreport.HistoryMutasiActivity;
import com.exlusoft.otoreport.HistoryTrxActivity;
import com.exlusoft.otoreport.IsiPulsaActivity;
import com.exlusoft.otoreport.ListDownlineActivity;
import com.exlusoft.otoreport.ListPengirim;
import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.PilihKategoriActivity;
import com.exlusoft.otoreport.PilihProdukActivity;
import com.exlusoft.otoreport.PriceListActivity;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.Settings2Activity;
import com.exlusoft.otoreport.SettingsActivity;
import com.exlusoft.otoreport.TiketDepositActivity;
import com.exlusoft.otoreport.TransaksiDownlineActivity;
import com.exlusoft.otoreport.TransferSaldoActivity;
import com.exlusoft.otoreport.WebViewActivity;
import com.exlusoft.otoreport.library.UserData;

/**
 * Translates a menu item code into an activity launch. The first three fields are stored once at
 * construction, and scheduleMode is forwarded unchanged as the "modejadwal" extra of every
 * purchase entry.
 */
public class MenuNavigator {
    /**
     * Context for every intent, layout inflater, preferences lookup and dialog builder in this
     * class. Each startActivity call runs on it, so new screens stack on this activity's task
     * unless flags say otherwise.
     */
    Activity activity;
    UserData userData;
    /**
     * Read only by the purchase branches of openMenuItem, which put it under "modejadwal". The
     * account, history, settings and exit entries never pass it on.
     */
    String scheduleMode;

    /**
     * No argument is checked. The references are kept as given and used by later calls.
     */
    public MenuNavigator(Activity activity, UserData userData, String scheduleMode) {
        this.activity = activity;
        this.userData = userData;
        this.scheduleMode = scheduleMode;
    }

    /**
     * Defaults scheduleMode to "0" for callers that don't pass one.
     */
    public MenuNavigator(Activity activity, UserData userData) {
        this(activity, userData, "0");
    }

    /**
     * Builds a fresh dialog and a freshly inflated view on every call, so text typed in a failed
     * attempt is not carried into the next one. It is reached from the "sidemenu3516" branch when
     * the lock is active, and again from reopenPasswordDialog after a wrong password.
     */
    public void showPasswordDialog() {
        // Inflated with no parent because the dialog, not a view group, hosts it. As a result,
        // layout params on the layout's root element are not applied by this call.
        View promptsView = LayoutInflater.from(activity).inflate(R.layout.popup_inputpassword, null);
        AlertDialog.Builder editDialog = new AlertDialog.Builder(activity);
        editDialog.setView(promptsView);
        // Captured by the OK lambda and read only when OK is tapped, so the comparison uses
        // whatever the field holds at that moment.
        final EditText inputPassword = promptsView.findViewById(R.id.txtpassword);
        // The dialog is not cancelable, so back or outside taps do nothing. The user must either
        // enter the password or take the exit path.
        editDialog
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.OK), (dialog,id) -> checkPassword(inputPassword, dialog, id))
                .setNegativeButton("Cancel", (dialog,id) -> quitToMain(dialog, id));
        // No reference to the dialog is kept, so it can only be closed through its own buttons.
        AlertDialog passwordAlert = editDialog.create();
        passwordAlert.show();
    }

    /**
     * Reads the typed text and the stored "setpassword" value from the default preferences. A
     * match opens SettingsActivity, and anything else opens an error dialog offering exit or
     * retry. For example, with "abc" stored, typing "abc" opens settings, while "ABC" or "abc "
     * leads to the error dialog.
     */
    private void checkPassword(EditText inputPassword, DialogInterface dialog, int id) {
        // The text is not trimmed, so a leading or trailing space makes an otherwise correct
        // password fail.
        String newPassword =  inputPassword.getText().toString();
        // The same default preferences file the "sidemenu3516" branch reads. Both must look at the
        // same store for the lock check and the password check to agree.
        SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing key yields null, which the condition below treats as no password set.
        String oldPassword = config.getString("setpassword", null);

        // A null or empty stored password never matches, even if the input is empty too. The
        // comparison is exact and case-sensitive.
        if ((oldPassword != null && !oldPassword.isEmpty()) && newPassword.equals(oldPassword)) {
            // The password dialog is closed before settings open, so it does not remain behind the
            // new screen.
            dialog.dismiss();
            // Open settings
            Intent i = new Intent(activity,
                    SettingsActivity.class);
            // Started on the current task without flags, so backing out of settings returns to
            // this activity.
            activity.startActivity(i);
        } else {
            // The message comes from a string resource, while the title and the exit button label
            // are hard-coded text.
            String msg = activity.getString(R.string.passwordsalah);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Error");
            builder.setMessage(msg);
            // The roles look swapped but are deliberate. The positive button is labelled "Cancel"
            // and leaves to MainActivity, while the negative button retries.
            builder.setPositiveButton("Cancel", (dialog2, id2) -> returnToMain(dialog2, id2));
            builder.setNegativeButton(activity.getString(R.string.ulangi),
                    (dialog2, id2) -> reopenPasswordDialog(dialog2, id2));

            // The builder keeps its default cancelable state here, unlike the password dialog.
            // Pressing back therefore just closes this error dialog without retrying or exiting,
            // and leaves the user on the current screen.
            AlertDialog alert1 = builder.create();
            alert1.show();
        }
    }

    /**
     * Builds and shows a brand-new password dialog each time, so there is no limit on the number
     * of attempts. Both arguments are ignored.
     */
    private void reopenPasswordDialog(android.content.DialogInterface dialog2, int id2) {
        // Recursion through the dialog callbacks, not a loop. Each wrong attempt produces one
        // error dialog and, on retry, one new password dialog.
        showPasswordDialog();
    }

    /**
     * Must stay identical to quitToMain and to the "sidemenu3519" branch. All three build the same
     * restart intent carrying "keluar" = true.
     */
    private void returnToMain(android.content.DialogInterface dialog2, int id2) {
        // The dialog is closed before the restart intent is sent, so it is not left attached to an
        // activity whose task is being cleared.
        dialog2.dismiss();
        // A throwaway intent is built only to obtain MainActivity's ComponentName for
        // makeRestartActivityTask.
        final ComponentName c = new Intent(activity, MainActivity.class).getComponent();
        // makeRestartActivityTask makes MainActivity the root of a cleared task, so screens
        // stacked above it are not returned to.
        Intent i = Intent.makeRestartActivityTask(c);
        // makeRestartActivityTask already sets NEW_TASK and CLEAR_TASK. These flags are ORed on
        // top, so repeating NEW_TASK has no extra effect, and CLEAR_TOP is added alongside them.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // NO_HISTORY keeps MainActivity off the back stack once the user navigates away from it.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The same boolean key and value are set by quitToMain and by the "sidemenu3519" branch.
        // Renaming it in one place without the others would split how the exit paths look to
        // MainActivity.
        i.putExtra("keluar", true);
        // The activity context is used even though the new task is created from a cleared start.
        activity.startActivity(i);

    }

    /**
     * Same intent as returnToMain. It is used by the password dialog's Cancel button, while
     * returnToMain serves the error dialog.
     */
    private void quitToMain(DialogInterface dialog, int id) {
        // As in returnToMain, the dismiss comes before building and sending the restart intent.
        dialog.dismiss();
        final ComponentName c = new Intent(activity, MainActivity.class).getComponent();
        Intent i = Intent.makeRestartActivityTask(c);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.putExtra("keluar", true);
        // Sent from the password dialog's negative button. That is the only way out of that
        // dialog, since it cannot be cancelled.
        activity.startActivity(i);
    }

    /**
     * Expects a non-null code, because a null code throws at isEmpty(). An empty code returns at
     * once. Codes match exactly and case-sensitively, and an unknown code silently does nothing.
     */
    public void openMenuItem(String test_code) {
        // Returning here skips the whole comparison chain. Only null must be avoided by callers,
        // because isEmpty is called before any other check.
        if(test_code.isEmpty()) return;

        // In the purchase branches below, "flowmenu" follows the target activity. It is "1" for
        // IsiPulsaActivity, "2" for PilihProdukActivity and "4" for PilihKategoriActivity, so keep
        // that pairing when moving an entry to a different screen.
        if (test_code.equals("30287")) {
            //pulsa reguler
            Intent i = new Intent(activity,
                    IsiPulsaActivity.class);
            // Tags the request for the receiving screen. Among the three IsiPulsaActivity entries
            // it is BIPULSA, BIINTERNET and BITELPONSMS.
            i.putExtra("jenis", "BIPULSA");
            // Two literals joined with +, which Java folds into the constant "Pulsa Reguler" at
            // compile time. The same holds for the other "Isi Saldo " titles below.
            i.putExtra("title", "Pulsa " + "Reguler");
            i.putExtra("descnotujuan", "Nomor Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            // The text carries an HTML "<br>" tag, which only becomes a line break where the
            // receiving screen renders markup. Some later branches join the same two sentences
            // with a plain space instead.
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>" +
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            // This entry alone uses the shorter prompt, while every other purchase entry asks for
            // "jumlah/nominal".
            i.putExtra("textqty", "Silakan tentukan jumlah");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            // Every purchase branch sends the same set of extra keys. Only the values for "jenis",
            // "title", "descnotujuan", "styleinput", "textqty" and "flowmenu" vary, and
            // "subkategori" and "tujuan" are always "0" and "".
            i.putExtra("flowmenu", "1");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            // With the two-argument constructor this is "0". Otherwise it is whatever string the
            // caller supplied, passed without checks.
            i.putExtra("modejadwal",scheduleMode);
            // Started from an activity context with no flags, so the purchase screen joins the
            // current back stack and back returns to the menu.
            activity.startActivity(i);
        } else if (test_code.equals("30288")) {
            //paket data internet
            Intent i = new Intent(activity,
                    IsiPulsaActivity.class);
            // Same target and same extras as the reguler entry apart from "jenis", "title" and the
            // "textqty" wording.
            i.putExtra("jenis", "BIINTERNET");
            i.putExtra("title", "Paket Data Internet");
            i.putExtra("descnotujuan", "Nomor Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>" +
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            i.putExtra("flowmenu", "1");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        else if (test_code.equals("30289")) {
            //paket telepon & sms
            Intent i = new Intent(activity,
                    IsiPulsaActivity.class);
            // Another IsiPulsaActivity entry with flowmenu "1". It differs from the data-package
            // entry only in "jenis" and "title".
            i.putExtra("jenis", "BITELPONSMS");
            // The title holds the HTML entity "&amp;", which shows as a bare ampersand only where
            // the receiver parses HTML.
            i.putExtra("title", "Paket Telpon &amp; SMS");
            i.putExtra("descnotujuan", "Nomor Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>" +
                "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            i.putExtra("flowmenu", "1");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        else if (test_code.equals("30291")) {
            //token listrik
            Intent i = new Intent(activity,
                    PilihKategoriActivity.class);
            // The first entry sent to PilihKategoriActivity, which is why its flowmenu is "4"
            // rather than "1".
            i.putExtra("jenis", "BIPLN");
            // This is the only purchase branch that sends an empty title.
            i.putExtra("title", "");
            // The only branch whose destination label is "ID PLN:" instead of a phone-number or
            // generic destination label.
            i.putExtra("descnotujuan", "ID PLN:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>" +
                "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            // Matches the PilihKategoriActivity target per the pairing described above.
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }

        //143305
        else if (test_code.equals("143305")) {
            //LinkAja
            Intent i = new Intent(activity,
                    PilihProdukActivity.class);
            // LinkAja, ShopeePay, OVO and DANA all open PilihProdukActivity with flowmenu "2",
            // while Gopay and Grab below share the same title pattern but open
            // PilihKategoriActivity with flowmenu "4".
            i.putExtra("jenis", "BILINKAJA");
            i.putExtra("title", "Isi Saldo " + "LinkAja");
            i.putExtra("descnotujuan", "Nomor:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>" +
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            // Pairs with PilihProdukActivity, as for the other three e-wallet entries that use it.
            i.putExtra("flowmenu", "2");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        //143304
        else if (test_code.equals("143304")) {
            //ShopeePay
            Intent i = new Intent(activity,
                    PilihProdukActivity.class);
            // The "jenis" value does not repeat the title wording exactly. The title says
            // ShopeePay while the tag is BISHOPEE.
            i.putExtra("jenis", "BISHOPEE");
            i.putExtra("title", "Isi Saldo " + "ShopeePay");
            i.putExtra("descnotujuan", "Nomor:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>" +
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            i.putExtra("flowmenu", "2");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        //143356
        else if (test_code.equals("143356")) {
            //OVO
            Intent i = new Intent(activity,
                    PilihProdukActivity.class);
            // Same shape as the LinkAja and ShopeePay entries, with only "jenis" and the title
            // suffix changed.
            i.putExtra("jenis", "BIOVO");
            i.putExtra("title", "Isi Saldo " + "OVO");
            i.putExtra("descnotujuan", "Nomor:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>" +
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            i.putExtra("flowmenu", "2");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        //143357
        else if (test_code.equals("143357")) {
            //DANA
            Intent i = new Intent(activity,
                    PilihProdukActivity.class);
            // Same shape again. Copying this block is how a further PilihProdukActivity e-wallet
            // entry would be added.
            i.putExtra("jenis", "BIDANA");
            i.putExtra("title", "Isi Saldo " + "DANA");
            i.putExtra("descnotujuan", "Nomor:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>" +
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            i.putExtra("flowmenu", "2");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        //143358
        else if (test_code.equals("143358")) {
            //GOPAY
            Intent i = new Intent(activity,
                    PilihKategoriActivity.class);
            // The tag is BIGOJEK while the title reads "Isi Saldo Gopay", so searches for one name
            // will not find the other.
            i.putExtra("jenis", "BIGOJEK");
            i.putExtra("title", "Isi Saldo " + "Gopay");
            i.putExtra("descnotujuan", "Nomor:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>" +
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            // "4" because the target is PilihKategoriActivity, unlike the four e-wallets above
            // that use "2".
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        //143359
        else if (test_code.equals("143359")) {
            //GRAB
            Intent i = new Intent(activity,
                    PilihKategoriActivity.class);
            // Same shape as the Gopay entry: PilihKategoriActivity, flowmenu "4" and destination
            // label "Nomor:".
            i.putExtra("jenis", "BIGRAB");
            i.putExtra("title", "Isi Saldo " + "Grab");
            i.putExtra("descnotujuan", "Nomor:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>" +
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        //431121
        else if (test_code.equals("431121")) {
            //Maxim
            Intent i = new Intent(activity,
                    PilihKategoriActivity.class);
            // Joins the category-screen group with flowmenu "4", but uses "Nomor Tujuan:" rather
            // than the "Nomor:" label of the Gopay and Grab entries.
            i.putExtra("jenis", "BIMAXIM");
            // The only e-wallet style title without the "Isi " prefix, giving "Saldo Maxim".
            i.putExtra("title", "Saldo " + "Maxim");
            i.putExtra("descnotujuan", "Nomor Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            // From this entry through Voucher Wifi ID the two buyer-number sentences are joined
            // with a space, while the Lain-lain entry goes back to the "<br>" form.
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. "+
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        //226738
        else if (test_code.equals("226738")) {
            //PPOB
            Intent i = new Intent(activity,
                    PilihKategoriActivity.class);
            // "Tujuan:" is the destination label shared by PPOB, E-Money, Voucher Game and
            // Lain-lain.
            i.putExtra("jenis", "BIPPOB");
            i.putExtra("title", "PPOB");
            i.putExtra("descnotujuan", "Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. "+
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        //431119
        else if (test_code.equals("431119")) {
            //E-Money
            Intent i = new Intent(activity,
                    PilihKategoriActivity.class);
            // Same shape as the PPOB entry, differing only in "jenis" and "title".
            i.putExtra("jenis", "BIEMONEY");
            i.putExtra("title", "E-Money");
            i.putExtra("descnotujuan", "Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. "+
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }

        //431117
        else if (test_code.equals("431117")) {
            //Voucher Game
            Intent i = new Intent(activity,
                    PilihKategoriActivity.class);
            // Another PilihKategoriActivity entry with flowmenu "4", with the same extras as PPOB
            // and E-Money except the tag and title.
            i.putExtra("jenis", "BIGAME");
            i.putExtra("title", "Voucher Game");
            i.putExtra("descnotujuan", "Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. "+
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        //431118
        else if (test_code.equals("431118")) {
            //Voucher Wifi ID
            Intent i = new Intent(activity,
                    PilihProdukActivity.class);
            // The one voucher entry sent to PilihProdukActivity, so it carries flowmenu "2" rather
            // than "4".
            i.putExtra("jenis", "BIWIFI");
            i.putExtra("title", "Voucher Wifi ID");
            i.putExtra("descnotujuan", "Nomor Tujuan:");
            i.putExtra("styleinput", "0");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. "+
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            i.putExtra("flowmenu", "2");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }
        //66751
        else if (test_code.equals("66751")) {
            //Lain-lain
            Intent i = new Intent(activity,
                    PilihKategoriActivity.class);
            // The catch-all purchase entry, still routed through PilihKategoriActivity.
            i.putExtra("jenis", "BILAIN");
            i.putExtra("title", "Lain-lain");
            i.putExtra("descnotujuan", "Tujuan:");
            // This is the only branch that passes "styleinput" as "1"; every other purchase entry
            // passes "0".
            i.putExtra("styleinput", "1");
            i.putExtra("titlenoenduser","Nomor HP Pembeli");
            i.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>" +
                    "SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            i.putExtra("styleinputenduser", "0");
            i.putExtra("titleqty", "Tentukan Jumlah");
            i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            i.putExtra("styleinputqty", "0");
            i.putExtra("textvcrawal","Voucher Awal");
            i.putExtra("textjmlvcr","Jumlah Voucher");
            i.putExtra("textvcrakhir","Voucher Akhir");
            // Consistent with the PilihKategoriActivity pairing, even though this entry's input
            // style differs.
            i.putExtra("flowmenu", "4");
            i.putExtra("subkategori","0");
            i.putExtra("tujuan","");
            i.putExtra("modejadwal",scheduleMode);
            activity.startActivity(i);
        }

        //30299
        else if (test_code.equals("30299")) {
            //Info Akun
            Intent i = new Intent(activity, CekSaldoActivity.class);
            // From here on the account and history entries send only "title" and an empty "jenis".
            // No "modejadwal" is passed, so scheduleMode never reaches these screens.
            i.putExtra("title", "Info Akun");
            i.putExtra("jenis", "");
            activity.startActivity(i);
        }
        //66745
        else if (test_code.equals("66745")) {
            //History Mutasi
            Intent i = new Intent(activity, HistoryMutasiActivity.class);
            // The title is spelled "Histori", unlike the menu label comment above it.
            i.putExtra("title", "Histori Mutasi");
            i.putExtra("jenis", "");
            activity.startActivity(i);
        }
        //66746
        else if (test_code.equals("66746")) {
            //History Transaksi
            Intent i = new Intent(activity, HistoryTrxActivity.class);
            // Same two extras as the other account entries, with the title in the "Histori"
            // spelling.
            i.putExtra("title", "Histori Transaksi");
            i.putExtra("jenis", "");
            activity.startActivity(i);
        }
        //30301
        else if (test_code.equals("30301")) {
            //Deposit
            Intent i = new Intent(activity, TiketDepositActivity.class);
            // The deposit entry is titled "Isi Saldo", the same words that prefix the e-wallet
            // purchase titles, although it opens a different screen.
            i.putExtra("title", "Isi Saldo");
            i.putExtra("jenis", "");
            activity.startActivity(i);
        }
        //30314
        else if (test_code.equals("30314")) {
            //Pricelist
            Intent i = new Intent(activity, PriceListActivity.class);
            // Only title and empty "jenis" are sent, and no purchase extras.
            i.putExtra("title", "Daftar Harga");
            i.putExtra("jenis", "");
            activity.startActivity(i);
        }
        //30309
        else if (test_code.equals("30309")) {
            //Nomor Terdaftar
            Intent i = new Intent(activity, ListPengirim.class);
            // Opens ListPengirim, whose class name lacks the Activity suffix used by the other
            // targets.
            i.putExtra("title", "Nomor Terdaftar");
            i.putExtra("jenis", "");
            activity.startActivity(i);
        }
        //30304
        else if (test_code.equals("30304")) {
            //History Inbox
            Intent i = new Intent(activity, HistoryInboxActivity.class);
            // The title is shortened to "Inbox".
            i.putExtra("title", "Inbox");
            i.putExtra("jenis", "");
            activity.startActivity(i);
        }
        //499607
        else if (test_code.equals("499607")) {
            //Settings
            Intent i = new Intent(activity, Settings2Activity.class);
            // Sends no extras at all, exactly like the "sidemenu3517" branch, so two codes lead to
            // the same unparameterised settings screen.
            activity.startActivity(i);
        }
        //30303
        else if (test_code.equals("30303")) {
            //Daftarkan Downline
            Intent i = new Intent(activity, DaftarkanAgenActivity.class);
            // Same title-plus-empty-"jenis" pattern as the other account entries.
            i.putExtra("title", "Daftarkan Downline");
            i.putExtra("jenis", "");
            activity.startActivity(i);
        }
        //30306
        else if (test_code.equals("30306")) {
            //List Downline
            Intent i = new Intent(activity, ListDownlineActivity.class);
            // Same pattern, titled "List Downline".
            i.putExtra("title", "List Downline");
            i.putExtra("jenis", "");
            activity.startActivity(i);
        }
        //30302
        else if (test_code.equals("30302")) {
            //Transfer Saldo
            Intent i = new Intent(activity, TransferSaldoActivity.class);
            // Same pattern, titled "Transfer Saldo".
            i.putExtra("title", "Transfer Saldo");
            i.putExtra("jenis", "");
            activity.startActivity(i);
        }
        //30310
        else if (test_code.equals("30310")) {
            //Jumlah Transaksi Downline
            Intent i = new Intent(activity, TransaksiDownlineActivity.class);
            // The last numeric code. Any code not matched by now falls through the chain and
            // starts nothing.
            i.putExtra("title", "Jumlah Transaksi Downline");
            i.putExtra("jenis", "");
            activity.startActivity(i);
        }

        else if (test_code.equals("sidemenu3516")) {

            // SettingsActivity is reached either through this check or through a correct password
            // in checkPassword. Keep the "gunakanapplock" and "setpassword" keys in step with
            // checkPassword.
            SharedPreferences config =  PreferenceManager.getDefaultSharedPreferences(activity);
            // A missing key reads as false, so a device that never set the lock goes straight to
            // settings.
            boolean appLock =  config.getBoolean("gunakanapplock", false);
            // A missing key reads as null, which the condition below treats the same as an empty
            // stored password.
            String userPassword =  config.getString("setpassword",null);

            // Asks for the password only when the lock is on and a non-empty password is stored.
            // checkPassword rejects every input when the stored value is null or empty, so without
            // this guard that case would leave the user with a dialog that can never be passed.
            if(appLock && userPassword != null && !userPassword.equals("")) {
                // Hands control to the dialog chain. From here, settings open only after
                // checkPassword finds a match.
                showPasswordDialog();
            } else {
                // Open Settings
                Intent i = new Intent(activity,
                        SettingsActivity.class);
                // Reached when the lock is off, or when it is on but no non-empty password is
                // stored.
                activity.startActivity(i);
            }
        }

            else
        if (test_code.equals("sidemenu3517")) {
            //Settings
            Intent i = new Intent(activity, Settings2Activity.class);
            // Identical launch to the "499607" branch: Settings2Activity with no extras.
            activity.startActivity(i);
        }
            else
                //kebijakan privasi
        if (test_code.equals("sidemenu28624")) {
            // Opens the web view with a fixed target URL and "modekhusus" = "1".
            Intent i = new Intent(activity, WebViewActivity.class);
            i.putExtra("target", "https://app.example/privacypolicy.php");
            // The only launch that sets "modekhusus", and the only one sent to WebViewActivity.
            i.putExtra("modekhusus", "1");
            activity.startActivity(i);
        }
        else
        if (test_code.equals("sidemenu3518")) {

            // ini adalah logout
            Intent i = new Intent(activity, MainActivity.class);
            // Carries "logout" = true. No flags are added, unlike the exit branch, so this intent
            // does not by itself clear the task.
            i.putExtra("logout", true);
            // Started from the activity context, so whether a new MainActivity instance is created
            // depends on how that activity is declared, not on this call.
            activity.startActivity(i);
        }
        else
            //keluar
        if (test_code.equals("sidemenu3519")) {
            // Same restart intent as quitToMain and returnToMain, but there is no dialog to
            // dismiss here.
            final ComponentName c = new Intent(activity, MainActivity.class).getComponent();
            // The same cleared-task restart as the dialog exit paths, issued directly from the
            // menu.
            Intent i = Intent.makeRestartActivityTask(c);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // Must match the key and value used by quitToMain and returnToMain.
            i.putExtra("keluar", true);
            // Last branch of the chain. An unmatched code ends here with no launch and no error.
            activity.startActivity(i);

        }
    }


}
