/*
 * Reads the stored member id and builds a two-page pager of HomeFragment and HomeFragment2, giving
 * each its page index and that id. It then asks the server for the member's record on a background
 * thread. A good answer becomes a UserData on the activity-scoped WalletViewModel, which the tabs
 * observe; a failed or rejected answer leaves that stream untouched. The intent extras are handled
 * before anything is shown.
 */
package com.exlusoft.otoreport;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.exlusoft.otoreport.library.AppUtils;
import com.exlusoft.otoreport.library.AsyncTaskRunner;
import com.exlusoft.otoreport.library.UserData;
import com.exlusoft.otoreport.library.setting;

import org.json.JSONObject;

import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.WalletViewModel;

/**
 * The start: the two home tabs of the signed-in member (preference "idmem") in a pager, and the
 * member's data from the server published on WalletViewModel. "logout" forgets the member;
 * "keluar" closes the app.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the request below, because it copies the "server" preference into
        // setting.server, which requestApi reads on each call.
        new setting(this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The id is removed before it is read below, so the pages and the request then get "" as
        // the member id.
        if (getIntent().getBooleanExtra("logout", false)) {
            preferences.edit().remove("idmem").apply();
        }
        if (getIntent().getBooleanExtra("keluar", false)) {
            // Returning right after finish keeps the layout and the request from being set up for
            // an activity that is closing.
            finish();
            return;
        }
        String memberId = preferences.getString("idmem", "");
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        // Only the page on screen is resumed; the other page is held at most at STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? HomeFragment.newInstance(0, memberId) : HomeFragment2.newInstance(1, memberId);
            }
        });

        WalletViewModel walletViewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        String regid = preferences.getString("regID", "");
        new AsyncTaskRunner().executeAsync(
                () -> new AppUtils().requestApi(memberId, regid, "member", "", "", "", "", "0", "0", "", ""),
                (JSONObject answer) -> {
                    // A null answer comes from a failed request or a task that threw. The record
                    // is published only when "0101" holds an object and "0001" reads "00".
                    // setValue is allowed here because the callback runs on the main thread.
                    JSONObject member = answer == null ? null : answer.optJSONObject("0101");
                    if (member != null && answer.optString("0001").equals("00")) {
                        walletViewModel.getUserData().setValue(new UserData(member));
                    }
                });
    }
}
