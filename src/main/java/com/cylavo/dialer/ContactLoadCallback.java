/*
 * Cache observer that reloads the contact screen on each change and closes the loading dialog once
 * both ContactRepository and ContactDataLoader report ready.
 */
package com.cylavo.dialer;

import android.net.Uri;

import com.cylavo.contacts.CacheObserver;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;

class ContactLoadCallback extends CacheObserver{

	final ViewContactActivity activity;
	ContactLoadCallback(ViewContactActivity activity){
		this.activity=activity;
	}
	@Override
	protected void onValueChanged(Uri uri) {
		activity.loadContactInfo();
		if(activity.loadingDialog!=null){
			if(ContactRepository.getInstance().isReady() && ContactDataLoader.getInstance().isReady()){
				activity.loadingDialog.dismiss();
				// Clearing the field makes the null check above skip later changes, so the same
				// dialog is not dismissed twice.
				activity.loadingDialog=null;
			}
		}
	}

}
