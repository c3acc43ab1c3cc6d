/*
 * Shows contact search results (RankedEntry items) as list rows with optional photo, presence
 * icon, nickname, organization, highlighted match text and, in check mode, a checkbox for
 * multi-selection. Callers hand rows in through setItems, which notifies through the
 * notifyDataSetChanged override. That override prunes the selection to contacts still listed and
 * rereads the name-order preference. Rows are inflated once and reused through
 * ContactListItemHolder, keyed by a generation counter that refreshCache bumps so recycled rows
 * are rebuilt with fresh theme resources. The adapter passes itself to each listener it builds,
 * and the seek bar reads letters and name initials by position.
 */
package com.cylavo.dialer.ui;

import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import gnu.trove.set.hash.TLongHashSet;

import com.cylavo.contacts.Contact;
import com.cylavo.contacts.NicknameData;
import com.cylavo.contacts.OrganizationData;
import com.cylavo.dialer.DialActivity;
import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.numbers.ActivityHelper;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.ViewLoader;
import com.cylavo.search.PhoneticUtil;
import com.cylavo.search.RankedEntry;

import java.util.ArrayList;

public class ContactsListAdapter extends BaseAdapter implements SeekableAdapter {
	/**
	 * nameOrder is reread from preferences only in notifyDataSetChanged and showPhotos only in
	 * refreshCache; getView uses whatever values those last set.
	 */
	boolean nameOrder, showPhotos, starEnabled;
	/**
	 * Compared against each holder's stored value; any mismatch makes getView inflate a new row
	 * instead of reusing the old one.
	 */
	int generation;
	boolean checkMode = false;
	/**
	 * Contact ids of checked rows; setCheckMode empties it, and in check mode notifyDataSetChanged
	 * replaces it with a pruned set.
	 */
	TLongHashSet selected = new TLongHashSet();
	/**
	 * Holds RankedEntry objects; every accessor here casts to that type.
	 */
	ArrayList items = new ArrayList();
	/**
	 * One instance of each listener serves all rows, so a row identifies itself through the view
	 * tags set in getView.
	 */
	CompoundButton.OnCheckedChangeListener checkListener = new ContactCheckListener(this);
	View.OnClickListener photoClickListener = 
		new TagActionClickListener(this);
	SpannableStringBuilder highlightBuilder = new SpannableStringBuilder();
	public AdapterView.OnItemClickListener itemClickListener = 
		new ContactItemClickListener(this);
	public View.OnCreateContextMenuListener contextMenuListener = 
		new ContactContextMenuBuilder(this);
	
	/**
	 * Told through onComplete each time setCheckMode runs, whether or not the mode changes; may be
	 * null.
	 */
	CompletionCallback listener;
	
	public ContactsListAdapter(boolean starEnabled) {
		this.starEnabled = starEnabled;
	}

	/**
	 * Returns the entry's type character for the seek bar's letter index.
	 */
	@Override
	public char getLetterAt(int position) {
		return ((RankedEntry)getItem(position)).type;
	}

	public void setListener(CompletionCallback listener){
		this.listener = listener;
	}
	
	/**
	 * Replaces the list by reference and notifies through the override, which prunes the selection
	 * and rereads the name order.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setCheckMode(boolean value) {
		// The selection is dropped on every call, including when the mode is unchanged.
		selected.clear();
		if(listener != null){
			listener.onComplete();
		}
		// Uses the base notify because selected was just cleared, so the override's pruning pass
		// would keep nothing; a redraw is requested only on a real mode change.
		if (checkMode != value) {
			super.notifyDataSetChanged();
		}
		checkMode = value;
	}

	public boolean isCheckMode() {
		return checkMode;
	}

	/**
	 * Picks the first character of the display name, in the current name order, that PhoneticUtil
	 * does not treat as a separator. Returns 0 when every character is a separator and '?' when
	 * the contact has no name.
	 */
	@Override
	public char getNameInitialAt(int position) {
		Contact c = ((RankedEntry)getItem(position)).data;
		if (!c.isNameEmpty()) {
			String name = c.getDisplayName(nameOrder);
			for (int i = 0; i < name.length(); ++i) {
				char ch = name.charAt(i);
				if (!PhoneticUtil.isSeparator(ch)) {
					return ch;
				}
			}
			return 0;
		} else {
			return '?';
		}
	}
	
	/**
	 * Returns the live set; a caller that holds it across notifyDataSetChanged in check mode keeps
	 * the older instance, since that method assigns a new set.
	 */
	public TLongHashSet getSelected() {
		return selected;
	}

	/**
	 * Bumping the generation invalidates every recycled row, so theme and size settings are
	 * reapplied on the next getView.
	 */
	public void refreshCache() {
		++generation;
		showPhotos = AppPrefs.getInstance().isDisplayPhoto();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are positions, so an id does not follow a contact when the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactListItemHolder holder = null;
		
		// views built before the last cache refresh are not reused
		if (convertView != null) {
			// The tag is always a ContactListItemHolder because only this method inflates rows and
			// sets that tag.
			holder = (ContactListItemHolder)convertView.getTag();
			if (holder.generation != generation) {
				holder = null;
				convertView = null;
			}
		} 
		
		// Everything in this block depends only on theme and dimensions, not on the item, so it
		// runs once per inflated row.
		if (convertView == null) {
			Log.d("ContactsListAdapter", "creat view");
			convertView = View.inflate(parent.getContext(), R.layout.contacts_list_item,
					null);
			holder = new ContactListItemHolder();
			holder.generation = generation;
			convertView.setTag(holder);
			holder.primaryText = (TextView)convertView.findViewById(R.id.display_name);
			holder.secondaryText = (TextView)convertView.findViewById(R.id.nick_name);
			holder.labelText = (TextView)convertView.findViewById(R.id.org);
			holder.numberText = (TextView)convertView.findViewById(R.id.match);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
			holder.photo = (ContactPhoto)convertView.findViewById(R.id.photo);
			holder.checkBox.setOnCheckedChangeListener(checkListener);
			holder.photo.setOnClickListener(photoClickListener);
			Theme theme = ThemeManager.getInstance().getCurrentTheme();
			// Themes below version 3 get no row background at all.
			if (theme.getVersion() >= 3) {
				theme.applyBackground(convertView, "list_item_bg");
			} else {
				Theme.setViewBackground(convertView, (Drawable) null);
			}
			holder.primaryText.setTextColor(theme.getColorStateList2("list_item_text_primary"));
			holder.secondaryText.setTextColor(theme.getColorStateList2("list_item_text_secondary"));
			holder.labelText.setTextColor(theme.getColorStateList2("list_item_text_secondary"));
			holder.numberText.setTextColor(theme.getColorStateList2("list_item_text_secondary"));
			holder.primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.primaryListDimension());
			holder.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());
			holder.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());
			holder.numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());
			
			holder.photo.setPadding(0,0,0,0);
			theme.applyBackground(holder.photo, "photo_frame_s");
			holder.defaultIcon = theme.getDrawable2("photo_placeholder");
			holder.unknownAvatar = theme.getDrawable2("photo_placeholder_unknown");
			holder.starIcon = theme.getDrawable2("ic_star");
			holder.matchTextColor = theme.getColor2("match_text");
			
			holder.awayIcon = TheApp.context.getResources().getDrawable(android.R.drawable.presence_away);
			ActivityHelper.setDrawableBounds(holder.primaryText, holder.awayIcon);
			holder.onlineIcon = TheApp.context.getResources().getDrawable(android.R.drawable.presence_online);
			ActivityHelper.setDrawableBounds(holder.primaryText, holder.onlineIcon);
			holder.busyIcon = TheApp.context.getResources().getDrawable(android.R.drawable.presence_busy);
			ActivityHelper.setDrawableBounds(holder.primaryText, holder.busyIcon);
				
			// Row height fits one primary line, two secondary lines and the spacing, e.g. 20 +
			// 2×16 + 8 = 60 px; the row's top and bottom padding are added for the minimum height.
			int defaultHeight =
				ActivityHelper.getTextHeight(holder.primaryText) + 
				ActivityHelper.getTextHeight(holder.secondaryText)*2 +
				parent.getResources().getDimensionPixelSize(R.dimen.list_item_vspace);
			convertView.setMinimumHeight(defaultHeight + 
				convertView.getPaddingTop() + convertView.getPaddingBottom());
            // The photo is as tall as defaultHeight, and its width keeps the area inside its
            // padding square: with height 60, top and bottom padding 4 and left and right padding
            // 2, width is 60 − 8 + 4 = 56, leaving 52 × 52 inside.
            holder.photo.getLayoutParams().width = defaultHeight - 
            	holder.photo.getPaddingTop() - holder.photo.getPaddingBottom() +
            	holder.photo.getPaddingLeft() + holder.photo.getPaddingRight();
            holder.photo.getLayoutParams().height = defaultHeight;
			// Captured before any letter-bar adjustment, so the extra padding below is always
			// computed from the row's own padding and never accumulates.
			holder.baseRightPadding = convertView.getPaddingRight();
			holder.photo.setForeground(theme.getDrawable2("photo_foreground"));
		} 
		
		// leave room for the letter bar when it is shown
        ViewParent p = parent.getParent();
        if (p instanceof SeekListView) {
			SeekListView listView = (SeekListView)p;
			// For example, base 8 px with a visible 24 px letter bar gives 32; when the bar is
			// hidden the row goes back to 8.
			int rightPadding;
			if (listView.getLetterBar().getVisibility() == View.VISIBLE) {
				rightPadding = holder.baseRightPadding + listView.getLetterBar().getMeasuredWidth();
			} else {
				rightPadding = holder.baseRightPadding;
			}
			if (convertView.getPaddingRight() != rightPadding) {
				convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), 
					rightPadding,
					convertView.getPaddingBottom());
			}
		}
		
		RankedEntry entry = (RankedEntry)getItem(position);
		// The photo view carries the contact and the checkbox carries its id, which is how the
		// shared listeners know which row fired.
		holder.photo.setTag(entry.data);
		holder.checkBox.setTag(Long.valueOf(entry.data.id));
		holder.primaryText.setText(entry.data.getDisplayName(nameOrder));
		// The contact's presence code maps to a platform icon resource id, and the holder resolves
		// that to one of its bounded presence drawables, shown to the right of the name.
		Drawable icon = holder.getPresenceDrawable(
			ContactsContract.StatusUpdates.getPresenceIconResourceId(
				entry.data.getPresence()));
		holder.primaryText.setCompoundDrawables(null, null, icon, null);
		NicknameData nickname = entry.data.getPrimaryEntry(NicknameData.class);
		if (nickname != null) {
			holder.secondaryText.setText(nickname.nickname);
			holder.secondaryText.setVisibility(View.VISIBLE);
		} else {
			holder.secondaryText.setVisibility(View.GONE);
		}
		OrganizationData organization = entry.data.getPrimaryEntry(OrganizationData.class);
		if (organization != null) {
			// Joins company and title with ", " only when both are present; e.g. an empty company
			// and title "Manager" gives "Manager". With both empty the label is still shown,
			// blank.
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(organization.company)) {
				sb.append(organization.company);
			}
			if (!TextUtils.isEmpty(organization.title)) {
				if (!TextUtils.isEmpty(sb)) {
					sb.append(", ");
				}
				sb.append(organization.title);
			}
			holder.labelText.setText(sb);
			holder.labelText.setVisibility(View.VISIBLE);
		} else {
			holder.labelText.setVisibility(View.GONE);
		}
		
		// A null entries list means this row has no match segments, so the match line is hidden.
		if (entry.entries == null) {
			holder.numberText.setVisibility(View.GONE);
		} else {
			// One builder is reused for all rows and cleared before DialActivity appends this
			// entry's segments in the match color.
			highlightBuilder.clear();
			holder.numberText.setText(DialActivity.appendSegments(
				highlightBuilder, entry.entries, holder.matchTextColor));
			holder.numberText.setVisibility(View.VISIBLE);
		}
		
		
		if (checkMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// The checkbox state comes from the selected set on every bind, since a recycled row
			// still carries the previous row's state.
			holder.checkBox.setChecked(selected.contains(entry.data.id));
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		if (showPhotos) {
			holder.photo.setVisibility(View.VISIBLE);
			// The star flag appears only if starring is enabled for this adapter and the contact
			// is starred; ViewLoader then loads the photo, given both placeholder drawables.
			holder.photo.setTopLeftFlag(
				starEnabled && entry.data.starred ? holder.starIcon : null);
			ViewLoader.loadContactPhoto(holder.photo, entry.data, holder.defaultIcon, holder.unknownAvatar);
		} else {
			holder.photo.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// keep only the selections that still exist in the items
		if (checkMode) {
			// Builds a new set from the ids of current items that were selected, dropping contacts
			// no longer listed; e.g. selected {3, 7} with items 3 and 5 leaves {3}.
			TLongHashSet selection = new TLongHashSet();
			for (int i = 0; i < getCount(); ++i) {
				RankedEntry entry = (RankedEntry)getItem(i);
				if (selected.contains(entry.data.id)) {
					selection.add(entry.data.id);
				}
			}
			selected = selection;
		}
		
		// Name order is refreshed before the base notify triggers rebinds, so rows use the current
		// preference.
		nameOrder = AppPrefs.getInstance().isSortByLastName();
		
		super.notifyDataSetChanged();
	}
}
