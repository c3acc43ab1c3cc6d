/*
 * Shows one contact, found by its lookup URI, or one bare number, with its detail rows in a list
 * and its call history in a sliding drawer. Every resume applies the theme and reruns
 * loadContactInfo, which rebuilds both lists from the in-memory caches. The data observer,
 * attached to four caches from onStart to onStop, drives further reloads as the caches change.
 * Until the caches are ready a cancelable progress dialog covers the screen. The options menu is
 * built again each time it opens, from the contact found by the last load.
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.cylavo.contacts.CacheObserver;
import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.ContactDataItem;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.DisplayableItem;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.PhoneData;
import com.cylavo.contacts.PhoneIndex;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.ViewLoader;
import com.cylavo.dialer.ui.ContactPhoto;
import com.cylavo.dialer.ui.SlidingDrawerHandle;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;

import gnu.trove.list.array.TLongArrayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Detail screen of a contact, or of a number that belongs to none: its entries (numbers, e-mails,
 * groups, ringtone, or for a bare number the add-to-contacts and web-search rows) and, in a drawer,
 * its calls.
 */
public class ViewContactActivity extends FragmentActivity {

	/**
	 * Null for a number that no contact has.
	 */
	Contact contact;
	/**
	 * The contact a ringtone is being picked for (request code 1).
	 */
	long contactId;
	/**
	 * Set only when the screen was opened with a contact URI; null for a tel: number, which is how
	 * loadContactInfo chooses its branch.
	 */
	Uri lookupUri;
	/**
	 * rawNumber is the tel: text as given and is shown as the title; number is its network
	 * portion, used for lookups, e.g. "555-0100,12" gives "5550100".
	 */
	String number, rawNumber;
	boolean formatNumber, colorCalls;
	int refreshCount;
	/**
	 * Mixed row types: data items, GroupEntry, RingtoneEntry, or the Integers 0 and 1 for a bare
	 * number; ContactTypeComparator orders them all.
	 */
	List rows = new ArrayList();
	/**
	 * Calls, each listed once, sorted by CallLogEntry's natural order.
	 */
	List<CallLogEntry> callLogEntries = new ArrayList<CallLogEntry>();
	ListView entryList, callLogList;
	SlidingDrawer callLogDrawer;
	TextView handleView, nameView;
	ContactPhoto quickContactAnchor;
	EntryListAdapter entryAdapter;
	ContactCallLogAdapter callLogAdapter;
	CacheObserver dataObserver = new ContactLoadCallback(this);
	/**
	 * Set only when the caches were not ready at creation.
	 */
	Dialog loadingDialog;

	/**
	 * showCalls opens the call drawer at once, as for a call-log row.
	 */
	public static void startWithUri(Context context, Uri lookupUri, boolean showCalls) {
		// onCreate reads the "calls" extra to open the drawer.
		context.startActivity(new Intent(context, ViewContactActivity.class).setData(lookupUri)
				.putExtra("calls", showCalls));
	}

	public static void startWithNumber(Context context, String number, boolean showCalls) {
		// Uri.fromParts encodes the number, so symbols such as # survive; onCreate reads it back
		// with getSchemeSpecificPart, which decodes it.
		context.startActivity(new Intent(context, ViewContactActivity.class)
				.setData(Uri.fromParts("tel", number, null)).putExtra("calls", showCalls));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeManager.getInstance().updateCurrentTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_contact);

		Uri data = getIntent().getData();
		// The scheme picks the mode: tel: means a bare number, anything else is a contact URI
		// whose last segment is the id.
		if ("tel".equals(data.getScheme())) {
			rawNumber = data.getSchemeSpecificPart();
			number = PhoneNumberUtils.extractNetworkPortion(rawNumber);
		} else {
			lookupUri = data;
		}

		quickContactAnchor = (ContactPhoto) findViewById(R.id.photo);
		quickContactAnchor.setOnClickListener(new SmsClickListener2(this));
		nameView = (TextView) findViewById(R.id.display_name);
		nameView.setOnClickListener(new ContactActionClickListener(this));
		ImageButton callButton = (ImageButton) findViewById(R.id.call);
		callButton.setOnClickListener(new ViewContactClickListener2(this));
		callButton.setOnLongClickListener(new ViewContactLongClickListener(this));
		findViewById(R.id.send_sms).setOnClickListener(new CallClickListener(this));

		entryList = (ListView) findViewById(R.id.list);
		entryAdapter = new EntryListAdapter(this);
		entryList.setAdapter(entryAdapter);
		entryList.setOnItemClickListener(new ContactItemClickListener2(this));
		entryList.setOnCreateContextMenuListener(new ContactContextMenuListener(this));
		entryList.setOnScrollListener(new ScrollStateListener(this));

		callLogDrawer = (SlidingDrawer) findViewById(R.id.drawer);
		handleView = (TextView) callLogDrawer.getHandle();
		((SlidingDrawerHandle) handleView).setOnPositionChangedListener(new HandleHeightListener(this));
		callLogList = (ListView) callLogDrawer.getContent();
		callLogAdapter = new ContactCallLogAdapter(this);
		callLogAdapter.registerDataSetObserver(new CallLogCountObserver(this));
		callLogList.setAdapter(callLogAdapter);
		callLogList.setOnItemClickListener(new ListItemClickListener(this));
		callLogList.setOnCreateContextMenuListener(new CallLogContextMenuListener(this));
		if (getIntent().getBooleanExtra("calls", false)) {
			callLogDrawer.open();
		}

		NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
		if (nfc != null) {
			// Devices without NFC give null and skip the push callback.
			nfc.setNdefPushMessageCallback(new ContactNfcCallback(this), this);
		}

		// Until the contacts are read the screen would be empty; cancelling the wait leaves it.
		if (!ContactRepository.getInstance().isReady() || !ContactDataLoader.getInstance().isReady()) {
			loadingDialog = ProgressDialog.show(this, null, null, true, true, new FinishOnCancelListener(this));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Groups and the phone index matter too, because the rows list groups and the drawer lists
		// calls.
		ContactRepository.getInstance().addObserver(dataObserver);
		ContactDataLoader.getInstance().addObserver(dataObserver);
		GroupCache.getInstance().addObserver(dataObserver);
		PhoneIndex.getInstance().addObserver(dataObserver);
	}

	@Override
	protected void onStop() {
		ContactRepository.getInstance().removeObserver(dataObserver);
		ContactDataLoader.getInstance().removeObserver(dataObserver);
		GroupCache.getInstance().removeObserver(dataObserver);
		PhoneIndex.getInstance().removeObserver(dataObserver);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		formatNumber = AppPrefs.getInstance().isFormatNumber();
		colorCalls = AppPrefs.getInstance().isColorCalls();
		// The rows are built again, with the current theme and settings.
		ThemeManager.getInstance().updateCurrentTheme();
		Theme theme = ThemeManager.getInstance().getCurrentTheme();
		// The page and the drawer's handle and call list each carry the background; the drawer
		// itself covers the whole page and stays clear.
		theme.applyBackground(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "content_bg");
		theme.applyBackground(handleView, "content_bg");
		theme.applyBackground(callLogList, "content_bg");
		((ImageButton) findViewById(R.id.call)).setImageDrawable(theme.getDrawable2("ic_btn_call"));
		((ImageButton) findViewById(R.id.send_sms)).setImageDrawable(theme.getDrawable2("ic_contact_sms"));
		++refreshCount;
		loadContactInfo();
	}

	FragmentManager getDialogHost() {
		return getSupportFragmentManager();
	}

	/**
	 * Reads the contact, its entries and its calls from the caches into the lists. A contact that
	 * is no longer there closes the screen.
	 */
	void loadContactInfo() {
		Theme theme = ThemeManager.getInstance().getCurrentTheme();
		// Both lists are cleared first, so a reload never keeps rows of the previous run.
		rows.clear();
		callLogEntries.clear();
		if (lookupUri != null) {
			// parseId reads the URI's last path segment as the contact id.
			contact = ContactRepository.getInstance().getContact(ContentUris.parseId(lookupUri));
			// A missing contact closes the screen only once the repository is ready; before that,
			// null means not loaded yet, and a later load can still find it.
			if (contact == null && ContactRepository.getInstance().isReady()) {
				finish();
				return;
			}
		} else {
			// A bare number may still belong to a contact, and is then shown as that contact.
			contact = Contact.findByNumber(number);
		}

		if (contact != null) {
			nameView.setText(contact.getDisplayName(AppPrefs.getInstance().isSortByLastName()));
			ViewLoader.loadContactPhoto(quickContactAnchor, contact, theme.getDrawable2("photo_placeholder"),
					theme.getDrawable2("photo_placeholder_unknown"));
			List<ContactDataItem> items = ContactDataLoader.getInstance().getEntriesForContact(contact.id);
			if (items != null) {
				for (ContactDataItem item : items) {
					// Only items that can be displayed become rows.
					if (item instanceof DisplayableItem) {
						rows.add(item);
					}
				}
			}
			for (com.cylavo.contacts.GroupEntry group : contact.getGroups()) {
				GroupEntry row = new GroupEntry(this);
				row.label = group.title;
				rows.add(row);
			}
			// Every contact gets exactly one ringtone row.
			RingtoneEntry ringtone = new RingtoneEntry(this);
			ringtone.ringtoneTitle = getString(R.string.menu_set_ringtone);
			rows.add(ringtone);
			// The calls of all the contact's numbers, once each.
			for (PhoneData phone : contact.getEntries(PhoneData.class)) {
				List<CallLogEntry> calls = PhoneIndex.getInstance().getCalls(phone.networkNumber);
				if (calls != null) {
					for (CallLogEntry call : calls) {
						// A call listed under two of the contact's numbers appears once; the check
						// uses CallLogEntry equality and scans the list.
						if (!callLogEntries.contains(call)) {
							callLogEntries.add(call);
						}
					}
				}
			}
		} else {
			if (formatNumber) {
				ViewLoader.setDialedText(nameView, rawNumber, null);
			} else {
				nameView.setText(rawNumber);
			}
			quickContactAnchor.setImageDrawable(theme.getDrawable2("photo_placeholder_unknown"));
			// The two fixed rows of a bare number, ordered by the comparator like the others.
			rows.add(0);
			rows.add(1);
			// Looked up by network portion, the same form phone rows use through networkNumber.
			List<CallLogEntry> calls = PhoneIndex.getInstance().getCalls(number);
			if (calls != null) {
				callLogEntries.addAll(calls);
			}
		}
		// Sorted after building, so the order of the adding steps does not matter.
		Collections.sort(rows, new ContactTypeComparator(this));
		Collections.sort(callLogEntries);
		entryAdapter.notifyDataSetChanged();
		callLogAdapter.notifyDataSetChanged();
		// Rebuilds the options menu, since the contact or its star may have changed.
		invalidateOptionsMenu();
	}

	/**
	 * Built on every opening of the menu, as the contact and its star change.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared first because this runs on each opening and would otherwise add the items again.
		menu.clear();
		if (contact != null) {
			menu.add(contact.starred ? R.string.menu_remove_from_favorites : R.string.menu_add_to_favorites)
					.setOnMenuItemClickListener(new TogglePreferenceListener(this, contact));
			menu.add(R.string.menu_edit_contact).setOnMenuItemClickListener(new ApplyPreferenceListener(this, contact));
			menu.add(R.string.menu_share_contact).setOnMenuItemClickListener(new CallLogActionListener(this, contact));
			menu.add(R.string.menu_create_appointment).setOnMenuItemClickListener(new DialNumberMenuListener2(this, contact));
			menu.add(R.string.menu_delete_contact).setOnMenuItemClickListener(new SendNumberMenuListener(this, contact));
		} else {
			menu.add(R.string.menu_create_appointment).setOnMenuItemClickListener(new DialMenuItemListener(this));
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the ringtone picker opened from the ringtone row.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			// The ringtone is set for contactId through a one-element id list; a null URI, which
			// the picker returns for silent, is passed on as it is.
			ContactRepository.setRingtone(new TLongArrayList(new long[] { contactId }), uri);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
