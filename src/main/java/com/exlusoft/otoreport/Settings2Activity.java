package com.exlusoft.otoreport;

import android.app.Activity;

/**
 * Stand-in: this screen lies outside this code. A plain activity, so that the intent that the
 * menus send opens.
 */
public class Settings2Activity extends Activity {
}
