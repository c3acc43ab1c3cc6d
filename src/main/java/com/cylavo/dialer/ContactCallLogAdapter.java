/*
 * Fills each call-log row of the contact screen. A freshly inflated view caches theme colors,
 * drawables and text sizes in a CallLogViewHolder set as its tag. Every bind then writes the date,
 * the number with the type label of the contact's matching phone row, the call detail, the time
 * color, the icon and the colored type strip. The adapter reads refreshCount, rows, formatNumber
 * and colorCalls from ViewContactActivity and never writes them.
 */
package com.cylavo.dialer;

import android.graphics.drawable.Drawable;
import android.provider.CallLog.Calls;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.PhoneData;
import com.cylavo.dialer.numbers.ActivityHelper;
import com.cylavo.dialer.numbers.ViewLoader;
import com.cylavo.dialer.ui.ListDimens;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.search.DateFormatter;
import com.cylavo.search.PhoneIntents;

/**
 * Lists the activity's call log entries. A row is reused only if it was built in the current
 * refresh, so the theme colors and sizes cached in its holder stay current.
 */
class ContactCallLogAdapter extends ArrayAdapter {

    /**
     * The owning screen; its callLogEntries, rows, refreshCount, formatNumber and colorCalls
     * fields drive every row.
     */
    final ViewContactActivity activity;
    /**
     * Shared scratch buffer for the label text and the call detail text. It is cleared with
     * setLength(0) before each use.
     */
    StringBuilder builder = new StringBuilder(20);

    public ContactCallLogAdapter(final ViewContactActivity activity) {
        // The adapter is backed by the activity's callLogEntries list itself, not a copy.
        super(activity, 0, activity.callLogEntries);
        this.activity = activity;
    }

    /**
     * Reuses convertView when its holder's viewVersion equals the current refreshCount and
     * otherwise inflates a new row, then binds the entry at position.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = null;
        CallLogViewHolder holder = null;

        if (convertView != null) {
            view = convertView;
            holder = (CallLogViewHolder) view.getTag();
            // A view built before the last refresh holds the old theme's drawables and sizes, so
            // it is dropped and rebuilt.
            if (holder.viewVersion != activity.refreshCount) {
                view = null;
                holder = null;
            }
        }

        if (view == null) {
            view = View.inflate(getContext(), R.layout.calllog_list_item_cc, null);
            holder = new CallLogViewHolder();
            // New rows are stamped with the current refreshCount, so the check above accepts them
            // until the next refresh.
            holder.viewVersion = activity.refreshCount;
            view.setTag(holder);

            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.time = (TextView) view.findViewById(R.id.when);
            holder.detail = (TextView) view.findViewById(R.id.detail);
            holder.number = (TextView) view.findViewById(R.id.number);
            holder.typeColor = view.findViewById(R.id.type_color);

            // All theme lookups happen once per inflated row; a bind only picks among the values
            // cached in the holder, so rebinding a reused row does no theme lookup.
            Theme th = ThemeManager.getInstance().getCurrentTheme();
            // Themes below version 3 get no item background at all.
            if (th.getVersion() >= 3) {
                th.applyBackground(view, "list_item_bg");
            } else {
                Theme.setViewBackground(view, (Drawable) null);
            }
            holder.detail.setTextColor(
                    th.getColorStateList2("list_item_text_secondary"));
            holder.number.setTextColor(
                    th.getColorStateList2("list_item_text_secondary"));
            // Sizes are raw pixels from ListDimens: the time line uses the primary size, and the
            // detail and number lines the secondary size.
            holder.time.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.primaryListDimension());
            holder.detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());
            // Time colors for missed calls and for all other calls, picked on each bind below.
            holder.missedColor = th.getColorStateList2("missed_call_text");
            holder.primaryColor = th.getColorStateList2("list_item_text_primary");
            // Strip drawables and icons for each call outcome, picked on each bind by type and by
            // whether the duration is above zero.
            holder.incomingTypeColor = th.getDrawable2("call_color_incoming");
            holder.outgoingTypeColor = th.getDrawable2("call_color_outgoing");
            holder.notAnsweredTypeColor = th.getDrawable2("call_color_not_answered");
            holder.missedTypeColor = th.getDrawable2("call_color_missed");
            holder.rejectedTypeColor = th.getDrawable2("call_color_rejected");
            holder.incomingIcon = th.getDrawable2("ic_call_incoming_big");
            holder.outgoingIcon = th.getDrawable2("ic_call_outgoing_big");
            holder.missedIcon = th.getDrawable2("ic_call_missed_big");
            holder.rejectedIcon = th.getDrawable2("ic_call_rejected_big");
            holder.notAnsweredIcon = th.getDrawable2("ic_call_not_answered_big");

            // Minimum height fits one time line, two secondary lines, spacing and padding. For
            // example, 20 + 2×16 + 8 + 4 + 4 = 68 px.
            view.setMinimumHeight(ActivityHelper.getTextHeight(holder.time)
                    + 2 * ActivityHelper.getTextHeight(holder.number)
                    + activity.getResources().getDimensionPixelSize(R.dimen.list_item_vspace)
                    + view.getPaddingTop() + view.getPaddingBottom());
        }

        // Entries come from activity.callLogEntries, the adapter's backing list.
        CallLogEntry entry = (CallLogEntry) getItem(position);
        // Cancels any job still pending on the reused number view before new text is set.
        ViewLoader.cancelPendingJob(holder.number);
        holder.time.setText(DateFormatter.formatDate(entry.date));
        if (!PhoneIntents.isBlankNumber(entry.number)) {
            // take the type label from the phone row with the matching number
            CharSequence label = null;
            // The first phone row whose number matches by suffix comparison supplies the label.
            // With no match, the label stays null.
            for (Object row : activity.rows) {
                // Compares the phone row's networkNumber rather than its stored text, so "+1 555
                // 123 4567" on the contact matches a call from "5551234567".
                if (row instanceof PhoneData &&
                        PhoneIntents.SUFFIX_COMPARATOR
                                .compare(((PhoneData) row).networkNumber, entry.number) == 0) {
                    label = ((PhoneData) row).getTypeLabel();
                    break;
                }
            }
            // With formatting on, the label goes to the loader. Otherwise it is prefixed to the
            // name with one space, or omitted when empty.
            if (activity.formatNumber) {
                // ViewLoader receives the number and the label and sets the text itself.
                ViewLoader.setDialedText(holder.number, entry.number, label);
            } else {
                if (TextUtils.isEmpty(label)) {
                    holder.number.setText(entry.number);
                } else {
                    // For example, the label "Mobile" and the number "5551234" give "Mobile
                    // 5551234".
                    builder.setLength(0);
                    builder.append(label).append(' ').append(entry.number);
                    holder.number.setText(builder);
                }
            }
        } else {
            // Blank numbers clear the line, so text from a reused row does not remain.
            holder.number.setText(null);
        }
        // The same builder is passed on as scratch space; getCallLogLabel gets the type and
        // duration to build the detail text.
        CharSequence callLabel = DialActivity.getCallLogLabel(getContext(), builder,
                entry.type, entry.duration);
        holder.detail.setText(callLabel);
        // INVISIBLE rather than GONE keeps the strip's space, so rows stay aligned whether or not
        // the option is on.
        holder.typeColor.setVisibility(activity.colorCalls ? View.VISIBLE : View.INVISIBLE);
        // Only missed calls take the missed color; every other type is set back to the primary
        // color, which also replaces a missed color left on a reused row.
        if (entry.type == Calls.MISSED_TYPE) {
            holder.time.setTextColor(holder.missedColor);
        } else {
            holder.time.setTextColor(holder.primaryColor);
        }
        // Zero-duration incoming calls show the rejected icon, and zero-duration outgoing calls
        // show the not-answered icon. Other call types set no icon.
        switch (entry.type) {
            // A duration above zero counts as answered: an incoming call of 35 seconds gets the
            // incoming icon and strip, one of 0 seconds the rejected ones.
            case Calls.INCOMING_TYPE:
                if (entry.duration > 0) {
                    holder.icon.setImageDrawable(holder.incomingIcon);
                } else {
                    holder.icon.setImageDrawable(holder.rejectedIcon);
                }
                // Strip backgrounds are set only while colorCalls is on, because the strip is
                // invisible otherwise.
                if (activity.colorCalls) {
                    if (entry.duration > 0) {
                        Theme.setViewBackground(holder.typeColor, holder.incomingTypeColor);
                    } else {
                        Theme.setViewBackground(holder.typeColor, holder.rejectedTypeColor);
                    }
                }
                break;
            // Outgoing calls follow the same split: 0 seconds gives the not-answered icon and
            // strip.
            case Calls.OUTGOING_TYPE:
                if (entry.duration > 0) {
                    holder.icon.setImageDrawable(holder.outgoingIcon);
                } else {
                    holder.icon.setImageDrawable(holder.notAnsweredIcon);
                }
                if (activity.colorCalls) {
                    if (entry.duration > 0) {
                        Theme.setViewBackground(holder.typeColor, holder.outgoingTypeColor);
                    } else {
                        Theme.setViewBackground(holder.typeColor, holder.notAnsweredTypeColor);
                    }
                }
                break;
            // Missed calls ignore the duration.
            case Calls.MISSED_TYPE:
                holder.icon.setImageDrawable(holder.missedIcon);
                if (activity.colorCalls) {
                    Theme.setViewBackground(holder.typeColor, holder.missedTypeColor);
                }
                break;
        }
        return view;
    }
}
