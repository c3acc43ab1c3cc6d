/*
 * Lists installed themes in a grid and reloads them when packages are installed or removed. All
 * reloads go through reloadThemes, which starts a ThemeLoadTask on the small-job worker. The
 * package receiver is registered in onCreate and unregistered in onDestroy, so it lives as long as
 * the activity, even while it is stopped. A positive result from a theme dialog updates the
 * current theme and reloads as well.
 */
package com.cylavo.dialer;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.GridView;

import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.dialog.DialogResultListener;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.search.AsyncJob;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Grid of the available themes. A tap opens the theme's menu (apply, second theme, rate,
 * uninstall); the grid reloads when a package is added or removed.
 */
public class ThemeSelectActivity extends FragmentActivity implements DialogResultListener {

	List themes = new ArrayList();
	ThemeSelectAdapter themeAdapter;
	GridView themeGrid;
	/**
	 * Read from a resource, so the re-created activity after a rotation reads it again.
	 */
	boolean landscape;
	BroadcastReceiver packageReceiver = new ThemeChangeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeManager.getInstance().updateCurrentTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_select);

		// The thumbnails follow the screen's orientation.
		landscape = getResources().getBoolean(R.bool.is_landscape);
		themeGrid = (GridView) findViewById(R.id.list);
		themeAdapter = new ThemeSelectAdapter(this);
		themeGrid.setAdapter(themeAdapter);
		themeGrid.setOnItemClickListener(new ThemeItemClickListener(this));
		findViewById(R.id.more_app).setOnClickListener(new OpenThemeMarketListener(this));
		findViewById(R.id.start_time).setOnClickListener(new ThemePrefsListener(this));

		// Theme packs come and go as packages.
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		// Registered for the activity's whole life, so packages added while the screen is stopped
		// still trigger a reload.
		registerReceiver(packageReceiver, filter);

		reloadThemes();
	}

	@Override
	protected void onDestroy() {
		// Pairs the registration in onCreate; a receiver left registered would outlive the
		// activity.
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}

	FragmentManager getFragmentManagerCompat() {
		return getSupportFragmentManager();
	}

	void onThemesChanged() {
		reloadThemes();
	}

	/**
	 * The list is replaced when the load finishes; until then the grid keeps the old one.
	 */
	void reloadThemes() {
		new ThemeLoadTask(this).start(AsyncJob.WORKER_SMALL_JOB);
	}

	@Override
	public void onDialogResult(BaseDialogFragment dialog, int which) {
		// The time-range dialog may have set or moved the second theme.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ThemeManager.getInstance().updateCurrentTheme();
			reloadThemes();
			// Redraws the visible cells now with the updated current theme, without waiting for
			// the reload.
			themeGrid.invalidateViews();
		}
	}

	@Override
	public void onDialogCancelled(BaseDialogFragment dialog) {
	}

	@Override
	public void onDialogDismissed(BaseDialogFragment dialog) {
	}
}
