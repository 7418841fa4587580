/*
 * Keeps a ViewPager's dot indicator in step with its current page: whenever a page is selected, it
 * asks HomeFragment.buildDots to redraw the dot row for the adapter's page count, with the new
 * position marked. Scroll events are ignored.
 */
package app.home;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final HomeFragment homeFragment;
    final LinearLayout layout; final BannerAdapter adapter; final ViewPager pager;
    BannerPageListener(HomeFragment homeFragment, LinearLayout layout, BannerAdapter adapter, ViewPager pager) { this.homeFragment = homeFragment; this.layout = layout; this.adapter = adapter; this.pager = pager; }
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override public void onPageSelected(int position) { homeFragment.buildDots(layout, adapter.getCount(), position, pager); }
    @Override public void onPageScrollStateChanged(int state) {}
}
