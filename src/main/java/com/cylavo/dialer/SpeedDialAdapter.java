/*
 * Renders SpeedDialEntry rows for SpeedDialActivity's list. A recycled row is reused only while
 * its holder's viewVersion matches the activity's; otherwise a new row is inflated, themed and
 * sized from the current list text sizes. Each bind cancels pending ViewLoader jobs on the row's
 * views and then fills them. A blank entry shows only its key. A number with no known contact
 * shows a placeholder and the number. A known contact shows its photo, name and labelled number.
 */
package com.cylavo.dialer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylavo.search.PhoneIntents;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.PhoneData;
import com.cylavo.dialer.ui.ContactPhoto;
import com.cylavo.dialer.ui.ListDimens;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.dialer.numbers.ActivityHelper;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.ViewLoader;

import java.util.List;

class SpeedDialAdapter extends ArrayAdapter {
    final SpeedDialActivity activity;

    SpeedDialAdapter(SpeedDialActivity activity, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpeedDialViewHolder holder = null;
        View view = convertView;
        // A non-null convertView must carry a SpeedDialViewHolder tag, and every row inflated
        // below has one.
        if (view != null) {
            holder = (SpeedDialViewHolder)view.getTag();
            // holder.viewVersion is the viewVersion the row was built under.
            // A stale version throws the recycled view away so the styling and sizing below run
            // again.
            if (holder.viewVersion != activity.viewVersion) {
                holder = null;
                view = null;
            }
        }

        if (view == null) {
            view = View.inflate(getContext(), R.layout.speed_dial_entry2, null);
            holder = new SpeedDialViewHolder(activity);
            holder.viewVersion = activity.viewVersion;
            view.setTag(holder);
            holder.keyView = (TextView)view.findViewById(R.id.key);
            holder.photoView = (ContactPhoto)view.findViewById(R.id.photo);
            holder.nameView = (TextView)view.findViewById(R.id.display_name);
            holder.numberView = (TextView)view.findViewById(R.id.number);

            Theme theme = ThemeManager.getInstance().getCurrentTheme();
            // Themes at version 3 or above supply a list-item background; with older themes the
            // background is cleared.
            if (theme.getVersion() >= 3) {
                theme.applyBackground(view, "list_item_bg");
            } else {
                Theme.setViewBackground(view, (Drawable) null);
            }
            holder.keyView.setTextColor(theme.getColorStateList2("list_item_text_primary"));
            holder.nameView.setTextColor(theme.getColorStateList2("list_item_text_primary"));
            holder.numberView.setTextColor(theme.getColorStateList2("list_item_text_secondary"));

            // Key text is drawn at 1.5 times the primary list size, so a primary size of 40 px
            // gives a 60 px key.
            holder.keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.5f * ListDimens.primaryListDimension());
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.primaryListDimension());
            holder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());

            theme.applyBackground(holder.photoView, "photo_frame_s");

            // size the row and the photo from the text heights
            int minHeight = ActivityHelper.getTextHeight(holder.nameView) 
                    + 2 * ActivityHelper.getTextHeight(holder.numberView) 
                    + activity.getResources().getDimensionPixelSize(R.dimen.list_item_vspace);
            // minHeight is one name line plus two number lines plus the vertical spacing. For
            // example, 30 + 2 × 20 + 10 = 80 px of content, and the row minimum adds the row's top
            // and bottom padding.
            view.setMinimumHeight(view.getPaddingTop() + minHeight + view.getPaddingBottom());
            // The photo's height is minHeight, and its width is minHeight minus vertical padding
            // plus horizontal padding, which makes the inner image area square. With minHeight 80
            // and 4 px padding on every side, the width is 80 − 8 + 8 = 80 and the image area is
            // 72 by 72.
            holder.photoView.getLayoutParams().width = minHeight - holder.photoView.getPaddingTop()
                    - holder.photoView.getPaddingBottom() + holder.photoView.getPaddingLeft()
                    + holder.photoView.getPaddingRight();
            holder.photoView.getLayoutParams().height = minHeight;
        }

        SpeedDialEntry entry = (SpeedDialEntry)getItem(position);
        holder.keyView.setText(String.valueOf(entry.key));
        // Cancels any ViewLoader job still pending on these views before their content is replaced
        // for this position.
        ViewLoader.cancelPendingJob(holder.nameView);
        ViewLoader.cancelPendingJob(holder.photoView);
        ViewLoader.cancelPendingJob(holder.numberView);

        // Blank entries hide photo, name and number, leaving only the key. The other branch sets
        // all three visible again because a recycled row may have been hidden.
        if (PhoneIntents.isBlankNumber(entry.numberText)) {
            holder.photoView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.numberView.setVisibility(View.GONE);
        } else {
            holder.photoView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.numberView.setVisibility(View.VISIBLE);

            ContactDataLoader cache = ContactDataLoader.getInstance();
            // The contact lookup uses only the network portion of the stored number, so separators
            // are dropped; "555-0100" is looked up as "5550100".
            String normalNumber = PhoneNumberUtils.extractNetworkPortion(entry.numberText);
            PhoneData phone = cache.getPhoneEntry(normalNumber);
            Contact contact = phone != null ? phone.getContact() : null;
            // For an unknown number, the number goes in the name line, formatted or raw according
            // to activity.formatNumbers, and the number line is hidden.
            if (contact == null) {
                holder.photoView.setImageDrawable(ThemeManager.getInstance()
                        .getCurrentTheme().getDrawable2("photo_placeholder_unknown"));
                if (activity.formatNumbers)
                    ViewLoader.setDialedText(holder.nameView, entry.numberText, null);
                else
                    holder.nameView.setText(entry.numberText);
                holder.numberView.setVisibility(View.GONE);
            } else {
                ViewLoader.loadContactPhoto(holder.photoView, contact,
                        ThemeManager.getInstance().getCurrentTheme()
                                .getDrawable2("photo_placeholder"),
                        ThemeManager.getInstance().getCurrentTheme()
                                .getDrawable2("photo_placeholder_unknown"));

                holder.nameView.setText(contact.getDisplayName(AppPrefs.getInstance()
                        .isSortByLastName()));

                String number = entry.numberText;
                // Here phone is non-null, because contact comes only from it. The stored number,
                // not the normalized one, is shown after the phone type label and a space.
                if (activity.formatNumbers) {
                    ViewLoader.setDialedText(holder.numberView, number,
                            phone.getTypeLabel() + " ");
                } else {
                    holder.numberView.setText(phone.getTypeLabel() + " " + number);
                }
            }
        }

        return view;
    }
};
