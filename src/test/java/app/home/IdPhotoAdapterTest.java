/*
 * Exercises IdPhotoAdapter under Robolectric by binding a fixed list of seven key/value rows
 * through getView into a ListView hosted by a CekSaldoActivity. The tests then read back labels,
 * text colours, visibility, bold style and the row background. The first test walks each row kind
 * and then a recycled view, to show that state left by an earlier binding is reset. The second
 * test taps the two photo buttons and checks the camera launch against the camera permission and
 * the camera feature flag.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.exlusoft.otoreport.Camera2Activity;
import com.exlusoft.otoreport.CekSaldoActivity;
import com.exlusoft.otoreport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class IdPhotoAdapterTest {
    /**
     * The activity is built and taken through setup so its theme and resources are live; the
     * adapter, the list and every colour and drawable lookup in the assertions use it.
     */
    private final Activity activity = Robolectric.buildActivity(CekSaldoActivity.class).setup().get();

    /**
     * Builds one row from alternating key and value arguments, so row("a", "1", "b", "2") gives
     * {a=1, b=2}; an odd count reads past the end of the array and throws.
     */
    private static HashMap<String, String> row(String... pairs) {
        HashMap<String, String> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) row.put(pairs[i], pairs[i + 1]);
        return row;
    }

    /**
     * Seven rows, addressed by position 0 to 6: a plain label, a status with a colortext, a selfie
     * and an id-card photo row carrying visibility and colour keys, the two button rows, and a
     * status row whose colortext is "-" and which has no setkiri.
     */
    private final ArrayList<HashMap<String, String>> rows = new ArrayList<>(java.util.List.of(
            row("iddata", "nama", "setkiri", "Nama", "setkanan", "Budi"),
            row("iddata", "status", "setkiri", "Status", "setkanan", "Aktif", "colortext", "#19862e"),
            row("iddata", "fotoselfie", "setkiri", "Selfie", "setkanan", "Ada", "status", "hide", "warna1", "#123456"),
            row("iddata", "fotoktp", "setkiri", "KTP", "setkanan", "Belum", "status2", "show", "warna2", "#b53939"),
            row("iddata", "buttonselfie", "setkiri", "x", "setkanan", "y"),
            row("iddata", "buttonktp"),
            row("iddata", "status", "setkanan", "Baru", "colortext", "-")));
    private final ListView list = new ListView(activity);
    private final IdPhotoAdapter adapter = new IdPhotoAdapter(activity, rows);

    /**
     * Attaches the adapter to the list on each call and asks it for the view at a position;
     * passing a view from an earlier call as recycled tests that the adapter resets reused views.
     */
    private View bind(int position, View recycled) {
        list.setAdapter(adapter);
        return adapter.getView(position, recycled, list);
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    /**
     * Counts text as bold if the typeface style has the BOLD bit or the paint fakes bold, so
     * either way of emboldening passes.
     */
    private static boolean bold(TextView text) {
        Typeface typeface = text.getTypeface();
        return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0 || text.getPaint().isFakeBoldText();
    }

    /**
     * Compares constant states rather than Drawable objects, because each getDrawable call returns
     * a new instance while drawables from one resource share a constant state; the background is
     * read from the body_Loan view inside the row.
     */
    private void assertBackground(int drawable, View row) {
        assertSame(activity.getDrawable(drawable).getConstantState(), row.findViewById(R.id.body_Loan).getBackground().getConstantState());
    }

    @Test
    public void rowsShowLabelsValuesColoursAndAlternatingBackgrounds() {
        View plain = bind(0, null);
        assertEquals("Nama", text(plain, R.id.textLeft).getText().toString());
        assertEquals("Budi", text(plain, R.id.textRight).getText().toString());
        assertEquals(activity.getColor(R.color.screenWhite), text(plain, R.id.textRight).getCurrentTextColor());
        assertBackground(R.drawable.style_list_background, plain);

        // A status row with a colortext is expected to show its value in the mydefgreen colour and
        // in bold, on the alternate background.
        View status = bind(1, null);
        assertEquals(activity.getColor(R.color.mydefgreen), text(status, R.id.textRight).getCurrentTextColor());
        assertTrue(bold(text(status, R.id.textRight)));
        assertBackground(R.drawable.style_list_alt_background, status);

        View selfie = bind(2, null);
        // Row 2 has status "hide", so its value text is expected to be GONE. Its warna1 "#123456"
        // is still applied and is read back as 0xff123456, with the alpha byte filled in as fully
        // opaque.
        assertEquals(View.GONE, text(selfie, R.id.textRight).getVisibility());
        assertEquals(0xff123456, text(selfie, R.id.textRight).getCurrentTextColor());

        View idCard = bind(3, null);
        // Row 3 has status2 "show", and its value is expected to be visible with the btnRed
        // resource colour.
        assertEquals("Belum", text(idCard, R.id.textRight).getText().toString());
        assertEquals(activity.getColor(R.color.btnRed), text(idCard, R.id.textRight).getCurrentTextColor());

        View selfieButton = bind(4, null);
        // The button rows are expected to blank the left label even though row 4 supplies setkiri
        // "x", and to show only the photo button that matches their iddata.
        assertEquals("", text(selfieButton, R.id.textLeft).getText().toString());
        assertEquals(View.VISIBLE, selfieButton.findViewById(R.id.buttonphotoselfie).getVisibility());
        assertEquals(View.GONE, selfieButton.findViewById(R.id.buttonphotoktp).getVisibility());
        assertBackground(R.drawable.style_list_alt_background, selfieButton);

        View idCardButton = bind(5, null);
        assertEquals(View.VISIBLE, idCardButton.findViewById(R.id.buttonphotoktp).getVisibility());
        assertBackground(R.drawable.style_list_background, idCardButton);

        // Row 6 has colortext "-", and its value is expected to fall back to the default
        // screenWhite colour.
        assertEquals(activity.getColor(R.color.screenWhite), text(bind(6, null), R.id.textRight).getCurrentTextColor());

        // a recycled status row turns plain again
        View recycled = bind(0, bind(1, null));
        assertFalse(bold(text(recycled, R.id.textRight)));
        assertEquals(View.GONE, recycled.findViewById(R.id.buttonphotoselfie).getVisibility());
    }

    @Test
    public void photoButtonsOpenTheCameraOnlyWithPermissionAndACamera() {
        // Each pass drives one button through four states in a fixed order: camera present and
        // permission granted, then denied without rationale, then denied with rationale, then no
        // camera. Shadow settings persist between steps, so reordering them changes which branch
        // each tap reaches.
        PackageManager packages = activity.getPackageManager();
        // Each pair holds an adapter position and the expected casefoto extra; the extra also
        // picks which button id is tapped.
        String[][] buttons = {{"4", "selfie"}, {"5", "idcard"}};
        for (String[] button : buttons) {
            View photo = bind(Integer.parseInt(button[0]), null);
            View tap = photo.findViewById(button[1].equals("selfie") ? R.id.buttonphotoselfie : R.id.buttonphotoktp);

            shadowOf(packages).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
            shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
            tap.performClick();
            // Reading the next started activity consumes that intent, so the later taps in the
            // pass are checked only through their permission requests and dialogs.
            Intent camera = shadowOf(activity).getNextStartedActivity();
            assertEquals(Camera2Activity.class.getName(), camera.getComponent().getClassName());
            assertEquals(button[1], camera.getStringExtra("casefoto"));

            shadowOf(activity).denyPermissions(Manifest.permission.CAMERA);
            shadowOf(packages).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
            tap.performClick();
            // With the permission denied and no rationale wanted, the tap is expected to request
            // CAMERA directly instead of opening the camera.
            assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

            shadowOf(packages).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
            tap.performClick();
            // When a rationale is wanted, the tap is expected to show an explanation dialog titled
            // permission_title.
            AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.permission_title), shadowOf(rationale).getTitle().toString());

            shadowOf(packages).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
            tap.performClick();
            // With the camera feature switched off, the tap is expected to show the
            // not_have_camera dialog even though the permission is still denied.
            AlertDialog noCamera = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.not_have_camera_title), shadowOf(noCamera).getTitle().toString());
        }
    }
}
