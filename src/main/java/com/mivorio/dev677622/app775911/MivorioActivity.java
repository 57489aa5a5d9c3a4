/*
 * Base for the app's screens. Subclasses answer the abstract questions and inherit the shared
 * options menu and its handling. onCreate sets the theme before super.onCreate because AppCompat
 * styles the window from the theme in place at that point. setupActivity touches the support
 * action bar only on drawer screens, so their theme must give one.
 */
package com.mivorio.dev677622.app775911;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The base of the app's screens: theme, content view, title and the options menu they share.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Tells whether a named feature, such as a screen's banner, is on. "none" names no feature.
	 */
	public static class FeatureChecker {
		public boolean isEnabled(Context context, String name) {
			// Any other name counts as enabled, including null, because equals is called on the
			// literal.
			return !"none".equals(name);
		}
	}

	protected abstract boolean hasNavigationDrawer();

	public abstract String[] getActivityClassNames();

	protected abstract String getScreenName();

	protected abstract String getActivityTitle();

	protected abstract boolean shouldShowBanner();

	protected abstract void inflateContentView();

	protected int getThemeResource() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Must come before super.onCreate; a theme set later would not style the window AppCompat
		// builds.
		setTheme(getThemeResource());
		super.onCreate(bundle);
	}

	/**
	 * Inflates the screen's content and sets its title. Screens with a navigation drawer show the
	 * action bar's home button.
	 */
	protected final void setupActivity() {
		// The content is inflated before the title and action bar are set.
		inflateContentView();
		setTitle(getActivityTitle());
		if (hasNavigationDrawer()) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The About item is added before the loop, so it is tinted with the other items.
		// CATEGORY_SECONDARY, passed as the order, sorts it after ordinary items.
		menu.add(Menu.NONE, R.id.about, Menu.CATEGORY_SECONDARY, R.string.about);
		// The icons are drawn black; tinted white they show on the dark action bar.
		for (int i = 0; i < menu.size(); i++) {
			MenuIconTinter.tintMenuItemIcon(menu.getItem(i), Color.WHITE);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// ActivityHelper gets the item first; AppCompat's default handling runs only when it
		// returns false.
		return ActivityHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}
}
