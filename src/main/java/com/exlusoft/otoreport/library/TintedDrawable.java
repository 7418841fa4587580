package com.exlusoft.otoreport.library;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Wraps an already tinted drawable so that it can take bounds of its own.
 */
public class TintedDrawable extends DrawableWrapper {
    public TintedDrawable(Drawable drawable) {
        super(drawable);
    }
}
