package com.cylavo.dialer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cylavo.dialer.dialog2.TrialExpiryDialog;
import com.cylavo.dialer.numbers.ActivityHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.support.v4.app.FragmentActivity;

public class AboutActivity extends FragmentActivity {
	
	/**
	 * Static, so any activity can open the market listing for the donate package without an
	 * instance of this screen.
	 */
	public static void openDonate(Activity activity) {
		ActivityHelper.openMarket(activity, "com.cylavo.dialer.donate",false);
	}
	
	View shareButton;
	View rateButton;
	View moreAppsButton;
	View buyProButton;
	TextView versionText;
	TextView copyrightText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.enableHardwareAcceleration(this);
		setContentView(R.layout.about);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		shareButton = findViewById(R.id.share);
		rateButton = findViewById(R.id.rate);
		moreAppsButton = findViewById(R.id.more_app);
		buyProButton = findViewById(R.id.buy_pro);

		versionText = (TextView) findViewById(R.id.version);
		copyrightText = (TextView) findViewById(R.id.copyright);

		// The year comes from the device clock when the screen is created, so the line reads "© "
		// followed by a four-digit year and the fixed text.
		final String year = new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis()));
		copyrightText.setText("© " + year + " appmaker.example");

		rateButton.setOnClickListener(new AboutButtonListener(this));
		shareButton.setOnClickListener(new ShareButtonListener(this));
		moreAppsButton.setOnClickListener(new AboutPubLinkClickListener(this));
		buyProButton.setOnClickListener(new AboutCloseClickListener(this));

		TextView content = (TextView) findViewById(R.id.content);
		content.setText(getString(R.string.text_about) + "\n\n\n" + getString(R.string.text_acknowledgement));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// For example, a version name of 1.2 gives "v1.2 " plus the pro string, or, without pro,
		// that prefix with the trial string, ". " and the expiry message.
		if (TheApp.isPro) {
			buyProButton.setVisibility(View.GONE);
			String string = "v" + TheApp.getVersionName() + " " + getString(R.string.pro);
			versionText.setText(string);
		} else {
			buyProButton.setVisibility(View.VISIBLE);
			String string = "v" + TheApp.getVersionName() + " " + getString(R.string.trial);
			versionText.setText(string + ". " + TrialExpiryDialog.getExpiryMessage());
		}
		
		ActivityHelper.applyOrientation(this);
	}
}
