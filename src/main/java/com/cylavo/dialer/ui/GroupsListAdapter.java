/*
 * Shows groups (QueryResult items) as list rows with a name, a member count, an optional 2×2
 * preview of member photos and, in edit mode, up and down arrows for reordering. The list passed
 * in is held both by ArrayAdapter and in items, so GroupMoveClickListener's swaps on items are
 * what getItem returns after the redraw. Rows are inflated once and reused through
 * GroupViewHolder. refreshCache bumps the generation, so every row is rebuilt with current theme
 * resources, and it rereads the photo preference.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavo.dialer.R;
import com.cylavo.dialer.numbers.ActivityHelper;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.ViewLoader;
import com.cylavo.search.QueryResult;
import com.cylavo.contacts.Contact;

import java.util.List;

public class GroupsListAdapter extends ArrayAdapter {
	/**
	 * The same list object that ArrayAdapter holds; the move listener reorders it in place.
	 */
	List items;
	int generation;
	boolean showPhotos, editMode;
	View.OnClickListener moveClickListener = 
		new GroupMoveClickListener(this);

	public GroupsListAdapter(Context context, List objects) {
		super(context, 0, objects);
		items = objects;
	}
	
	public void refreshCache() {
		++generation;
		showPhotos = AppPrefs.getInstance().isDisplayPhoto();
	}
	
	/**
	 * A redraw is requested only when the mode actually changes.
	 */
	public void setEditMode(boolean value) {
		if (value != editMode) {
			notifyDataSetChanged();
		}
		editMode = value;
	}
	
	public boolean isEditMode() {
		return editMode;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView != null) {
			holder = (GroupViewHolder)convertView.getTag();
			// A holder from before the last refreshCache forces a fresh inflate.
			if (holder.generation != generation) {
				holder = null;
				convertView = null;
			}
		}
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.groups_list_item, null);
			holder = new GroupViewHolder();
			holder.generation = generation;
			convertView.setTag(holder);
			holder.upButton = (TextView)convertView.findViewById(R.id.up);
			holder.downButton = (TextView)convertView.findViewById(R.id.down);
			holder.countText = (TextView)convertView.findViewById(R.id.count);
			holder.nameText = (TextView)convertView.findViewById(R.id.display_name);
			holder.descText = (TextView)convertView.findViewById(R.id.desc);
			holder.photoFrame = convertView.findViewById(R.id.photo_frame);
			holder.groupBackground = convertView.findViewById(R.id.group_bg);
			holder.photoViews = new ImageView[] {
				(ImageView)holder.photoFrame.findViewById(R.id.photo1),
				(ImageView)holder.photoFrame.findViewById(R.id.photo2),
				(ImageView)holder.photoFrame.findViewById(R.id.photo3),
				(ImageView)holder.photoFrame.findViewById(R.id.photo4)
			};
			holder.downButton.setOnClickListener(moveClickListener);
			holder.upButton.setOnClickListener(moveClickListener);
			Theme theme = ThemeManager.getInstance().getCurrentTheme();
			if (theme.getVersion() >= 3) {
				theme.applyBackground(convertView, "list_item_bg");
			} else {
				Theme.setViewBackground(convertView, (Drawable) null);
			}
			theme.applyBackground(holder.photoFrame, "photo_frame_s");
			theme.applyBackground(holder.groupBackground, "group_photo_bg");
			holder.primaryTextColor = theme.getColorStateList2("list_item_text_primary");
			holder.missedTextColor = theme.getColorStateList2("missed_call_text");
			holder.countText.setTextColor(theme.getColorStateList2("list_item_text_secondary"));
			holder.descText.setTextColor(theme.getColorStateList2("list_item_text_secondary"));
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.primaryListDimension());
			holder.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());
			holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());
			holder.upButton.setTextColor(theme.getColorStateList2("list_item_text_secondary"));
			holder.downButton.setTextColor(theme.getColorStateList2("list_item_text_secondary"));
			holder.photoPlaceholders = new Drawable[] {
				theme.getDrawable2("photo_placeholder"),
				theme.getDrawable2("photo_placeholder"),
				theme.getDrawable2("photo_placeholder"),
				theme.getDrawable2("photo_placeholder"),
			};
			holder.groupPlaceholders = new Drawable[] {
				theme.getDrawable2("group_photo_placeholder1"),
				theme.getDrawable2("group_photo_placeholder2"),
				theme.getDrawable2("group_photo_placeholder3"),
				theme.getDrawable2("group_photo_placeholder4"),
			};
			// Row height fits one name line, two count lines and the spacing. The photo frame gets
			// that height and a width that keeps the area inside its padding square.
			int defaultHeight =
				ActivityHelper.getTextHeight(holder.nameText) + 
				ActivityHelper.getTextHeight(holder.countText) * 2 +
				getContext().getResources().getDimensionPixelSize(R.dimen.list_item_vspace);
			convertView.setMinimumHeight(defaultHeight + 
				convertView.getPaddingTop() + convertView.getPaddingBottom());
			holder.photoFrame.getLayoutParams().width = defaultHeight - 
				holder.photoFrame.getPaddingTop() - holder.photoFrame.getPaddingBottom() +
				holder.photoFrame.getPaddingLeft() + holder.photoFrame.getPaddingRight();
			holder.photoFrame.getLayoutParams().height = defaultHeight;
		} 
		
		QueryResult item = (QueryResult)getItem(position);
		if (editMode) {
			// Positions go on the arrow tags for GroupMoveClickListener. The first row hides up
			// and the last hides down with INVISIBLE, which keeps their space in the row.
			holder.upButton.setTag(position);
			holder.downButton.setTag(position);
			holder.upButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
			holder.downButton.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
			holder.countText.setVisibility(View.GONE);
		} else {
			holder.upButton.setVisibility(View.GONE);
			holder.downButton.setVisibility(View.GONE);
			holder.countText.setVisibility(View.VISIBLE);
		}
		holder.nameText.setText(item.group.title);
		// The voicemail virtual group is drawn in the missed-call color with a description line;
		// other groups hide the description and use the primary color.
		if (item.group.key.equals("__vg_voicemail__")) {
			holder.nameText.setTextColor(holder.missedTextColor);
			holder.descText.setVisibility(View.VISIBLE);
			holder.descText.setText(getContext().getText(R.string.all_calls_to_voicemail));
		} else {
			holder.nameText.setTextColor(holder.primaryTextColor);
			holder.descText.setVisibility(View.GONE);
		}
		// Shows the member count followed by an arrow sign, e.g. 5 members give "5 〉".
		holder.countText.setText(item.matches.size() + " 〉");
		
		holder.photoFrame.setVisibility(showPhotos ? View.VISIBLE : View.GONE);
		// Cells are cleared first so a recycled row shows none of the previous group's images.
		for (ImageView i : holder.photoViews) {
			i.setImageBitmap(null);
		}

		// draw photos
		if (showPhotos) {
			// Cells for existing members get the photo placeholder and any remaining cells get
			// numbered group placeholders; e.g. 2 members fill cells 0–1 with photo placeholders
			// and cells 2–3 with group placeholders 3 and 4.
			int pos = 0;
			for (int i = 0; i < Math.min(item.matches.size(), 
					holder.photoViews.length); ++i) {
				holder.photoViews[pos].setImageDrawable(
					holder.photoPlaceholders[pos]);
				++pos;
			}
			for (int i = pos; i < holder.photoViews.length; ++i) {
				holder.photoViews[pos].setImageDrawable(
					holder.groupPlaceholders[pos]);
				++pos;
			}
			pos = 0;
			// Only members with photos are loaded, packed into cells from 0 and stopping after
			// four; e.g. with 6 members where only the second and fifth have photos, those load
			// into cells 0 and 1 and cells 2–3 keep their placeholders.
			for (int i = 0; i < item.matches.size(); 
					++i) {
				Contact c = (Contact)item.matches.get(i);
				if (c.hasPhoto()) {
					holder.photoViews[pos].setTag(c);
					ViewLoader.loadContactPhoto(
						holder.photoViews[pos], c, 
						holder.photoPlaceholders[pos], 
						null);
					++pos;
					if (pos >= holder.photoViews.length) {
						break;
					}
				}
			}
		}
		return convertView;
	}

}
