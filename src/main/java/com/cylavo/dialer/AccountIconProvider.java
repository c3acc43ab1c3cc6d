/*
 * Supplies a group photo for one account type. The group photo is the authenticator's icon, loaded
 * through the given context, and the per-photo list is empty: the count is zero and every index
 * returns null.
 */
package com.cylavo.dialer;

import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cylavo.dialer.ui.GroupPhotoSource;

class AccountIconProvider implements GroupPhotoSource {

	AccountIconProvider(PrefActivity activity, Context context1,
			AuthenticatorDescription authenticatordescription) {

		host = activity;
		context = context1;
		description = authenticatordescription;
	}

	@Override
	public int getPhotoCount() {
		return 0;
	}

	@Override
	public Drawable getGroupPhoto(boolean normalWhenDisabled) {
		// Resolves description.iconId against the context's resources on every call, because no
		// drawable is cached here.
		return context.getResources().getDrawable(description.iconId);
	}

	@Override
	public Drawable getPhoto(boolean normalWhenDisabled, int index) {
		return null;
	}

	final PrefActivity host;
	private final Context context;
	private final AuthenticatorDescription description;
}
