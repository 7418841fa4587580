/*
 * Inflates fragment_home_menu, whose root must be a ScrollView, and resolves the container and
 * twelve pairs of menu row and icon by id, each once. Callers then reach the views through final
 * fields instead of repeated lookups. The number in each field name is the one in its view id.
 * Nothing here checks that an id exists, so a view missing from the layout leaves its field null.
 */
package com.exlusoft.otoreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.exlusoft.otoreport.R;

/**
 * View binding for res/layout/fragment_home_menu.xml, written by hand as view binding would generate it.
 */
public final class FragmentHomeMenuBinding {
    /**
     * Kept private; getRoot hands it out as a plain View.
     */
    private final ScrollView rootView;
    public final LinearLayout menuContainer;
    public final LinearLayout menu30299;
    public final ImageView icon30299;
    public final LinearLayout menu66745;
    public final ImageView icon66745;
    public final LinearLayout menu66746;
    public final ImageView icon66746;
    public final LinearLayout menu30301;
    public final ImageView icon30301;
    public final LinearLayout menu30314;
    public final ImageView icon30314;
    public final LinearLayout menu30309;
    public final ImageView icon30309;
    public final LinearLayout menu30304;
    public final ImageView icon30304;
    public final LinearLayout menu499607;
    public final ImageView icon499607;
    public final LinearLayout menu30303;
    public final ImageView icon30303;
    public final LinearLayout menu30306;
    public final ImageView icon30306;
    public final LinearLayout menu30302;
    public final ImageView icon30302;
    public final LinearLayout menu30310;
    public final ImageView icon30310;

    /**
     * Private, so a binding only comes from inflate and always wraps a freshly inflated root.
     */
    private FragmentHomeMenuBinding(ScrollView root) {
        rootView = root;
        menuContainer = root.findViewById(R.id.menuContainer);
        menu30299 = root.findViewById(R.id.menu30299);
        icon30299 = root.findViewById(R.id.icon30299);
        menu66745 = root.findViewById(R.id.menu66745);
        icon66745 = root.findViewById(R.id.icon66745);
        menu66746 = root.findViewById(R.id.menu66746);
        icon66746 = root.findViewById(R.id.icon66746);
        menu30301 = root.findViewById(R.id.menu30301);
        icon30301 = root.findViewById(R.id.icon30301);
        menu30314 = root.findViewById(R.id.menu30314);
        icon30314 = root.findViewById(R.id.icon30314);
        menu30309 = root.findViewById(R.id.menu30309);
        icon30309 = root.findViewById(R.id.icon30309);
        menu30304 = root.findViewById(R.id.menu30304);
        icon30304 = root.findViewById(R.id.icon30304);
        menu499607 = root.findViewById(R.id.menu499607);
        icon499607 = root.findViewById(R.id.icon499607);
        menu30303 = root.findViewById(R.id.menu30303);
        icon30303 = root.findViewById(R.id.icon30303);
        menu30306 = root.findViewById(R.id.menu30306);
        icon30306 = root.findViewById(R.id.icon30306);
        menu30302 = root.findViewById(R.id.menu30302);
        icon30302 = root.findViewById(R.id.icon30302);
        menu30310 = root.findViewById(R.id.menu30310);
        icon30310 = root.findViewById(R.id.icon30310);
    }

    public static FragmentHomeMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build layout params for the
        // parent's type without adding the view. The cast throws ClassCastException if the layout
        // root is not a ScrollView.
        ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_home_menu, parent, false);
        // Attaching is done by hand after the params are set. With attachToParent true the parent
        // must not be null; with false, a null parent is simply passed to the inflater.
        if (attachToParent) parent.addView(root);
        return new FragmentHomeMenuBinding(root);
    }

    /**
     * Returns the same ScrollView on every call; the binding holds no other state.
     */
    public View getRoot() {
        return rootView;
    }
}
