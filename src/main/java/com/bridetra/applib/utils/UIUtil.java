package com.bridetra.applib.utils;

import android.app.Activity;
import android.view.View;

/**
 * Window helpers.
 */
public class UIUtil {

	/** Hides the navigation bar until the user swipes it back (immersive sticky). */
	public static void hideBottomUIMenu(Activity activity) {
		// LAYOUT_HIDE_NAVIGATION lays content out as if the bar were gone, so it does not jump
		// when the bar comes back.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
	}
}
