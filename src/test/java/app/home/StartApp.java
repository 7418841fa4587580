/*
 * Launches MainActivity against a live server, with the member and server address taken from the
 * member and server system properties. It then gives replies time to arrive and prints the balance
 * line, the banner count, the visible card and tile keys, and any dialog still showing. If the tap
 * property is set, it clicks that card or tile and prints the short class name and extras of the
 * screen it started.
 */
package app.home;

import static app.home.HomeTestSupport.home;
import static app.home.HomeTestSupport.idle;
import static app.home.HomeTestSupport.menu;
import static app.home.HomeTestSupport.nextStarted;
import static app.home.HomeTestSupport.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.library.setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric against the running server and prints what the screen shows;
 * with -Dtap=KEY it taps that card or tile and prints the screen it opened (see README).
 * Its name fits no test pattern, so a plain "mvn test" leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = HomeTestSupport.launch(System.getProperty("member", "AG001"),
                System.getProperty("server", setting.server)).get();
        // A hundred rounds of a 20 ms sleep followed by idle give background replies about two
        // seconds to arrive and to reach the views.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            idle();
        }
        System.out.println("Balance line: " + ((TextView) view(home(activity).getView(), "balanceText")).getText());
        ViewPager banner = view(home(activity).getView(), "banner");
        System.out.println("Banners: " + (banner.getAdapter() == null ? 0 : banner.getAdapter().getCount()));
        System.out.println("Home cards shown: " + shown((ViewGroup) view(home(activity).getView(), "contentLayout"), "item"));
        System.out.println("Menu tiles shown: " + shown((ViewGroup) view(menu(activity).getView(), "menuContainer"), "menu"));
        printDialog();

        String tap = System.getProperty("tap");
        if (tap != null) {
            View card = view(home(activity).getView(), "item" + tap);
            // A key is looked up as a home card first and then as a menu tile, so a key used by
            // both resolves to the card.
            if (card == null) card = view(menu(activity).getView(), "menu" + tap);
            if (card == null) {
                System.out.println("Tapped " + tap + ": no card or tile has that key");
                return;
            }
            card.performClick();
            idle();
            Intent opened = nextStarted(activity);
            System.out.println("Tapped " + tap + ": " + (opened == null ? "nothing opened"
                    : opened.getComponent().getShortClassName() + " " + opened.getExtras()));
        }
    }

    /**
     * Walks the view tree depth first and collects the key of each visible child whose id name
     * starts with the prefix, so "item30287" adds "30287 ". A view with no id gets an empty name
     * and is only descended into. Matching views are never searched inside, whether or not they
     * are visible.
     */
    private static String shown(ViewGroup group, String prefix) {
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            String name = child.getId() == View.NO_ID ? "" : child.getResources().getResourceEntryName(child.getId());
            if (name.startsWith(prefix) && child.getVisibility() == View.VISIBLE) keys.append(name.substring(prefix.length())).append(' ');
            if (child instanceof ViewGroup && !name.startsWith(prefix)) keys.append(shown((ViewGroup) child, prefix));
        }
        return keys.toString();
    }

    private static void printDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog that is still showing is printed, so one dismissed earlier is skipped.
        if (dialog != null && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("Dialog: " + org.robolectric.Shadows.shadowOf(dialog).getTitle() + " - " + message.getText()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        }
    }
}
