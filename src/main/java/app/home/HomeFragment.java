/*
 * Shows the home screen: a grid of menu cards, an info line filled from the user's wallet data,
 * and a banner carousel loaded from a server request. onViewCreated wires it up: it gets the
 * shared view models, creates the slide handler, registers each card with a click that opens its
 * menu id through MenuNavigator, observes user data to fill the info line and hide listed cards,
 * and starts the banner request when a member id is known. DeviceInfoTask builds the request,
 * adding GSM cell details when permissions allow, and postSlider passes the JSON reply to
 * handleResponse on the UI thread. handleResponse either fills the ViewPager and starts a
 * self-rescheduling slide loop, or shows a store or login dialog. The autoSlide flag pauses that
 * loop; lifecycle callbacks and HomeViewModel's auto-slide stream toggle it, and a 3-second timer
 * resumes it.
 */
package app.home;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.databinding.HomeBinding;
import com.exlusoft.otoreport.library.AppUtils;
import com.exlusoft.otoreport.library.AsyncTaskRunner;
import com.exlusoft.otoreport.library.MenuItemCard;
import com.exlusoft.otoreport.library.ResponseCodec;
import com.exlusoft.otoreport.library.TintedDrawable;
import com.exlusoft.otoreport.library.UserData;
import com.exlusoft.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private HomeBinding binding;
    /**
     * Runs the banner slide loop on the main looper; onViewCreated creates it, and onDestroyView
     * and onDestroy clear its pending posts.
     */
    private Handler slideHandler;
    /**
     * Non-null only while a resume timer is pending; setAutoSlide uses it to avoid scheduling a
     * second timer.
     */
    private Handler resetHandler;
    /**
     * Mode from the "home" argument, or 0 when the fragment has no arguments.
     */
    private int homeTab;
    private WalletViewModel walletViewModel;
    private HomeViewModel homeViewModel;
    int screenWidth;

    LinearLayout contentLayout;

    MenuNavigator menuNavigator;
    private TextView balanceText;
    /**
     * Pipe-separated list of hidden menu keys taken from the latest user data; cards whose key it
     * lists are set to GONE.
     */
    private String filterTag;
    /**
     * Holds the MenuItemCard of every card registered in onViewCreated, so the hidden-menu filter
     * can walk them by key.
     */
    private ArrayList menuItems;
    /**
     * Starts as an empty default object; applyUserData replaces it with each non-empty update, and
     * onResume redraws from whatever it holds.
     */
    UserData userData = new UserData();
    float density;
    boolean firstLoad = true;
    String tagLine = "", promoTitle = "", promoBody = "", promoLink = "", promoImage = "", promoCode = "";
    String memberId = "";
    setting settings;
    boolean pendingRefresh = false;
    /**
     * The device counts as roomy only when it is not flagged low-RAM and its per-app heap class is
     * at least 128 MB; either check failing returns false.
     */
    boolean hasEnoughMemory(){
        ActivityManager activityManager = (ActivityManager) this.requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowRamDevice = activityManager.isLowRamDevice();
        boolean hasEnoughHeap = activityManager.getMemoryClass() >= 128;
        return !isLowRamDevice && hasEnoughHeap;
    }
    TintedDrawable primaryIcon, primaryIconAlt;
    TintedDrawable accentIcon, accentIconAlt;
    TintedDrawable warnIcon, warnIconAlt;
    /**
     * Gates slideNext: while false the loop keeps rescheduling itself but leaves the current page
     * where it is.
     */
    boolean autoSlide = false;
    int itemSize;
    // ambil argument mode & siapkan ViewModel
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Member id passed through newInstance; onViewCreated starts the banner request only when
        // it is non-empty.
        homeTab = (getArguments() != null) ? getArguments().getInt("home") : 0;
        memberId = getArguments().getString("idmem");
        screenWidth = AppUtils.getScreenWidth(requireActivity());
        // With enough memory a 1080 px screen gives itemSize 540; otherwise screenWidth itself is
        // halved to 540 first, so itemSize becomes 270.
        if (hasEnoughMemory()) {
            itemSize = screenWidth/2;
        }
        else {
            screenWidth /= 2;
           itemSize = screenWidth/2;
        }
        // ambil ViewModel yang sama milik activity
        walletViewModel = new ViewModelProvider(requireActivity()).get(WalletViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding = HomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    /**
     * The response is dropped when isAdded() is false. Otherwise it is handled on the UI thread,
     * because handleResponse builds adapters, views and dialogs.
     */
    private void postSlider(ViewPager vp, int bannerHeight, LinearLayout layout, int slideDelay, JSONObject result){
        if (isAdded()) requireActivity().runOnUiThread(() -> handleResponse(result, vp,bannerHeight,layout,slideDelay));
    }
    /**
     * Builds the banner request off the UI thread; the string it is given is sent in the request's
     * token slot, and loadBanners passes the banner type there.
     */
    class DeviceInfoTask implements Callable
    {
        private final String token;
        public DeviceInfoTask(String token) {
            this.token = token;
        }
        // info sel GSM ikut dikirim bersama permintaan banner
        @Override
        public JSONObject call() {
            // Cell id and LAC default to 0 and MCC/MNC to empty, so the request still goes out
            // when permissions are missing, the phone is not GSM or no operator is reported.
            AppUtils apputils = new AppUtils();
            String celloperator = "";
            String mnc ="";
            String mcc="";
            String regid = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("regID", "");
            int lac = 0;
            int cellid = 0;
            // Cell details are read only when both coarse location and phone-state permissions are
            // granted; the telephony queries below depend on them.
            if ((androidx.core.content.ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (androidx.core.content.ContextCompat.checkSelfPermission( requireActivity(), Manifest.permission.READ_PHONE_STATE )== PackageManager.PERMISSION_GRANTED)) {

                TelephonyManager telephonyManager = (TelephonyManager) requireActivity().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
                {
                    celloperator = telephonyManager.getNetworkOperator();
                    if (celloperator != null && !celloperator.isEmpty())
                    {
                        // On API 29 and later the cell list is scanned; older releases fall back
                        // to the legacy cell location.
                        if (Build.VERSION.SDK_INT > 28)
                        {
                            List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
                            // The loop does not stop at the first match, so when several GSM cells
                            // have valid values the last one in the list wins.
                            for (int i = 0; i < cellInfos.size(); i++)
                            {
                                if (cellInfos.get(i) instanceof CellInfoGsm)
                                {
                                    CellInfoGsm cellInfoGsm =  (CellInfoGsm)cellInfos.get(i);
                                    // Integer.MAX_VALUE is the platform's marker for an
                                    // unavailable field, so cells without a real cell id and LAC
                                    // are skipped.
                                    if (cellInfoGsm.getCellIdentity().getCid() != Integer.MAX_VALUE && cellInfoGsm.getCellIdentity().getLac() != Integer.MAX_VALUE  )
                                    {
                                        cellid = cellInfoGsm.getCellIdentity().getCid();
                                        lac = cellInfoGsm.getCellIdentity().getLac();
                                        mnc = cellInfoGsm.getCellIdentity().getMncString();
                                        mcc = cellInfoGsm.getCellIdentity().getMccString();
                                        // The MCC/MNC getters may return null; empty strings keep
                                        // the request parameters non-null.
                                        if (mnc == null)
                                        {
                                            mnc = "";
                                        }

                                        if (mcc == null)
                                        {
                                            mcc = "";
                                        }
                                    }

                                }
                            }

                        }
                        else
                        {
                            GsmCellLocation gsmCellLocation = (GsmCellLocation)telephonyManager.getCellLocation();
                            if (gsmCellLocation != null)
                            {
                                cellid = gsmCellLocation.getCid();
                                lac = gsmCellLocation.getLac();
                                // Keeps only the low 16 bits of the LAC, so a reported -1 becomes
                                // 65535.
                                lac = lac & 65535 ;
                                // The operator string is split after the third character, so
                                // "12345" gives MCC "123" and MNC "45"; a shorter string leaves
                                // both empty.
                                if (celloperator.length() >= 3)
                                {
                                    mcc = celloperator.substring(0, 3);
                                    mnc = celloperator.substring(3);
                                }
                            }
                        }
                    }
                }
            }
            String scellid = Integer.toString(cellid);
            String slac = Integer.toString(lac);
            // The returned JSON reaches handleResponse through loadBanners' callback and
            // postSlider.
            return apputils.requestApi(memberId,regid,"sldr2","","",token,"",scellid,slac,mcc,mnc);
        }
    }
    /**
     * Each handler opens the menu item whose id matches its card; onViewCreated attaches them as
     * click listeners.
     */
    private void openMenu30287(View v) { menuNavigator.openMenuItem("30287"); }
    private void openMenu30288(View v) { menuNavigator.openMenuItem("30288"); }
    private void openMenu30289(View v) { menuNavigator.openMenuItem("30289"); }
    private void openMenu30291(View v) { menuNavigator.openMenuItem("30291"); }
    private void openMenu143304(View v) {
        menuNavigator.openMenuItem("143304");
    }
    private void openMenu143305(View v) {
        menuNavigator.openMenuItem("143305");
    }
    private void openMenu143356(View v) {
        menuNavigator.openMenuItem("143356");
    }
    private void openMenu143357(View v) {
        menuNavigator.openMenuItem("143357");
    }
    private void openMenu143358(View v) {
        menuNavigator.openMenuItem("143358");
    }
    private void openMenu143359(View v) {
        menuNavigator.openMenuItem("143359");
    }
    private void openMenu66751(View v) { menuNavigator.openMenuItem("66751"); }
    private void openMenu226738(View v) { menuNavigator.openMenuItem("226738"); }
    private void openMenu431117(View v) { menuNavigator.openMenuItem("431117"); }
    private void openMenu431118(View v) { menuNavigator.openMenuItem("431118"); }
    private void openMenu431119(View v) { menuNavigator.openMenuItem("431119"); }
    private void openMenu431121(View v) { menuNavigator.openMenuItem("431121"); }
    /**
     * Applies a wallet user-data update: refreshes card visibility when the hidden list changed,
     * toggles the section view, and redraws the info line from the template. Updates with an empty
     * member id are ignored entirely.
     */
    private void applyUserData(View v,UserData data)
    {
        if (!data.getMemberId().isEmpty())
        {


            filterTag = data.getHiddenMenus();
            // The comparison runs against the previous userData, so it has to happen before the
            // field is replaced below; cards are refiltered only when the hidden list actually
            // changed.
            if (!userData.getHiddenMenus().equals(data.getHiddenMenus()) && !menuItems.isEmpty())
            {
                for (int j = 0;j < menuItems.size();j++)
                {
                    MenuItemCard item = (MenuItemCard) menuItems.get(j);
                    // Wrapping the list in pipes puts a delimiter before the first key and after
                    // the last one, so every key is bounded the same way when it is looked up.
                    if (AppUtils.isListed(item.getMenuKey(),"|" + filterTag + "|"))
                    {
                        item.getLayout().setVisibility(View.GONE);
                    }
                    else
                    {
                        item.getLayout().setVisibility(View.VISIBLE);
                    }
                }

            }
            // From here on, onResume redraws from this object.
            userData = data;
            // The section's visibility follows the same lookup, using an empty key.
            if (AppUtils.isListed("","|" + filterTag + "|"))
            {
                v.findViewById(R.id.section).setVisibility(View.GONE);
            }
            else
            {
                v.findViewById(R.id.section).setVisibility(View.VISIBLE);
            }
            // balanceText is captured here from the binding; onResume relies on this assignment
            // having happened.
            balanceText = binding.balanceText;
            if (!data.getInfoTemplate().isEmpty())
            {
                // Every placeholder includes its closing bracket, so replacing "[saldoewallet]"
                // does not touch "[saldoewallet2]", and the order of the replacements does not
                // matter.
                String result = data.getInfoTemplate().replace("[idmember]",data.getMemberId());
                result = result.replace("[saldo]",data.getBalance());
                result = result.replace("[saldoewallet]",data.getEwalletBalance());
                result = result.replace("[saldoewallet2]",data.getEwalletBalance2());
                result = result.replace("[saldoewallet3]",data.getEwalletBalance3());
                result = result.replace("[saldoewallet4]",data.getEwalletBalance4());
                result = result.replace("[saldoewallet5]",data.getEwalletBalance5());
                result = result.replace("[komisi]",data.getCommission());
                result = result.replace("[poin]",data.getPoints());
                result = result.replace("[nama]",data.getName());
                balanceText.setText(result);
                balanceText.setSelected(true);
                if ((!data.getHiddenMenus().isEmpty()))
                {
                    filterTag = data.getHiddenMenus();
                }
            }
        }
    }
    /**
     * Opens the menu item named by a selected-menu value from HomeViewModel.
     */
    private void openLink(String link)
    {
        // The empty value written just below may come back through the selected-menu observer;
        // this check ignores it, so no navigation or further write happens.
        if ((link != null) && (!link.isEmpty()))
        {
            // The selected menu is cleared before navigating, so it does not open again when the
            // view returns.
            homeViewModel.setSelectedMenu("");
            menuNavigator.openMenuItem(link);
        }
    }
    /**
     * Handles the view model's auto-slide stream. Passing true resumes sliding and cancels any
     * pending resume timer; passing false pauses sliding and starts a 3-second timer that posts
     * true back.
     */
    private void setAutoSlide(Boolean v)
    {
        if (v)
        {
            autoSlide = true;
            if (resetHandler != null)
            {
                resetHandler.removeCallbacksAndMessages(null);
                resetHandler = null;
            }

        }
        else
        {
            autoSlide = false;
            // Further pauses while a timer is pending do not restart it, so sliding resumes 3 s
            // after the first pause, not the last one.
            if (resetHandler == null)
            {
                resetHandler = new Handler(Looper.getMainLooper());
                resetHandler.postDelayed(() -> resetNotice(),3000);
            }
        }
    }
    /**
     * Writes true to the view model; the auto-slide observer then calls setAutoSlide(true), which
     * clears resetHandler.
     */
    private void resetNotice()
    {
        homeViewModel.setAutoSlide(true);
    }


    /**
     * Builds the fragment with the mode and member id stored in its arguments; onCreate reads them back.
     */
    public static HomeFragment newInstance(int mode,String memid) {
        HomeFragment f = new HomeFragment();
        Bundle b = new Bundle();
        b.putInt("home", mode);
        b.putString("idmem", memid);
        f.setArguments(b);
        return f;
    }
    /**
     * One tick of the slide loop: slideNext runs after slideDelay milliseconds and then calls this
     * again.
     */
    private void scheduleSlide(int slideDelay,ViewPager vp,BannerAdapter bannerAdapter) {
        slideHandler.postDelayed(() -> slideNext(vp,bannerAdapter,slideDelay),slideDelay);
    }
    /**
     * Starts the banner request; the result is handed to postSlider, which switches to the UI
     * thread before handleResponse touches views.
     */
    private void loadBanners(String jenis,ViewPager vp, LinearLayout layout, int slideDelay, int bannerHeight)
    {
        AsyncTaskRunner runner = new AsyncTaskRunner();
        runner.executeAsync(new DeviceInfoTask(jenis), g -> postSlider(vp, bannerHeight,layout,slideDelay,(JSONObject) g));
    }
    /**
     * Rebuilds the dot row from scratch: count new 25×25 px dots with 10 px margins, all inactive,
     * then marks selectedPosition active. selectedPosition must be below count; when count is 0
     * the row is simply left empty.
     */
    final void buildDots(LinearLayout layout,int count,int selectedPosition, ViewPager vp) {
        ImageView[] dots = new ImageView[count];
        layout.removeAllViews();

        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(requireActivity());
            LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            int j =i;
            dots[i].setImageResource(R.drawable.dot_inactive);
            // Each dot captures its own index j, so clicking the third dot moves the pager to item
            // 2.
            dots[i].setOnClickListener(v -> onDotClick(vp,j,layout,count,v));
            layout.addView(dots[i]);

        }
        if (count > 0) dots[selectedPosition].setImageResource(R.drawable.dot_active);
    }

    /**
     * Moves the pager to the clicked dot and redraws the row with that dot active.
     */
    private void onDotClick(ViewPager vp,int index, LinearLayout layout,int totalIndex,View v) {
        vp.setCurrentItem(index);
        buildDots(layout,totalIndex,index,vp);
    }

    /**
     * Advances one banner when sliding is enabled, wrapping to the first, and always schedules the
     * next tick, so the loop stops only when the handler's posts are removed.
     */
    private void slideNext(ViewPager vp,BannerAdapter bannerAdapter,int slideDelay) {
        if (autoSlide) {
            int next = vp.getCurrentItem() + 1;
            // With 3 banners at item 2, next is 3, which is at least the count, so the pager
            // returns to item 0.
            if (next >= bannerAdapter.getCount()) next = 0; // loop ke awal
            vp.setCurrentItem(next);
        }
        scheduleSlide(slideDelay, vp,bannerAdapter);
    }

    /**
     * Opens this app's store page. The market: URI is tried first, and if no activity can handle
     * it the web store page opens instead.
     */
    private void openStoreListing(DialogInterface dialog, int which)
    {
        dialog.cancel();
        final String appPackageName = requireActivity().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
    /**
     * Dialog action for the "04" response: starts MainActivity with the logout extra set to true.
     */
    private void onLogoutClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        Intent intent = new Intent(requireActivity(), MainActivity.class);
        intent.putExtra("logout", true);
                startActivity(intent);

    }
    /**
     * Chooses one of three outcomes from the reply's keys: a banner list, a store dialog, or a
     * login dialog. Any JSON error, such as a missing key, is logged and the reply is otherwise
     * ignored.
     */
    private void handleResponse(JSONObject jsonObject,ViewPager vp, int bannerHeight,LinearLayout layout, int slideDelay)
    {
        ResponseCodec h = new ResponseCodec();
        final AlertDialog dialog;

        try {
            // Banner case: "0001" is present and "0102" is absent. "0101" must then hold a JSON
            // array and "1001" a positive count, or nothing is shown.
            if ((jsonObject != null) && (!jsonObject.isNull("0001")) && (jsonObject.isNull("0102")))
            {
                String jenisaktif = jsonObject.getString("0101");
                AppUtils apputils = new AppUtils();
                if (apputils.isJsonArray(jenisaktif))
                {
                    int totalBanner = jsonObject.getInt("1001");
                    if (totalBanner > 0)
                    {
                        ArrayList<HashMap<String, String>> listbanner = new ArrayList<>();
                        JSONArray gambar = jsonObject.getJSONArray("0101");
                        if (gambar.length() > 0)
                        {
                            JSONObject gambar_obj;
                            // Each entry's "gambar", "jenis" and "linkweb" fields are stored under
                            // "gambar", "jenis" and "link" for the adapter; an entry missing any
                            // of them throws and ends the whole handling.
                            for (int i = 0; i < gambar.length(); i++)
                            {
                                gambar_obj = gambar.getJSONObject(i);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("gambar", gambar_obj.getString("gambar"));
                                map.put("jenis", gambar_obj.getString("jenis"));
                                map.put("link", gambar_obj.getString("linkweb"));
                                listbanner.add(map);
                            }

                        }
                        if (vp != null)
                        {
                            // The adapter receives homeViewModel, which onViewCreated creates before calling
                            // loadBanners.
                            BannerAdapter adapter = new BannerAdapter(requireActivity(),listbanner,bannerHeight, homeViewModel);
                            vp.setAdapter(adapter);
                            vp.setCurrentItem(0);
                            if (layout != null)
                            {
                                buildDots(layout,adapter.getCount(),0, vp);
                                // The listener keeps the dots in step with swipes and with pages
                                // moved by the slide loop.
                                vp.addOnPageChangeListener(new BannerPageListener(this, layout, adapter, vp));

                            }
                            // Starts the slide loop only after the adapter is set, because
                            // slideNext reads the adapter's count.
                            scheduleSlide(slideDelay,vp, adapter);
                        }
                    }
                }
            }
            else if ((jsonObject != null) && (!jsonObject.isNull("0101")) && (!jsonObject.isNull("0102")) && (!jsonObject.isNull("0103")))
            {
                // Store-dialog case: "0101", "0102" and "0103" are all present, and the banner
                // case did not match. The decoded texts become title, body and button label, and
                // the button opens the store listing.
                String title = new String(h.decode(jsonObject.getString("0101"),""));
                String body = new String(h.decode(jsonObject.getString("0102"),""));
                String linkplay = new String(h.decode(jsonObject.getString("0103"),""));
                final SpannableString s = new SpannableString(body);
                // Marks web URLs in the body as links; the movement method set below makes them
                // tappable.
                Linkify.addLinks(s, Linkify.WEB_URLS);
                dialog = new AlertDialog.Builder(requireActivity())
                        .setTitle(title)
                        .setMessage(s)
                        .setPositiveButton(linkplay, (dialog1, which) -> openStoreListing(dialog1,which))
                        .create();
                dialog.show();
                // The message view exists only once show() has built the dialog, so it is looked
                // up after that call.
                View message = dialog.findViewById(android.R.id.message);
                if (message instanceof TextView)
                {
                    ((TextView)message).setTextIsSelectable(true);
                    ((TextView)message).setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            else if ((jsonObject != null) && (!jsonObject.isNull("0001")) && (!jsonObject.isNull("0101")) && (!jsonObject.isNull("0102")))
            {
                // Login case: reached only when the earlier branches fail, that is when "0103" is
                // absent, and it acts only when "0001" equals "04".
                String response = jsonObject.getString("0001");
                if (response.equals("04"))
                {
                    String title = new String(h.decode(jsonObject.getString("0101"),""));
                    String body = new String(h.decode(jsonObject.getString("0102"),""));
                    final SpannableString s = new SpannableString(body);
                    Linkify.addLinks(s, Linkify.WEB_URLS);
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle(title)
                            .setMessage(s)
                            .setPositiveButton(R.string.loginbtn, (dialog1, which) -> onLogoutClick(dialog1,which));
                    dialog = builder.create();
                    dialog.show();
                    View message = dialog.findViewById(android.R.id.message);
                    if (message instanceof TextView)
                    {
                        ((TextView)message).setTextIsSelectable(true);
                        ((TextView)message).setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // A malformed reply only produces a log entry; no dialog or banner is shown.
            Log.e("exxx","Gagal error",ex);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        autoSlide = false;
        // Stops the slide loop by removing every pending post. This assumes onViewCreated has already created
        // slideHandler.
        slideHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views from the old binding must not be touched after this point; onCreateView inflates a
        // new binding.
        binding = null;
        // The slide loop holds this view's pager; onViewCreated starts a new one.
        slideHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses sliding while the fragment is not in the foreground; onResume sets it back.
        autoSlide = false;
    }
    // buat UI dan observasi data
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        settings = new setting(requireActivity());
        autoSlide = true;
        // homeViewModel and slideHandler are created before loadBanners below, because
        // handleResponse passes the first to the adapter and posts the slide loop on the second.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        slideHandler = new Handler(Looper.getMainLooper());
        menuNavigator = new MenuNavigator(requireActivity(),userData);
        menuItems = new ArrayList();
        contentLayout =  binding.contentLayout;
        // Density 2.75 gives a 30-unit bottom padding of 82 px.
        density = Resources.getSystem().getDisplayMetrics().density;
        // In landscape, a quarter of the width is padded on each side so the content fills the
        // middle half, for example 600 px on each side of a 2400 px screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            int width = AppUtils.getScreenWidth(requireActivity());
            // The bottom padding makes room for the banner when banners are enabled, and is
            // otherwise 30 units scaled by density.
            if (setting.showBanner.equals("yes"))
            {
                contentLayout.setPadding(width/4,0,width/4,getResources().getDimensionPixelSize(R.dimen.bottom_nav_height_with_banner));
            }
            else
            {
                contentLayout.setPadding(width/4,0,width/4,(int) (density*30));
            }

        }
        else
        {
            if (setting.showBanner.equals("yes"))
            {
                contentLayout.setPadding(0,0,0,getResources().getDimensionPixelSize(R.dimen.bottom_nav_height_with_banner));
            }
            else
            {
                contentLayout.setPadding(0,0,0,(int) (density*30));
            }

        }
        // The three icon pairs use the same two images and differ only in tint colour: primary,
        // accent and warning.
        Drawable home = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_home, null);
        Drawable homeAlt = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_home_alt, null);

        Drawable profile = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_home, null);
        Drawable profileAlt = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_home_alt, null);

        Drawable account = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_home, null);
        Drawable accountAlt = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_home_alt, null);

        if ((home != null) && (homeAlt != null)) {
            // mutate() gives each drawable its own state, so tinting one copy does not recolour
            // others loaded from the same resource.
            androidx.core.graphics.drawable.DrawableCompat.setTint(home.mutate(), getResources().getColor(R.color.primary));
            androidx.core.graphics.drawable.DrawableCompat.setTint(homeAlt.mutate(), getResources().getColor(R.color.primary));
            primaryIcon = new TintedDrawable(home);
            primaryIconAlt = new TintedDrawable(homeAlt);
            // Bounds are set by hand to a square of the medium icon size.
            primaryIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size_medium),getResources().getDimensionPixelSize(R.dimen.icon_size_medium));
            primaryIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size_medium),getResources().getDimensionPixelSize(R.dimen.icon_size_medium));
        }
        if ((profile != null) && (profileAlt != null)) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(profile.mutate(), getResources().getColor(R.color.accent));
            androidx.core.graphics.drawable.DrawableCompat.setTint(profileAlt.mutate(), getResources().getColor(R.color.accent));
            accentIcon = new TintedDrawable(profile);
            accentIconAlt = new TintedDrawable(profileAlt);
            accentIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size_medium),getResources().getDimensionPixelSize(R.dimen.icon_size_medium));
            accentIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size_medium),getResources().getDimensionPixelSize(R.dimen.icon_size_medium));
        }
        if ((account != null) && (accountAlt != null)) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(account.mutate(), getResources().getColor(R.color.colorWarning));
            androidx.core.graphics.drawable.DrawableCompat.setTint(accountAlt.mutate(), getResources().getColor(R.color.colorWarning));
            warnIcon = new TintedDrawable(account);
            warnIconAlt = new TintedDrawable(accountAlt);
            warnIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size_medium),getResources().getDimensionPixelSize(R.dimen.icon_size_medium));
            warnIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.icon_size_medium),getResources().getDimensionPixelSize(R.dimen.icon_size_medium));
        }
        PromoViewModel promoViewModel = new ViewModelProvider(requireActivity()).get(PromoViewModel.class);

        // Observed with the view's lifecycle, so updates stop when the view is destroyed and start
        // again with the next view.
        walletViewModel.getUserData().observe(getViewLifecycleOwner(), userData -> applyUserData(v, userData));
        if (!memberId.isEmpty())
        {
            // Banner type "1", a 5000 ms slide delay and a height of 180; no dot layout is passed,
            // so handleResponse skips the dots and the page listener for this carousel.
            loadBanners("1", binding.banner,null,5000,180);
        }
        // Each card follows the same pattern: its icon is loaded by Glide at 144×144 px, a click
        // opens its menu id, and the card is registered under that key for hidden-menu filtering.
        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_30287)
                .override(144, 144)
                .into(binding.icon30287);
        LinearLayout layout30287 = binding.item30287;
        layout30287.setOnClickListener(v2 -> openMenu30287(v2));
        menuItems.add(new MenuItemCard("30287","",layout30287));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_30288)
                .override(144, 144)
                .into(binding.icon30288);
        LinearLayout layout30288 = binding.item30288;
        layout30288.setOnClickListener(v2 -> openMenu30288(v2));
        menuItems.add(new MenuItemCard("30288","",layout30288));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_30289)
                .override(144, 144)
                .into(binding.icon30289);
        LinearLayout layout30289 = binding.item30289;
        layout30289.setOnClickListener(v2 -> openMenu30289(v2));
        menuItems.add(new MenuItemCard("30289","",layout30289));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_30291)
                .override(144, 144)
                .into(binding.icon30291);
        LinearLayout layout30291 = binding.item30291;
        layout30291.setOnClickListener(v2 -> openMenu30291(v2));
        menuItems.add(new MenuItemCard("30291","",layout30291));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_143305)
                .override(144, 144)
                .into(binding.icon143305);
        LinearLayout layout143305 = binding.item143305;
        layout143305.setOnClickListener(v2 -> openMenu143305(v2));
        menuItems.add(new MenuItemCard("143305","",layout143305));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_143304)
                .override(144, 144)
                .into(binding.icon143304);
        LinearLayout layout143304 = binding.item143304;
        layout143304.setOnClickListener(v2 -> openMenu143304(v2));
        menuItems.add(new MenuItemCard("143304","",layout143304));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_143356)
                .override(144, 144)
                .into(binding.icon143356);
        LinearLayout layout143356 = binding.item143356;
        layout143356.setOnClickListener(v2 -> openMenu143356(v2));
        menuItems.add(new MenuItemCard("143356","",layout143356));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_143357)
                .override(144, 144)
                .into(binding.icon143357);
        LinearLayout layout143357 = binding.item143357;
        layout143357.setOnClickListener(v2 -> openMenu143357(v2));
        menuItems.add(new MenuItemCard("143357","",layout143357));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_143358)
                .override(144, 144)
                .into(binding.icon143358);
        LinearLayout layout143358 = binding.item143358;
        layout143358.setOnClickListener(v2 -> openMenu143358(v2));
        menuItems.add(new MenuItemCard("143358","",layout143358));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_143359)
                .override(144, 144)
                .into(binding.icon143359);
        LinearLayout layout143359 = binding.item143359;
        layout143359.setOnClickListener(v2 -> openMenu143359(v2));
        menuItems.add(new MenuItemCard("143359","",layout143359));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_431121)
                .override(144, 144)
                .into(binding.icon431121);
        LinearLayout layout431121 = binding.item431121;
        layout431121.setOnClickListener(v2 -> openMenu431121(v2));
        menuItems.add(new MenuItemCard("431121","",layout431121));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_226738)
                .override(144, 144)
                .into(binding.icon226738);
        LinearLayout layout226738 = binding.item226738;
        layout226738.setOnClickListener(v2 -> openMenu226738(v2));
        menuItems.add(new MenuItemCard("226738","",layout226738));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_431119)
                .override(144, 144)
                .into(binding.icon431119);
        LinearLayout layout431119 = binding.item431119;
        layout431119.setOnClickListener(v2 -> openMenu431119(v2));
        menuItems.add(new MenuItemCard("431119","",layout431119));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_431117)
                .override(144, 144)
                .into(binding.icon431117);
        LinearLayout layout431117 = binding.item431117;
        layout431117.setOnClickListener(v2 -> openMenu431117(v2));
        menuItems.add(new MenuItemCard("431117","",layout431117));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_431118)
                .override(144, 144)
                .into(binding.icon431118);
        LinearLayout layout431118 = binding.item431118;
        layout431118.setOnClickListener(v2 -> openMenu431118(v2));
        menuItems.add(new MenuItemCard("431118","",layout431118));

        com.bumptech.glide.Glide.with(requireActivity())
                .load(R.drawable.item_66751)
                .override(144, 144)
                .into(binding.icon66751);
        LinearLayout layout66751 = binding.item66751;
        layout66751.setOnClickListener(v2 -> openMenu66751(v2));
        menuItems.add(new MenuItemCard("66751","",layout66751));


        // Values posted to HomeViewModel's selected-menu and auto-slide streams drive navigation
        // and banner pausing here.
        homeViewModel.getSelectedMenu().observe(getViewLifecycleOwner(), slink -> {
            // The selected-menu stream is only followed while this view is alive.
            openLink(slink);
        });
        homeViewModel.getAutoSlide().observe(getViewLifecycleOwner(), state -> {
            // Values from the auto-slide stream, including the true written by resetNotice, pass
            // through setAutoSlide.
            setAutoSlide(state);
        });
    }

    /**
     * Repeats the padding rule from onViewCreated for the new orientation. contentLayout is null until onViewCreated has
     * run, so nothing happens before then.
     */
    @Override
    public void onConfigurationChanged(Configuration newconfig) {
        super.onConfigurationChanged(newconfig);
        if (contentLayout != null) {
            if (newconfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The width is read again because it changes with the rotation.
                int width = AppUtils.getScreenWidth(requireActivity());

                if (setting.showBanner.equals("yes")) {
                    contentLayout.setPadding(width/4,0,width/4,getResources().getDimensionPixelSize(R.dimen.bottom_nav_height_with_banner));
                } else {
                    contentLayout.setPadding(width/4,0,width/4,(int) (density*30));
                }
            } else {
                if (setting.showBanner.equals("yes"))
                {
                    contentLayout.setPadding(0,0,0,getResources().getDimensionPixelSize(R.dimen.bottom_nav_height_with_banner));
                }
                else
                {
                    contentLayout.setPadding(0,0,0,(int) (density*30));
                }
            }


        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also pauses the slide loop; onResume turns it back on.
        autoSlide = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-slide resumes here; onPause and onStop pause it.
        autoSlide = true;
        // userData changes from its default only in applyUserData, which assigns balanceText in
        // the same pass, so the template is redrawn from the latest saved data.
        if (!userData.getInfoTemplate().isEmpty())
        {
            String result = userData.getInfoTemplate().replace("[idmember]",userData.getMemberId());
            result = result.replace("[saldo]",userData.getBalance());
            result = result.replace("[saldoewallet]",userData.getEwalletBalance());
            result = result.replace("[saldoewallet2]",userData.getEwalletBalance2());
            result = result.replace("[saldoewallet3]",userData.getEwalletBalance3());
            result = result.replace("[saldoewallet4]",userData.getEwalletBalance4());
            result = result.replace("[saldoewallet5]",userData.getEwalletBalance5());
            result = result.replace("[komisi]",userData.getCommission());
            result = result.replace("[nama]",userData.getName());
            result = result.replace("[poin]",userData.getPoints());
            balanceText.setText(result);
            balanceText.setSelected(true);
            if ((!userData.getHiddenMenus().isEmpty()))
            {
                filterTag = userData.getHiddenMenus();
            }
        }
        // Unlike applyUserData, which refilters only when the list has changed, this reapplies the
        // hidden-menu filter to every card on each resume.
        if ((!userData.getHiddenMenus().isEmpty()))
        {
            filterTag = userData.getHiddenMenus();
            for (int j = 0;j < menuItems.size();j++)
            {
                MenuItemCard item = (MenuItemCard) menuItems.get(j);
                if (AppUtils.isListed(item.getMenuKey(),"|" + filterTag + "|"))
                {
                    item.getLayout().setVisibility(View.GONE);
                }
                else
                {
                    item.getLayout().setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Required by View.OnClickListener; the menu cards use their own lambda listeners instead.
     */
    @Override
    public void onClick(View v) {

    }

}
