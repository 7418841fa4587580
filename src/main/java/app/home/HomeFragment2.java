/*
 * Shows a home-screen grid of twelve menu tiles, each opening its menu id through a MenuNavigator,
 * and shows or hides tiles by the user's group. onCreate reads the arguments and computes widths,
 * onCreateView inflates the binding, and onViewCreated sets padding, loads the tile icons, wires
 * clicks, fills menuItems and observes three values from view models scoped to the activity.
 * User-data updates go to onFilterChanged, which rechecks every tile against the group, and
 * onResume repeats that check. A selected-menu value opens that item, and an auto-slide flag
 * toggles isVisible and a 3-second timer that sets the flag back to true.
 */
package app.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.databinding.FragmentHomeMenuBinding;
import com.exlusoft.otoreport.library.AppUtils;
import com.exlusoft.otoreport.library.MenuItemCard;
import com.exlusoft.otoreport.library.TintedDrawable;
import com.exlusoft.otoreport.library.UserData;
import com.exlusoft.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class HomeFragment2 extends Fragment implements View.OnClickListener {

    String labelOne = "", labelTwo = "", labelThree = "", labelFour = "", labelFive = "", labelSix = "";
    private WalletViewModel walletViewModel;
    HashMap extras = new HashMap();
    /**
     * Group from the latest user data. onResume and onFilterChanged wrap it in pipes and look for
     * it in each card's hidden groups.
     */
    private String activeFilter;
    /**
     * Starts as a new UserData from the constructor. onFilterChanged replaces the whole object
     * rather than changing it, and only when a member id is present.
     */
    UserData filterData;
    private int homeSection;
    String memberId;
    /**
     * Non-null only between onCreateView and onDestroyView. onViewCreated takes every tile view
     * and icon from it.
     */
    private FragmentHomeMenuBinding binding;
    /**
     * Non-null only while an auto-slide reset is pending. onAutoSlideChanged relies on this null
     * check so that at most one 3-second timer is queued.
     */
    private Handler idleHandler;
    /**
     * screenWidth and itemWidth are set in onCreate. density is set in onViewCreated.
     */
    int tabIndex, screenWidth, itemWidth;
    float density;
    private HomeViewModel homeViewModel;
    /**
     * Created in onViewCreated and cleared in onDestroy, which runs later in the lifecycle, so it
     * is set by then.
     */
    private Handler mainHandler;
    setting settings;
    /**
     * Holds one MenuItemCard per tile, in the order onViewCreated adds them. onResume and
     * onFilterChanged walk it to set each card's visibility.
     */
    private ArrayList menuItems;
    /**
     * Three colour pairs of badge drawables built in onViewCreated. If either drawable of a pair
     * fails to load, both fields of that pair stay null.
     */
    TintedDrawable leftBadgeA, leftBadgeB, midBadgeA, midBadgeB, rightBadgeA, rightBadgeB;
    LinearLayout scrollLayout;
    /**
     * Each handler ignores the clicked view and opens the menu id in its name through the
     * navigator that the click listener passes in.
     */
    private static void onMenu30299Click(MenuNavigator nav, View v) { nav.openMenuItem("30299"); }
    private static void onMenu66745Click(MenuNavigator nav, View v) { nav.openMenuItem("66745"); }
    private static void onMenu30302Click(MenuNavigator nav, View v) { nav.openMenuItem("30302"); }
    private static void onMenu30310Click(MenuNavigator nav, View v) { nav.openMenuItem("30310"); }

    private static void onMenu66746Click(MenuNavigator nav, View v) { nav.openMenuItem("66746"); }
    private static void onMenu30301Click(MenuNavigator nav, View v) { nav.openMenuItem("30301"); }
    private static void onMenu30314Click(MenuNavigator nav, View v) { nav.openMenuItem("30314"); }
    private static void onMenu30309Click(MenuNavigator nav, View v) { nav.openMenuItem("30309"); }

    private static void onMenu30304Click(MenuNavigator nav, View v) { nav.openMenuItem("30304"); }
    private static void onMenu499607Click(MenuNavigator nav, View v) { nav.openMenuItem("499607"); }
    private static void onMenu30303Click(MenuNavigator nav, View v) { nav.openMenuItem("30303"); }
    private static void onMenu30306Click(MenuNavigator nav, View v) { nav.openMenuItem("30306"); }
    boolean isVisible = false, isLoaded = false;

    /**
     * Android recreates fragments through this no-argument constructor, so anything that depends
     * on the arguments waits for onCreate.
     */
    public HomeFragment2() {
        tabIndex = 0;
        filterData = new UserData();
    }

    public static HomeFragment2 newInstance(int home, String idmem) {
        HomeFragment2 fragment = new HomeFragment2();
        Bundle args = new Bundle();
        args.putInt("home", home);
        args.putString("idmem", idmem);

        // onCreate reads back the same "home" and "idmem" keys through getArguments(), so renaming a key means
        // changing both sides.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentHomeMenuBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isVisible = false;
        // Drops any callbacks or messages still queued on the main-thread handler so none of them
        // run after destruction.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is released here to stop it holding
        // the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isVisible is false after onPause, onStop and onDestroy, and true after onResume and
        // onViewCreated. The auto-slide flag also switches it.
        isVisible = false;
    }

    /**
     * Null and empty ids are ignored. A real id first resets the selection to the empty string,
     * which this method skips, and then opens the item.
     */
    private void onMenuSelected(MenuNavigator nav, String id) {
        if (id != null && !id.equals("")) {
            this.homeViewModel.setSelectedMenu("");
            nav.openMenuItem(id);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // Runs only when a group is known. With an empty group, card visibility stays as it was.
        // Example: group 7 is searched as |7| in each card's hidden groups, a match hides the
        // card, and otherwise the card is shown again.
        if (!this.filterData.getGroup().isEmpty()) {
            this.activeFilter = this.filterData.getGroup();
            for (int i = 0; i < this.menuItems.size(); i++) {
                MenuItemCard item = (MenuItemCard) this.menuItems.get(i);
                if (AppUtils.containsText(item.getHiddenGroups(), "|" + this.activeFilter + "|")) {
                    item.getLayout().setVisibility(View.GONE);
                } else {
                    item.getLayout().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    private void onFilterChanged(UserData filterData) {
        // Updates with an empty member id are ignored completely, so neither filterData nor
        // activeFilter changes.
        if (!filterData.getMemberId().isEmpty()) {
            // compare with the previous data before it is replaced
            boolean groupChanged = !Objects.equals(this.filterData.getGroup(), filterData.getGroup());
            this.filterData = filterData;
            this.activeFilter = filterData.getGroup();
            // Visibility is recomputed only when the group differs from the previous one. Repeated
            // updates for the same group leave the cards untouched.
            if (groupChanged) {
                if (!this.menuItems.isEmpty()) {
                    for (int i = 0; i < this.menuItems.size(); i++) {
                        MenuItemCard item = (MenuItemCard) this.menuItems.get(i);
                        if (AppUtils.containsText(item.getHiddenGroups(), "|" + this.activeFilter + "|")) {
                            item.getLayout().setVisibility(View.GONE);
                        } else {
                            item.getLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    private void onAutoSlideChanged(Boolean autoSlide) {
        // True cancels a pending reset and drops the handler, so a later false starts a fresh
        // timer.
        if (autoSlide) {
            this.isVisible = true;
            if (this.idleHandler != null) {
                idleHandler.removeCallbacksAndMessages(null);
                idleHandler = null;
            }
        } else {
            this.isVisible = false;
            // A false that arrives while a timer is pending does not restart it. For example,
            // false at 0 s and again at 2 s still fires at 3 s.
            if (this.idleHandler == null) {
                this.idleHandler = new Handler(Looper.getMainLooper());
                this.idleHandler.postDelayed(this::resetRefreshFlag, 3000L);
            }
        }

    }

    /**
     * Called by the 3000 ms timer. It asks the view model to set auto-slide back to true.
     */
    private void resetRefreshFlag() {
        this.homeViewModel.setAutoSlide(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every step needs the binding from onCreateView, and the observers at the end need
        // walletViewModel from onCreate, which runs before this.
        settings    = new setting(requireActivity());
        isVisible   = true;
        // Must be assigned before the observers below are registered, because onMenuSelected and
        // resetRefreshFlag both use it.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());
        // One navigator, given the filter data held at this point, is shared by all twelve tile
        // listeners and the selected-menu observer.
        MenuNavigator nav = new MenuNavigator(requireActivity(), this.filterData);

        menuItems = new ArrayList<>();
        scrollLayout = binding.menuContainer;
        // Density 2.75 gives a 30-unit bottom padding of 82 px.
        density      = Resources.getSystem().getDisplayMetrics().density;

        // Landscape centres the grid with side padding of a quarter of the screen width on each
        // side. For example, 2400 px gives 600 px on both sides and leaves the middle half. The
        // bottom padding uses the bottom-menu dimension when showBottomMenu is "yes", and 30 dp
        // otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int marginPadding = (AppUtils.getScreenWidth(requireActivity()) / 4);
            if (setting.showBottomMenu.equals("yes")){
                scrollLayout.setPadding(marginPadding, 0, marginPadding, getResources().getDimensionPixelSize(R.dimen.button_action_i_margin_bottom_padding));
            } else {
                scrollLayout.setPadding(marginPadding, 0, marginPadding, (int) (density * 30));
            }
        } else {
            if (setting.showBottomMenu.equals("yes")){
                scrollLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.button_action_i_margin_bottom_padding));
            } else {
                scrollLayout.setPadding(0, 0, 0, (int) (density * 30));
            }
        }
        // The three pairs load the same two badge drawables and differ only in tint: orange,
        // purple and blue. Each is sized to a styles_spacing_xlarge square.
        Drawable aiCircleA = ResourcesCompat.getDrawable(getResources(), R.drawable.circle_badge_a, null);
        Drawable aiCircleB = ResourcesCompat.getDrawable(getResources(), R.drawable.circle_badge_b, null);
        Drawable aiSparkleA = ResourcesCompat.getDrawable(getResources(), R.drawable.circle_badge_a, null);
        Drawable aiSparkleB = ResourcesCompat.getDrawable(getResources(), R.drawable.circle_badge_b, null);
        Drawable aiBoltA = ResourcesCompat.getDrawable(getResources(), R.drawable.circle_badge_a, null);
        Drawable aiBoltB = ResourcesCompat.getDrawable(getResources(), R.drawable.circle_badge_b, null);
        if (aiCircleA != null && aiCircleB != null) {
            DrawableCompat.setTint(aiCircleA.mutate(), getResources().getColor(R.color.btnOrange)); // mutate agar tidak mempengaruhi instance lain
            DrawableCompat.setTint(aiCircleB.mutate(), getResources().getColor(R.color.btnOrange)); // mutate agar tidak mempengaruhi instance lain

            leftBadgeA = new TintedDrawable(aiCircleA);
            leftBadgeB = new TintedDrawable(aiCircleB);
            leftBadgeA.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge), getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge));
            leftBadgeB.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge), getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge));
        }
        if (aiSparkleA != null && aiSparkleB != null) {
            DrawableCompat.setTint(aiSparkleA.mutate(), getResources().getColor(R.color.btnPurple)); // mutate agar tidak mempengaruhi instance lain
            DrawableCompat.setTint(aiSparkleB.mutate(), getResources().getColor(R.color.btnPurple)); // mutate agar tidak mempengaruhi instance lain

            midBadgeA = new TintedDrawable(aiSparkleA);
            midBadgeB = new TintedDrawable(aiSparkleB);
            midBadgeA.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge), getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge));
            midBadgeB.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge), getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge));
        }
        if (aiBoltA != null && aiBoltB != null) {
            DrawableCompat.setTint(aiBoltA.mutate(), getResources().getColor(R.color.txtBlue)); // mutate agar tidak mempengaruhi instance lain
            DrawableCompat.setTint(aiBoltB.mutate(), getResources().getColor(R.color.txtBlue)); // mutate agar tidak mempengaruhi instance lain

            rightBadgeA = new TintedDrawable(aiBoltA);
            rightBadgeB = new TintedDrawable(aiBoltB);
            rightBadgeA.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge), getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge));
            rightBadgeB.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge), getResources().getDimensionPixelSize(R.dimen.styles_spacing_xlarge));
        }
        PromoViewModel mPromoViewModel = new ViewModelProvider(requireActivity()).get(PromoViewModel.class);
        // Each tile takes the same three steps. Glide loads its mipmap icon downsampled to 144 by
        // 144 px, its layout gets a click listener for its id, and a MenuItemCard with that id
        // joins menuItems for the visibility checks.
        Glide.with(requireActivity()).load(R.mipmap.tile_30299).override(144, 144).into(binding.icon30299);
        LinearLayout menu1 = binding.menu30299;
        menu1.setOnClickListener(v -> onMenu30299Click(nav, v));
        this.menuItems.add(new MenuItemCard("30299", "", menu1));
        Glide.with(requireActivity()).load(R.mipmap.tile_66745).override(144, 144).into(binding.icon66745);
        LinearLayout menu2 = binding.menu66745;
        menu2.setOnClickListener(v -> onMenu66745Click(nav, v));
        this.menuItems.add(new MenuItemCard("66745", "", menu2));
        Glide.with(requireActivity()).load(R.mipmap.tile_66746).override(144, 144).into(binding.icon66746);
        LinearLayout menu3 = binding.menu66746;
        menu3.setOnClickListener(v -> onMenu66746Click(nav, v));
        this.menuItems.add(new MenuItemCard("66746", "", menu3));
        Glide.with(requireActivity()).load(R.mipmap.tile_30301).override(144, 144).into(binding.icon30301);
        LinearLayout menu4 = binding.menu30301;
        menu4.setOnClickListener(v -> onMenu30301Click(nav, v));
        this.menuItems.add(new MenuItemCard("30301", "", menu4));
        Glide.with(requireActivity()).load(R.mipmap.tile_30314).override(144, 144).into(binding.icon30314);
        LinearLayout menu5 = this.binding.menu30314;
        menu5.setOnClickListener(v -> onMenu30314Click(nav, v));
        this.menuItems.add(new MenuItemCard("30314", "", menu5));
        Glide.with(requireActivity()).load(R.mipmap.tile_30309).override(144, 144).into(binding.icon30309);
        LinearLayout menu6 = this.binding.menu30309;
        menu6.setOnClickListener(v -> onMenu30309Click(nav, v));
        this.menuItems.add(new MenuItemCard("30309", "", menu6));
        Glide.with(requireActivity()).load(R.mipmap.tile_30304).override(144, 144).into(binding.icon30304);
        LinearLayout menu7 = this.binding.menu30304;
        menu7.setOnClickListener(v -> onMenu30304Click(nav, v));
        this.menuItems.add(new MenuItemCard("30304", "", menu7));
        Glide.with(requireActivity()).load(R.mipmap.tile_499607).override(144, 144).into(binding.icon499607);
        LinearLayout menu8 = this.binding.menu499607;
        menu8.setOnClickListener(v -> onMenu499607Click(nav, v));
        this.menuItems.add(new MenuItemCard("499607", "", menu8));
        Glide.with(requireActivity()).load(R.mipmap.tile_30303).override(144, 144).into(binding.icon30303);
        LinearLayout menu9 = this.binding.menu30303;
        menu9.setOnClickListener(v -> onMenu30303Click(nav, v));
        this.menuItems.add(new MenuItemCard("30303", "", menu9));
        Glide.with(requireActivity()).load(R.mipmap.tile_30306).override(144, 144).into(binding.icon30306);
        LinearLayout menu10 = this.binding.menu30306;
        menu10.setOnClickListener(v -> onMenu30306Click(nav, v));
        this.menuItems.add(new MenuItemCard("30306", "", menu10));
        Glide.with(requireActivity()).load(R.mipmap.tile_30302).override(144, 144).into(binding.icon30302);
        LinearLayout menu11 = this.binding.menu30302;
        menu11.setOnClickListener(v -> onMenu30302Click(nav, v));
        this.menuItems.add(new MenuItemCard("30302", "", menu11));
        Glide.with(requireActivity()).load(R.mipmap.tile_30310).override(144, 144).into(binding.icon30310);
        LinearLayout menu12 = this.binding.menu30310;
        menu12.setOnClickListener(v -> onMenu30310Click(nav, v));
        this.menuItems.add(new MenuItemCard("30310", "", menu12));

        // Observers are tied to the view lifecycle, so they stop at onDestroyView and are
        // registered again when the view is recreated.
        this.walletViewModel.getUserData().observe(this.getViewLifecycleOwner(), (filterData) -> {
            this.onFilterChanged(filterData);
        });
        this.homeViewModel.getSelectedMenu().observe(this.getViewLifecycleOwner(), (id) -> {
            this.onMenuSelected(nav, id);
        });
        this.homeViewModel.getAutoSlide().observe(this.getViewLifecycleOwner(), (autoSlide) -> {
            this.onAutoSlideChanged(autoSlide);
        });
    }

    /**
     * getMemoryClass reports the per-app heap limit in megabytes. A device counts as high-RAM only
     * if it is not flagged low-RAM and allows at least 128 MB.
     */
    boolean isHighRamDevice() {
        ActivityManager am = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        return !am.isLowRamDevice() && am.getMemoryClass() >= 128;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // scrollLayout is set only in onViewCreated, so a change that arrives before then is
        // ignored. The padding rules match onViewCreated, using newConfig's orientation and the
        // density stored there.
        if (scrollLayout != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int marginPadding = (AppUtils.getScreenWidth(requireActivity()) / 4);
                if (setting.showBottomMenu.equals("yes")){
                    scrollLayout.setPadding(marginPadding, 0, marginPadding, getResources().getDimensionPixelSize(R.dimen.button_action_i_margin_bottom_padding));
                } else {
                    scrollLayout.setPadding(marginPadding, 0, marginPadding, (int) (density * 30));
                }
            } else {
                int marginPadding = 0;
                if (setting.showBottomMenu.equals("yes")){
                    scrollLayout.setPadding(marginPadding, 0, marginPadding, getResources().getDimensionPixelSize(R.dimen.button_action_i_margin_bottom_padding));
                } else {
                    scrollLayout.setPadding(marginPadding, 0, marginPadding, (int) (density * 30));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that newInstance supplies. Without them, getArguments() returns null
        // and this line throws.
        homeSection = getArguments().getInt("home");
        memberId    = getArguments().getString("idmem");

        screenWidth = AppUtils.getScreenWidth(requireActivity());
        // High-RAM devices keep the full width and give an item half of it. Other devices halve
        // the width first. For example, 1080 px gives 1080 and 540 on a high-RAM device, or 540
        // and 270 otherwise.
        if (isHighRamDevice()) {
            itemWidth   = screenWidth / 2;
        } else {
            screenWidth = screenWidth / 2;
            itemWidth   = screenWidth / 2;
        }
        // Scoped to the activity, so other fragments of that activity share this instance. It is
        // set here so that the user-data observer in onViewCreated can use it.
        this.walletViewModel = new ViewModelProvider(this.requireActivity()).get(WalletViewModel.class);
    }
}
