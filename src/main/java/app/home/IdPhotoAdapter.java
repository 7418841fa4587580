/*
 * Turns a list of HashMap rows into list_data_saldo views, each showing a key, a left label and a
 * right value, where two kinds of row can become selfie or ID-card photo buttons instead. getView
 * uses each row's iddata, status, status2, colortext, warna1 and warna2 entries to choose what is
 * visible, the value's colour and weight, and an alternating background. The buttons call
 * AmbilFotoSelfie or AmbilFotoKTP. These check for a camera and the camera permission, then start
 * Camera2Activity on API 23 and above or CameraActivity below it, passing the photo case as an
 * extra. Without the permission they request it, first showing an explanation dialog when the
 * system says one is due.
 */
package app.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.exlusoft.otoreport.Camera2Activity;
import com.exlusoft.otoreport.CameraActivity;
import com.exlusoft.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class IdPhotoAdapter extends BaseAdapter {

    @SuppressLint("StaticFieldLeak")
    private static LayoutInflater inflater = null;

    private final Activity activity;
    /**
     * Each element is cast to a HashMap with string keys. getView reads iddata, setkiri and
     * setkanan from it, plus the status and colour entries.
     */
    private final ArrayList items;
    int backgroundRes;
    /**
     * Set by the button handlers to "selfie" or "idcard" and sent as the casefoto extra.
     */
    String photoCase = "";

    public IdPhotoAdapter(Activity a, ArrayList d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Recycled views come back with their previous state, so every row below resets the text,
        // visibility, colour, typeface and background it uses. Both buttons, for example, are
        // hidden before the row decides whether to show one.
        if (vi == null)
            vi = inflater.inflate(R.layout.list_data_saldo, null);

        TextView loanno = vi.findViewById(R.id.textIDdata);
        TextView loanname = vi.findViewById(R.id.textLeft);

        TextView loanresult = vi.findViewById(R.id.textRight);
        Button btnselfie = vi.findViewById(R.id.buttonphotoselfie);
        Button btnktp = vi.findViewById(R.id.buttonphotoktp);
        // Listeners are set on every bind, so a recycled view simply receives the same method
        // references again.
        btnselfie.setOnClickListener(this::AmbilFotoSelfie);
        btnktp.setOnClickListener(this::AmbilFotoKTP);

        View bodyLayout = vi.findViewById(R.id.body_Loan);

        HashMap loan = (HashMap) items.get(position);
        String status     = (String) loan.get("status");
        String status2    = (String) loan.get("status2");
        loanno.setText((CharSequence) loan.get("iddata"));
        loanname.setText((CharSequence) loan.get("setkiri"));
        btnselfie.setVisibility(View.GONE);
        btnktp.setVisibility(View.GONE);

        // The selfie row hides its value when status is "hide", and the ID-card row does the same
        // when status2 is "hide". Button rows clear both texts and show only their own button, and
        // every other row shows setkanan.
        if (Objects.equals(loan.get("iddata"), "fotoselfie")){
            if (status != null && status.equals("hide")){
                loanresult.setText("");
                loanresult.setVisibility(View.GONE);
            }else{
                loanresult.setText((CharSequence) loan.get("setkanan"));
                loanresult.setVisibility(View.VISIBLE);
            }
        }else if (Objects.equals(loan.get("iddata"), "fotoktp")){
            if (status2 != null && status2.equals("hide")){
                loanresult.setText("");
                loanresult.setVisibility(View.GONE);
            }else{
                loanresult.setText((CharSequence) loan.get("setkanan"));
                loanresult.setVisibility(View.VISIBLE);
            }
        } else if (Objects.equals(loan.get("iddata"), "buttonselfie") ||
                Objects.equals(loan.get("iddata"), "buttonktp")){
            loanresult.setText("");
            loanname.setText("");
            loanresult.setVisibility(View.GONE);
            if (Objects.equals(loan.get("iddata"), "buttonselfie")){
                btnselfie.setVisibility(View.VISIBLE);
                btnktp.setVisibility(View.GONE);
            } else if (Objects.equals(loan.get("iddata"), "buttonktp")) {
                btnselfie.setVisibility(View.GONE);
                btnktp.setVisibility(View.VISIBLE);
            }
        }else {
            loanresult.setText((CharSequence) loan.get("setkanan"));
            loanresult.setVisibility(View.VISIBLE);
        }

        // Three specific hex strings map to app colour resources, and any other string goes to
        // Color.parseColor, which throws on a string it cannot parse. On the status row, "-" means
        // white, and rows other than status and the two photo rows are always white.
        if (Objects.equals(loan.get("iddata"), "status")){
            if (Objects.equals(loan.get("colortext"), "-")){
                loanresult.setTextColor(ContextCompat.getColor(activity, R.color.screenWhite));
            }else {
                if (Objects.equals(loan.get("colortext"), "#19862e")){
                    loanresult.setTextColor(ContextCompat.getColor(activity, R.color.mydefgreen));
                }else if (Objects.equals(loan.get("colortext"), "#236ca6")){
                    loanresult.setTextColor(ContextCompat.getColor(activity, R.color.mydefblue));
                }else if (Objects.equals(loan.get("colortext"), "#b53939")){
                    loanresult.setTextColor(ContextCompat.getColor(activity, R.color.btnRed));
                }else {
                    loanresult.setTextColor(Color.parseColor((String) loan.get("colortext")));
                }
            }
        } else if (Objects.equals(loan.get("iddata"), "fotoselfie")){
            if (Objects.equals(loan.get("warna1"), "#19862e")){
                loanresult.setTextColor(ContextCompat.getColor(activity, R.color.mydefgreen));
            }else if (Objects.equals(loan.get("warna1"), "#236ca6")){
                loanresult.setTextColor(ContextCompat.getColor(activity, R.color.mydefblue));
            }else if (Objects.equals(loan.get("warna1"), "#b53939")){
                loanresult.setTextColor(ContextCompat.getColor(activity, R.color.btnRed));
            }else {
                loanresult.setTextColor(Color.parseColor((String) loan.get("warna1")));
            }
        } else if (Objects.equals(loan.get("iddata"), "fotoktp")){
            if (Objects.equals(loan.get("warna2"), "#19862e")){
                loanresult.setTextColor(ContextCompat.getColor(activity, R.color.mydefgreen));
            }else if (Objects.equals(loan.get("warna2"), "#236ca6")){
                loanresult.setTextColor(ContextCompat.getColor(activity, R.color.mydefblue));
            }else if (Objects.equals(loan.get("warna2"), "#b53939")){
                loanresult.setTextColor(ContextCompat.getColor(activity, R.color.btnRed));
            }else {
                loanresult.setTextColor(Color.parseColor((String) loan.get("warna2")));
            }
        } else {
            loanresult.setTextColor(ContextCompat.getColor(activity, R.color.screenWhite));
        }

        // Only the status row's value is bold. Every other row is reset to normal, because a
        // recycled view may still carry bold text.
        if (Objects.equals(loan.get("iddata"), "status")){
            loanresult.setTypeface(null, Typeface.BOLD);
        }else {
            loanresult.setTypeface(null, Typeface.NORMAL);
        }

        // Backgrounds alternate by position, and the two button rows take the opposite background.
        // For example, position 3 is odd and normally gets the alt background, but a button row
        // there gets the plain one.
        if(isOdd(position)){
            if (Objects.equals(loan.get("iddata"), "buttonselfie") ||
                    Objects.equals(loan.get("iddata"), "buttonktp")){
                backgroundRes = R.drawable.style_list_background;
            }else {
                backgroundRes = R.drawable.style_list_alt_background;
            }
        }else{
            if (Objects.equals(loan.get("iddata"), "buttonselfie") ||
                    Objects.equals(loan.get("iddata"), "buttonktp")){
                backgroundRes = R.drawable.style_list_alt_background;
            }else {
                backgroundRes = R.drawable.style_list_background;
            }
        }

        bodyLayout.setBackgroundResource(backgroundRes);

        return vi;
    }

    // Checks if a number is odd, by doing a binary AND.
    boolean isOdd(int val) { return (val & 0x01) != 0;}

    /**
     * FEATURE_CAMERA_ANY is true when the device has a front, back or external camera.
     */
    private boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * photoCase is set before any check, so it holds "idcard" even when no camera screen starts.
     */
    public void AmbilFotoKTP(View v) {
        photoCase = "idcard";
        if (hasCamera(activity)) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                // API 23 and above opens Camera2Activity, and older versions open CameraActivity.
                // Both receive the same casefoto extra.
                if (Build.VERSION.SDK_INT >= 23){
                    Intent intent = new Intent(activity, Camera2Activity.class);
                    intent.putExtra("casefoto", photoCase);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, CameraActivity.class);
                    intent.putExtra("casefoto", photoCase);
                    activity.startActivity(intent);
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.permission_title))
                        .setMessage(activity.getString(R.string.permission_message))
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 1);
                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog, which) -> dialog.dismiss())
                        .show();
            }else {
                // Covers the first request, and also the case where the user chose not to be asked
                // again, in which the system can answer without showing a prompt.
                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 1);
            }


        } else{
            // Without any camera, only an informational dialog is shown and nothing else happens.
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.not_have_camera_title))
                    .setMessage(activity.getString(R.string.not_have_camera))
                    .setPositiveButton("OK",
                            (dialog, which) -> dialog.cancel())
                    .show();
        }
    }
    /**
     * Follows the same flow as AmbilFotoKTP and differs only in sending "selfie" as casefoto, so a
     * change to one path usually belongs in both.
     */
    public void AmbilFotoSelfie(View v) {
        photoCase = "selfie";
        if (hasCamera(activity)) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23){
                    Intent intent = new Intent(activity, Camera2Activity.class);
                    intent.putExtra("casefoto", photoCase);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, CameraActivity.class);
                    intent.putExtra("casefoto", photoCase);
                    activity.startActivity(intent);
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.permission_title))
                        .setMessage(activity.getString(R.string.permission_message))
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 1);
                                })
                        .setNegativeButton(R.string.cancel,
                                (dialog, which) -> dialog.dismiss())
                        .show();
            }else {
                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 1);
            }


        } else{
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.not_have_camera_title))
                    .setMessage(activity.getString(R.string.not_have_camera))
                    .setPositiveButton("OK",
                            (dialog, which) -> dialog.cancel())
                    .show();
        }
    }
}
