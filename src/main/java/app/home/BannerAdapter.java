/*
 * Builds one full-width ImageView per banner map when the pager asks for a page, loads its
 * "gambar" address with Glide, and removes the view when the pager drops the page. Taps and
 * touches only go to the shared HomeViewModel, so whoever observes its streams decides what a link
 * opens and how sliding stops.
 */
package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page per banner: its "gambar" image, bannerHeight dp high. A tap sends the banner's "link"
 * to the selected-menu stream; a touch pauses the slide through the auto-slide stream.
 */
public class BannerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<HashMap<String, String>> banners;
    private final int bannerHeight;
    private final HomeViewModel homeViewModel;

    /**
     * The list is kept by reference, not copied, and getCount reads its size at each call.
     */
    public BannerAdapter(Activity activity, ArrayList<HashMap<String, String>> banners, int bannerHeight, HomeViewModel homeViewModel) {
        this.activity = activity;
        this.banners = banners;
        this.bannerHeight = bannerHeight;
        this.homeViewModel = homeViewModel;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HashMap<String, String> banner = banners.get(position);
        ImageView image = new ImageView(activity);
        // Converts dp to pixels and truncates: 150 dp at density 2.0 gives 300 px, and at density
        // 1.5 it gives 225 px.
        int height = (int) (bannerHeight * activity.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(banner.get("gambar")).into(image);
        image.setOnClickListener(v -> homeViewModel.setSelectedMenu(banner.get("link")));
        image.setOnTouchListener((v, event) -> {
            // Returning false leaves the event unconsumed, so the pager still swipes and the click
            // listener above still fires; the touch only switches sliding off.
            homeViewModel.setAutoSlide(false);
            return false;
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
