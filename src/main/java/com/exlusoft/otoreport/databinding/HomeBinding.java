/*
 * Inflates the home layout, whose root must be a ScrollView. It resolves by id the balance text,
 * the content layout, the banner ViewPager and sixteen pairs of menu row and icon. Each lookup
 * happens once in the private constructor, so the final fields stay fixed for the life of the
 * binding. The number in each field name repeats the one in its view id. An id missing from the
 * layout gives a null field with no error here, and the first use of that field then throws
 * NullPointerException.
 */
package com.exlusoft.otoreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.exlusoft.otoreport.R;

/**
 * View binding for res/layout/home.xml, written by hand as view binding would generate it. The view
 * with id "section" is looked up by id, not bound.
 */
public final class HomeBinding {
    /**
     * Private; getRoot exposes it only as a View.
     */
    private final ScrollView rootView;
    /**
     * Found by id only; the binding sets no text.
     */
    public final TextView balanceText;
    public final LinearLayout contentLayout;
    /**
     * No adapter is set here, so the pager shows no pages until the binding's user sets one.
     */
    public final ViewPager banner;
    /**
     * The item fields come in pairs, row then icon, sharing a number. The icon is looked up from
     * the root, not from inside its row, so a duplicated id in the layout resolves to the first
     * match in the tree.
     */
    public final LinearLayout item30287;
    public final ImageView icon30287;
    public final LinearLayout item30288;
    public final ImageView icon30288;
    public final LinearLayout item30289;
    public final ImageView icon30289;
    public final LinearLayout item30291;
    public final ImageView icon30291;
    public final LinearLayout item143305;
    public final ImageView icon143305;
    public final LinearLayout item143304;
    public final ImageView icon143304;
    public final LinearLayout item143356;
    public final ImageView icon143356;
    public final LinearLayout item143357;
    public final ImageView icon143357;
    public final LinearLayout item143358;
    public final ImageView icon143358;
    public final LinearLayout item143359;
    public final ImageView icon143359;
    public final LinearLayout item431121;
    public final ImageView icon431121;
    public final LinearLayout item226738;
    public final ImageView icon226738;
    public final LinearLayout item431119;
    public final ImageView icon431119;
    public final LinearLayout item431117;
    public final ImageView icon431117;
    public final LinearLayout item431118;
    public final ImageView icon431118;
    public final LinearLayout item66751;
    public final ImageView icon66751;

    /**
     * Private; only inflate calls it, with the root it has just inflated.
     */
    private HomeBinding(ScrollView root) {
        rootView = root;
        balanceText = root.findViewById(R.id.balanceText);
        contentLayout = root.findViewById(R.id.contentLayout);
        banner = root.findViewById(R.id.banner);
        item30287 = root.findViewById(R.id.item30287);
        icon30287 = root.findViewById(R.id.icon30287);
        item30288 = root.findViewById(R.id.item30288);
        icon30288 = root.findViewById(R.id.icon30288);
        item30289 = root.findViewById(R.id.item30289);
        icon30289 = root.findViewById(R.id.icon30289);
        item30291 = root.findViewById(R.id.item30291);
        icon30291 = root.findViewById(R.id.icon30291);
        item143305 = root.findViewById(R.id.item143305);
        icon143305 = root.findViewById(R.id.icon143305);
        item143304 = root.findViewById(R.id.item143304);
        icon143304 = root.findViewById(R.id.icon143304);
        item143356 = root.findViewById(R.id.item143356);
        icon143356 = root.findViewById(R.id.icon143356);
        item143357 = root.findViewById(R.id.item143357);
        icon143357 = root.findViewById(R.id.icon143357);
        item143358 = root.findViewById(R.id.item143358);
        icon143358 = root.findViewById(R.id.icon143358);
        item143359 = root.findViewById(R.id.item143359);
        icon143359 = root.findViewById(R.id.icon143359);
        item431121 = root.findViewById(R.id.item431121);
        icon431121 = root.findViewById(R.id.icon431121);
        item226738 = root.findViewById(R.id.item226738);
        icon226738 = root.findViewById(R.id.icon226738);
        item431119 = root.findViewById(R.id.item431119);
        icon431119 = root.findViewById(R.id.icon431119);
        item431117 = root.findViewById(R.id.item431117);
        icon431117 = root.findViewById(R.id.icon431117);
        item431118 = root.findViewById(R.id.item431118);
        icon431118 = root.findViewById(R.id.icon431118);
        item66751 = root.findViewById(R.id.item66751);
        icon66751 = root.findViewById(R.id.icon66751);
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent but without attaching, so the root gets layout params suited to
        // the parent. The cast throws ClassCastException if the layout root is not a ScrollView.
        ScrollView root = (ScrollView) inflater.inflate(R.layout.home, parent, false);
        // With attachToParent true the parent must not be null; with false, a null parent goes
        // straight to the inflater.
        if (attachToParent) parent.addView(root);
        return new HomeBinding(root);
    }

    /**
     * The same object on every call.
     */
    public View getRoot() {
        return rootView;
    }
}
