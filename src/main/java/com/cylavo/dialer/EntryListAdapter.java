/*
 * Renders the rows of a contact details screen from the activity's rows list, which mixes Integer
 * action rows with contact data items. getView reuses a recycled view only if its holder was built
 * for the current activity.refreshCount, otherwise it inflates a new one and applies the theme's
 * background, colors, text sizes and cached icons. Each row then clears its reused views and fills
 * in text, a type icon, an optional type label, a localized extra line for phone numbers, and a
 * right-hand marker for primary entries or IM presence.
 */
package com.cylavo.dialer;

import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavo.contacts.DisplayableItem;
import com.cylavo.contacts.EmailData;
import com.cylavo.contacts.ContactDataItem;
import com.cylavo.contacts.ExternalPackageData;
import com.cylavo.contacts.ImData;
import com.cylavo.contacts.NoteData;
import com.cylavo.contacts.PhoneData;
import com.cylavo.contacts.ProtocolCoded;
import com.cylavo.contacts.TypeLabeled;
import com.cylavo.dialer.numbers.ActivityHelper;
import com.cylavo.dialer.numbers.ViewLoader;
import com.cylavo.dialer.ui.ListDimens;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;

class EntryListAdapter extends ArrayAdapter {

    final ViewContactActivity activity;

    public EntryListAdapter(final ViewContactActivity activity) {
        // Resource id 0 is passed because getView builds every row itself, and the activity's rows
        // list is the backing data.
        super(activity, 0, activity.rows);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = null;
        EntryViewHolder holder = null;

        if (convertView != null) {
            view = convertView;
            holder = (EntryViewHolder) view.getTag();
            // A view built under an older refreshCount is dropped so theme styling is applied
            // again; a holder stamped 2 while refreshCount is 3 means a new inflate.
            if (holder.viewVersion != activity.refreshCount) {
                view = null;
                holder = null;
            }
        }

        if (view == null) {
            view = View.inflate(activity, R.layout.entry_list_item, null);
            holder = new EntryViewHolder();
            view.setTag(holder);
            holder.viewVersion = activity.refreshCount;

            holder.icon = (ImageView) view.findViewById(R.id.type_icon);
            holder.data = (TextView) view.findViewById(R.id.data);
            holder.extra = (TextView) view.findViewById(R.id.extra);
            holder.label = (TextView) view.findViewById(R.id.label);

            Theme th = ThemeManager.getInstance().getCurrentTheme();
            // Themes of version 3 or later provide a list_item_bg background, and older themes get
            // no background at all.
            if (th.getVersion() >= 3) {
                th.applyBackground(view, "list_item_bg");
            } else {
                Theme.setViewBackground(view, (Drawable) null);
            }
            holder.data.setTextColor(
                    th.getColorStateList2("list_item_text_primary"));
            holder.extra.setTextColor(
                    th.getColorStateList2("list_item_text_secondary"));
            holder.label.setTextColor(
                    th.getColorStateList2("list_item_text_secondary"));
            holder.data.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.primaryListDimension());
            holder.extra.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());
            // setCompoundDrawables draws with each drawable's existing bounds, so the primary
            // marker and the three presence drawables are given bounds once here and then reused
            // for every row.
            holder.primaryIcon = th.getDrawable2("ic_primary");
            ActivityHelper.setDrawableBounds(holder.data, holder.primaryIcon);
            holder.awayIcon = TheApp.instance.getResources().getDrawable(android.R.drawable.presence_away);
            ActivityHelper.setDrawableBounds(holder.data, holder.awayIcon);
            holder.onlineIcon = TheApp.instance.getResources().getDrawable(android.R.drawable.presence_online);
            ActivityHelper.setDrawableBounds(holder.data, holder.onlineIcon);
            holder.busyIcon = TheApp.instance.getResources().getDrawable(android.R.drawable.presence_busy);
            ActivityHelper.setDrawableBounds(holder.data, holder.busyIcon);

            // Minimum height is one primary text line plus two secondary text lines, the
            // list_item_vspace gap and the vertical padding, so rows keep a steady height even
            // when the label or extra line is hidden.
            view.setMinimumHeight(ActivityHelper.getTextHeight(holder.data)
                    + 2 * ActivityHelper.getTextHeight(holder.label)
                    + activity.getResources().getDimensionPixelSize(R.dimen.list_item_vspace)
                    + view.getPaddingTop() + view.getPaddingBottom());
        }
        // A recycled view still carries the previous row's marker, pending async text jobs and
        // icon; clearing them first stops a late job from writing old text into this row.
        holder.data.setCompoundDrawables(null, null, null, null);
        ViewLoader.cancelPendingJob(holder.extra);
        ViewLoader.cancelPendingJob(holder.data);
        holder.icon.setImageDrawable(null);
        Object row = getItem(position);
        // Integer rows are action entries: 0 is add to contacts and 1 is search the web, and only
        // the data line and icon are shown for them.
        if (row instanceof Integer) {
            holder.data.setVisibility(View.VISIBLE);
            holder.extra.setVisibility(View.GONE);
            holder.label.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            switch ((Integer) row) {
                case 0:
                    holder.icon.setImageDrawable(ThemeManager.getInstance().getCurrentTheme().
                            getDrawable2("ic_contact_insert"));
                    holder.data.setText(activity.getString(R.string.add_to_contacts));
                    break;
                case 1:
                    holder.icon.setImageDrawable(ThemeManager.getInstance().getCurrentTheme().
                            getDrawable2("ic_web_search"));
                    holder.data.setText(activity.getString(R.string.search_the_web));
                    break;
            }
        } else {
            // An icon is shown for the first row and for every ExternalPackageData row; otherwise
            // it is hidden when the row above has the same class, or when an ImData row follows an
            // ImEntry, so two consecutive PhoneData rows show one icon for the group.
            boolean displayIcon = true;
            if (position > 0) {
                Object prev = getItem(position - 1);
                if (row instanceof ExternalPackageData) {
                    // always show the external package icon
                    displayIcon = true;
                } else if (prev.getClass().equals(row.getClass())) {
                    // same type of row as the row above, don't display icon
                    displayIcon = false;
                } else if (row instanceof ImData && prev instanceof ImEntry) {
                    // group ImData & ImEntry together
                    displayIcon = false;
                }
            }
            // Only note rows get automatic link detection; other rows reset the mask to 0 so a
            // recycled note view does not keep it.
            if (row instanceof NoteData) {
                holder.data.setAutoLinkMask(15);
            } else {
                holder.data.setAutoLinkMask(0);
            }
            if (row instanceof DisplayableItem) {
                DisplayableItem entry = (DisplayableItem) row;
                // Phone numbers go through ViewLoader.setDialedText only when the activity's
                // formatNumber flag is set; all other items show their display name as is.
                if ((row instanceof PhoneData) && activity.formatNumber) {
                    ViewLoader.setDialedText(holder.data, entry.getDisplayName(), null);
                } else {
                    holder.data.setText(entry.getDisplayName());
                }
                if (displayIcon) {
                    if (entry instanceof ExternalPackageData) {
                        holder.icon.setImageDrawable(((ExternalPackageData) entry).loadDrawable());
                    } else {
                        holder.icon.setImageDrawable(ThemeManager.getInstance().getCurrentTheme()
                                .getDrawable2(entry.getIconName()));
                    }
                } else {
                    holder.icon.setImageDrawable(null);
                }
            }
            // The label is hidden by default and shown only for TypeLabeled rows whose label is
            // non-empty.
            holder.label.setVisibility(View.GONE);
            if (row instanceof TypeLabeled) {
                CharSequence label = ((TypeLabeled) row).getTypeLabel();
                if (!TextUtils.isEmpty(label)) {
                    holder.label.setVisibility(View.VISIBLE);
                    holder.label.setText(label);
                }
            }

            // The extra line appears only for phone rows and is filled by ViewLoader from the
            // number's networkNumber; every other row hides it.
            if (row instanceof PhoneData) {
                holder.extra.setVisibility(View.VISIBLE);
                ViewLoader
                        .setLocalizedText(holder.extra, ((PhoneData) row).networkNumber, null, true);
            } else {
                holder.extra.setVisibility(View.GONE);
            }
            // Both PhoneData and EmailData are read as ContactDataItem here to check isPrimary.
            if (((row instanceof PhoneData) || (row instanceof EmailData)) && ((ContactDataItem) row).isPrimary) {
                holder.data.setCompoundDrawables(null, null, holder.primaryIcon, null);
            }
            // This runs after the primary marker, so for ProtocolCoded rows the presence icon
            // replaces it; a presence id with no cached drawable yields null and clears the
            // right-hand drawable.
            if (row instanceof ProtocolCoded) {
                Drawable icon = holder.getPresenceIcon(ContactsContract.StatusUpdates
                        .getPresenceIconResourceId(((ProtocolCoded) row).getPresenceMode()));
                holder.data.setCompoundDrawables(null, null, icon, null);
            }
        }
        return view;
    }
}
