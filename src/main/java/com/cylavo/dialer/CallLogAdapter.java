/*
 * Turns the activity's shared results list into dialer rows that all use one row layout. getView
 * reuses a recycled row only when its holder was built under the current fontRefreshCount;
 * otherwise it inflates a new row and caches theme colors, drawables and text sizes on the holder,
 * so binding does no theme lookups. Each bind first hides every field and cancels pending
 * ViewLoader work on it, then shows only what the entry's kind needs: a call log row, a search
 * candidate wrapping one of four data kinds, or an Integer action code. Two builders are kept
 * across calls and cleared before each use.
 */
package com.cylavo.dialer;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.provider.CallLog.Calls;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavo.search.MatchPart;
import com.cylavo.search.PhoneIntents;
import com.cylavo.search.PrimaryCandidate;
import com.cylavo.search.ProviderGeocoder;
import com.cylavo.search.SourceInfo;
import com.cylavo.common.TimeFormatter;
import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.PhoneData;
import com.cylavo.dialer.ui.ContactPhoto;
import com.cylavo.dialer.ui.ListDimens;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.dialer.numbers.ActivityHelper;
import com.cylavo.dialer.numbers.ViewLoader;

/**
 * Backs the dialer list with activity.results, whose entries are CallLogEntry rows,
 * PrimaryCandidate search results, or Integer action codes 0 to 3. Each entry type gets its own
 * layout branch in getView.
 */
class CallLogAdapter extends BaseAdapter {

    /**
     * Supplies the results list, the display flags read on every bind (landscape, formatNumber,
     * displayPhoto, colorCalls and others) and the photo click listener.
     */
    final DialActivity activity;

    CallLogAdapter(DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read live from the activity's list, which this adapter does not own, so the
        // list must not change without the adapter being told before the next layout pass.
        return activity.results.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a different entry as soon as the list is
        // reordered or changed.
        return position;
    }

    /**
     * Reused for "label number" text and handed to DialActivity.getCallLogLabel; each use here
     * starts with setLength(0).
     */
    StringBuilder builder = new StringBuilder(20);
    /**
     * Reused for match highlighting; every use clears it first, so text from an earlier row never
     * leaks into the next one.
     */
    SpannableStringBuilder highlightBuilder = new SpannableStringBuilder();

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ContactRowViewHolder holder = null;
        if (view != null) {
            holder = (ContactRowViewHolder) view.getTag();
            // The holder records the fontRefreshCount the row was built under. If the count
            // has changed since, the recycled view is dropped and inflated again, so that text
            // sizes, colors and drawables are reloaded.
            if (activity.fontRefreshCount != holder.fontRefreshCount) {
                holder = null;
                view = null;
            }
        }
        // Fresh rows are built here, either because nothing was recycled or because the recycled
        // row was built under an older fontRefreshCount.
        if (view == null) {
            view = View.inflate(activity, R.layout.dialer_list_item, null);
            holder = new ContactRowViewHolder();
            holder.fontRefreshCount = activity.fontRefreshCount;
            view.setTag(holder);
            holder.nameView = (TextView) view.findViewById(R.id.display_name);
            holder.numberView = (TextView) view.findViewById(R.id.number);
            holder.whenView = (TextView) view.findViewById(R.id.when);
            holder.durationView = (TextView) view.findViewById(R.id.duration);
            // Landscape rows left-align all four text fields; portrait keeps the layout's own
            // gravity.
            if (activity.landscape) {
                holder.nameView.setGravity(Gravity.LEFT);
                holder.numberView.setGravity(Gravity.LEFT);
                holder.whenView.setGravity(Gravity.LEFT);
                holder.durationView.setGravity(Gravity.LEFT);
            }
            holder.typeColorView = view.findViewById(R.id.type_color);
            holder.photoView = (ContactPhoto) view.findViewById(R.id.photo);
            holder.photoView.setOnClickListener(activity.clickListener);

            Theme theme = ThemeManager.getInstance().getCurrentTheme();
            // Themes at version 3 or newer supply a row background; older themes get no background
            // at all.
            if (theme.getVersion() >= 3) {
                theme.applyBackground(view, "list_item_bg");
            } else {
                Theme.setViewBackground(view, (Drawable) null);
            }
            // The three secondary fields share one color list and keep it for the row's whole
            // life. Only the name color changes per bind, which is why it is reset on every bind
            // below.
            ColorStateList secondaryColor = theme.getColorStateList2("list_item_text_secondary");
            holder.whenView.setTextColor(secondaryColor);
            holder.numberView.setTextColor(secondaryColor);
            holder.durationView.setTextColor(secondaryColor);

            // Sizes are in pixels, because ListDimens returns pixel values that need no further
            // scaling.
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.primaryListDimension());
            holder.whenView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());
            holder.durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());
            holder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.secondaryListDimension());

            theme.applyBackground(holder.photoView, "photo_frame_s");

            holder.missedTextColors = theme.getColorStateList2("missed_call_text");
            holder.nameColors = theme.getColorStateList2("list_item_text_primary");
            // The match_text color is the highlight color passed to the match-highlighting calls
            // below.
            holder.matchColor = theme.getColor2("match_text");
            // These five backgrounds fill the color strip; holder.getCallTypeColor chooses one
            // from the call type and duration.
            holder.incomingColor = theme.getDrawable2("call_color_incoming");
            holder.outgoingColor = theme.getDrawable2("call_color_outgoing");
            holder.notAnsweredColor = theme.getDrawable2("call_color_not_answered");
            holder.missedColor = theme.getDrawable2("call_color_missed");
            holder.rejectedColor = theme.getDrawable2("call_color_rejected");

            // load callIcons
            holder.incomingIcon = theme.getDrawable2("ic_call_incoming");
            // The bounds are sized against whenView because setCompoundDrawables draws with each
            // drawable's existing bounds. Without bounds the icons would not show.
            ActivityHelper.setDrawableBounds(holder.whenView, holder.incomingIcon);
            holder.outgoingIcon = theme.getDrawable2("ic_call_outgoing");
            ActivityHelper.setDrawableBounds(holder.whenView, holder.outgoingIcon);
            holder.missedIcon = theme.getDrawable2("ic_call_missed");
            ActivityHelper.setDrawableBounds(holder.whenView, holder.missedIcon);
            holder.rejectedIcon = theme.getDrawable2("ic_call_rejected");
            ActivityHelper.setDrawableBounds(holder.whenView, holder.rejectedIcon);
            holder.notAnsweredIcon = theme.getDrawable2("ic_call_not_answered");
            ActivityHelper.setDrawableBounds(holder.whenView, holder.notAnsweredIcon);

            // load big callIcons
            holder.incomingBigIcon = theme.getDrawable2("ic_call_incoming_big");
            // The large icons get no bounds, because they go through ImageView.setImageDrawable,
            // which sizes the drawable itself.
            holder.outgoingBigIcon = theme.getDrawable2("ic_call_outgoing_big");
            holder.missedBigIcon = theme.getDrawable2("ic_call_missed_big");
            holder.rejectedBigIcon = theme.getDrawable2("ic_call_rejected_big");
            holder.notAnsweredBigIcon = theme.getDrawable2("ic_call_not_answered_big");

            holder.photoPlaceholder = theme.getDrawable2("photo_placeholder");
            holder.unknownPhotoPlaceholder = theme.getDrawable2("photo_placeholder_unknown");
            holder.starIcon = theme.getDrawable2("ic_star");

            // calc view height
            int rowHeight = ActivityHelper.getTextHeight(holder.nameView) +
                    ActivityHelper.getTextHeight(holder.numberView) * 2 +
                    activity.getResources().getDimensionPixelSize(R.dimen.list_item_vspace);
            // Vertical padding is added on top of the content height, so 108 with 10 above and
            // below gives a minimum height of 128.
            view.setMinimumHeight(view.getPaddingTop() + rowHeight + view.getPaddingBottom());

            // adjust photo width
            holder.photoView.getLayoutParams().width = rowHeight -
                    holder.photoView.getPaddingTop() - holder.photoView.getPaddingBottom() +
                    holder.photoView.getPaddingLeft() + holder.photoView.getPaddingRight();
            holder.photoView.getLayoutParams().height = rowHeight;

            holder.photoView.setForeground(theme.getDrawable2("photo_foreground"));
        }

        Object entry = getItem(position);

        // The tag is replaced on every bind, so the shared click listener set at inflate time
        // receives the entry now shown rather than the one the row held before.
        holder.photoView.setTag(entry);

        // Everything is hidden first, because a recycled row still shows its previous entry's
        // fields. Each branch below turns back on only what it fills.
        holder.nameView.setVisibility(View.GONE);
        holder.whenView.setVisibility(View.GONE);
        holder.durationView.setVisibility(View.GONE);
        holder.photoView.setVisibility(View.GONE);
        holder.typeColorView.setVisibility(View.GONE);
        holder.numberView.setVisibility(View.GONE);

        // Missed calls recolor the name, so a reused row must get the normal color back before
        // binding.
        holder.nameView.setTextColor(holder.nameColors);
        // Only call log rows with photos turned on set a drawable beside the time; all other rows
        // must start without one.
        holder.whenView.setCompoundDrawables(null, null, null, null);

        // Pending loads on these views may belong to the row's previous entry. They are cancelled
        // before new text or a new photo is requested for this position.
        ViewLoader.cancelPendingJob(holder.photoView);
        ViewLoader.cancelPendingJob(holder.numberView);
        ViewLoader.cancelPendingJob(holder.nameView);
        ViewLoader.cancelPendingJob(holder.whenView);
        ViewLoader.cancelPendingJob(holder.durationView);

        // True only when both the contact repository and the contact data loader report loaded.
        // Only the contact-less call log case checks it: it shows "-" until both have loaded.
        boolean hasMetadata =
                ContactRepository.getInstance().isLoaded() &&
                        ContactDataLoader.getInstance().isLoaded();

        if (entry instanceof CallLogEntry) {
            final CallLogEntry logEntry = (CallLogEntry) entry;

            holder.nameView.setVisibility(View.VISIBLE);

            if (logEntry.type == Calls.MISSED_TYPE) {
                holder.nameView.setTextColor(holder.missedTextColors);
            }

            Contact contact = logEntry.getContact();
            // Without a matching contact, the name line shows the number itself, or the
            // unknown-number string for a blank number. A second line shows localized text only
            // when a geocoding provider is available.
            if (contact == null) {
                if (PhoneIntents.isBlankNumber(logEntry.number)) {
                    holder.nameView.setText(R.string.unknown_number);
                } else {
                    if (activity.formatNumber) {
                        ViewLoader.setDialedText(holder.nameView, logEntry.number, null);
                    } else {
                        holder.nameView.setText(logEntry.number);
                    }
                }
                if (ProviderGeocoder.getInstance().isProviderAvailable()) {
                    holder.numberView.setVisibility(View.VISIBLE);
                    if (hasMetadata) {
                        // The lookup uses the normalized number; "-" is passed as its fallback
                        // text.
                        ViewLoader.setLocalizedText(holder.numberView, logEntry.normalizedNumber, "-", true);
                    } else {
                        holder.numberView.setText("-");
                    }
                }
            } else {
                holder.nameView.setText(contact.getDisplayName(activity.sortByLastName));
                // The number line is shown for contacts unless mergeBy is 1 and filter is 0.
                if (activity.mergeBy != 1 || activity.filter != 0) {
                    holder.numberView.setVisibility(View.VISIBLE);

                    CharSequence typeLabel = null;
                    // The label comes from the contact's phone that matches the normalized number.
                    // If no phone matches, the label stays null and the plain number is shown.
                    PhoneData entity = contact.findPhone(logEntry.normalizedNumber);
                    if (entity != null) {
                        typeLabel = entity.getTypeLabel();
                    }
                    if (activity.formatNumber) {
                        ViewLoader.setDialedText(holder.numberView, logEntry.number, typeLabel);
                    } else {
                        if (TextUtils.isEmpty(typeLabel)) {
                            holder.numberView.setText(logEntry.number);
                        } else {
                            // Example: label "Mobile" and number "5551234" produce "Mobile
                            // 5551234".
                            builder.setLength(0);
                            builder.append(typeLabel).append(' ').append(logEntry.number);
                            holder.numberView.setText(builder);
                        }
                    }
                }
            }

            holder.whenView.setVisibility(View.VISIBLE);
            holder.whenView.setText(TimeFormatter.formatTime(logEntry.date, activity.relativeTime, activity.displayTime));

            holder.durationView.setVisibility(View.VISIBLE);
            // The duration line is built from the call type and duration and reuses the shared
            // builder.
            holder.durationView.setText(DialActivity.getCallLogLabel(activity, builder, logEntry.type, logEntry.duration));

            if (activity.colorCalls) {
                holder.typeColorView.setVisibility(View.VISIBLE);
                Theme.setViewBackground(holder.typeColorView, holder.getCallTypeColor(logEntry.type, logEntry.duration));
            }

            // The photo slot is always shown for call log rows. With photos on, it shows the
            // contact's photo (or a placeholder when there is no contact) and a small type icon
            // sits beside the time. With photos off, it shows the large type icon instead.
            holder.photoView.setVisibility(View.VISIBLE);
            if (activity.displayPhoto) {
                holder.photoView.setTopLeftFlag(contact != null && contact.starred ? holder.starIcon : null);
                holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewLoader.loadContactPhoto(holder.photoView, contact, holder.photoPlaceholder,
                        holder.unknownPhotoPlaceholder);

                holder.whenView.setCompoundDrawables(
                        holder.getCallTypeIcon(logEntry.type, logEntry.duration, false),
                        null, null, null);
            } else {
                // The star flag is cleared explicitly, because a recycled row may still carry one.
                holder.photoView.setTopLeftFlag(null);
                holder.photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.photoView.setImageDrawable(
                        holder.getCallTypeIcon(logEntry.type, logEntry.duration, true));
            }
        } else if (entry instanceof PrimaryCandidate) {
            // Each kind of candidate data resolves its own contact. That contact is later used for
            // the photo and the star, and stays null when none is found.
            PrimaryCandidate candidate = (PrimaryCandidate) entry;

            holder.nameView.setVisibility(View.VISIBLE);
            Contact contact = null;
            // A plain contact match shows only the name; its number line stays hidden.
            if (candidate.data instanceof Contact) {
                contact = (Contact) candidate.data;
                holder.nameView.setText(contact.getDisplayName(activity.sortByLastName));
            } else if (candidate.data instanceof PhoneData) {
                PhoneData phoneData = (PhoneData) candidate.data;
                contact = phoneData.getContact();
                if (contact == null) {
                    if (activity.formatNumber) {
                        ViewLoader.setDialedText(holder.nameView, phoneData.number, null);
                    } else {
                        holder.nameView.setText(phoneData.number);
                    }
                    if (ProviderGeocoder.getInstance().isProviderAvailable()) {
                        holder.numberView.setVisibility(View.VISIBLE);
                        ViewLoader.setLocalizedText(holder.numberView,
                                phoneData.number, "-", true);
                    }
                } else {
                    holder.nameView.setText(contact.getDisplayName(activity.sortByLastName));
                    // When the match is a single MatchPart, the separate number line is skipped.
                    // The highlighted match, with the phone's type label, is written to the time
                    // or duration field below instead.
                    if (!(candidate.extra instanceof MatchPart)) {
                        holder.numberView.setVisibility(View.VISIBLE);
                        if (activity.formatNumber) {
                            ViewLoader.setDialedText(holder.numberView, phoneData.number,
                                    phoneData.getTypeLabel());
                        } else {
                            if (TextUtils.isEmpty(phoneData.getTypeLabel())) {
                                holder.numberView.setText(phoneData.number);
                            } else {
                                builder.setLength(0);
                                holder.numberView.setText(builder.append(
                                        phoneData.getTypeLabel()).append(' ').append(phoneData.number));
                            }
                        }
                    }
                }
            } else if (candidate.data instanceof CallLogEntry) {
                // A call log entry wrapped in a candidate passes its raw number to the localized
                // lookup and does not check hasMetadata.
                CallLogEntry callLogEntry = (CallLogEntry) candidate.data;
                contact = callLogEntry.getContact();
                if (contact == null) {
                    if (PhoneIntents.isBlankNumber(callLogEntry.number)) {
                        holder.nameView.setText(R.string.unknown_number);
                    } else {
                        if (activity.formatNumber) {
                            ViewLoader.setDialedText(holder.nameView, callLogEntry.number, null);
                        } else {
                            holder.nameView.setText(callLogEntry.number);
                        }
                    }
                    if (ProviderGeocoder.getInstance().isProviderAvailable()) {
                        holder.numberView.setVisibility(View.VISIBLE);
                        ViewLoader.setLocalizedText(holder.numberView, callLogEntry.number, "-", true);
                    }
                } else {
                    // For a known contact here, the number is shown without any type label.
                    holder.numberView.setVisibility(View.VISIBLE);
                    if (activity.formatNumber) {
                        ViewLoader.setDialedText(holder.numberView, callLogEntry.number, null);
                    } else {
                        holder.numberView.setText(callLogEntry.number);
                    }
                    holder.nameView.setText(contact.getDisplayName(activity.sortByLastName));
                }
            } else if (candidate.data instanceof SourceInfo) {
                SourceInfo sourceInfo = (SourceInfo) candidate.data;
                // A contact exists only when sourceInfo.data is non-null. The contact branch below
                // therefore reads sourceInfo.data without a null check.
                if (sourceInfo.data != null) {
                    contact = sourceInfo.data.getContact();
                }
                if (contact == null) {
                    if (activity.formatNumber) {
                        ViewLoader.setDialedText(holder.nameView, sourceInfo.number, null);
                    } else {
                        holder.nameView.setText(sourceInfo.number);
                    }
                    if (ProviderGeocoder.getInstance().isProviderAvailable()) {
                        holder.numberView.setVisibility(View.VISIBLE);
                        ViewLoader.setLocalizedText(holder.numberView, sourceInfo.number, "-", true);
                    }
                } else {
                    holder.nameView.setText(contact.getDisplayName(activity.sortByLastName));
                    holder.numberView.setVisibility(View.VISIBLE);
                    if (activity.formatNumber) {
                        ViewLoader.setDialedText(holder.numberView, sourceInfo.number, sourceInfo.data.getTypeLabel());
                    } else {
                        CharSequence label = sourceInfo.data.getTypeLabel();
                        if (TextUtils.isEmpty(label)) {
                            holder.numberView.setText(sourceInfo.number);
                        } else {
                            builder.setLength(0);
                            holder.numberView.setText(builder.append(label).append(' ').append(sourceInfo.number));
                        }
                    }
                }
            } else {
                // Any other data kind is unexpected; this check only fires when assertions are
                // enabled.
                assert false;
            }

            // Match text goes to the time field in landscape and to the duration field in
            // portrait. Both were hidden at the start of the bind and are not otherwise used for
            // candidates.
            final TextView target;
            if (activity.landscape) {
                target = holder.whenView;
            } else {
                target = holder.durationView;
            }
            if (candidate.extra instanceof MatchPart[]) {
                target.setVisibility(View.VISIBLE);
                highlightBuilder.clear();
                // Multiple matched segments are appended one after another, each highlighted in
                // the theme's match color.
                target.setText(DialActivity.appendSegments(highlightBuilder, (MatchPart[]) candidate.extra,
                        holder.matchColor));
            } else if (candidate.extra instanceof MatchPart) {
                target.setVisibility(View.VISIBLE);
                MatchPart segment = (MatchPart) candidate.extra;
                CharSequence label = null;
                // PhoneData keeps the formatNumber setting and uses the phone's type label.
                // SourceInfo always goes unformatted, with the speed dial title as its label.
                // Every other kind uses no label.
                boolean isDialed = activity.formatNumber;
                if (candidate.data instanceof PhoneData) {
                    label = ((PhoneData) candidate.data).getTypeLabel();
                } else if (candidate.data instanceof SourceInfo) {
                    isDialed = false;
                    label = activity.getString(R.string.pref_title_speed_dial);
                }
                if (isDialed) {
                    ViewLoader.setHighlightedText(target, segment.reading, segment.position,
                            segment.length, holder.matchColor, label);
                } else {
                    // Without formatting, a non-empty label is placed before the match text with
                    // one space. Example: label "Mobile" puts the 7 characters "Mobile " in front.
                    highlightBuilder.clear();
                    if (!TextUtils.isEmpty(label)) {
                        highlightBuilder.append(label).append(' ');
                    }
                    target.setText(DialActivity.highlightMatch(highlightBuilder, segment.reading, segment.reading,
                            segment.position, segment.length, holder.matchColor));
                }
            }

            // The photo is shown only when photos are turned on; otherwise it stays hidden from
            // the reset above.
            if (activity.displayPhoto) {
                holder.photoView.setVisibility(View.VISIBLE);
                ViewLoader.loadContactPhoto(holder.photoView, contact, holder.photoPlaceholder,
                        holder.unknownPhotoPlaceholder);
                if (contact != null && contact.starred) {
                    holder.photoView.setTopLeftFlag(holder.starIcon);
                } else {
                    holder.photoView.setTopLeftFlag(null);
                }
                holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else if (entry instanceof Integer) {
            // Action codes: 0 add to contacts, 1 send SMS, 2 web search, 3 number filter. Code 3
            // shows only its text and hides the icon.
            int resId = (Integer) entry;

            holder.nameView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.VISIBLE);
            // CENTER_INSIDE scales the action icon down to fit the slot and never crops it, unlike
            // the photo rows.
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.photoView.setTopLeftFlag(null);

            switch (resId) {
                case 0:
                    holder.nameView.setText(R.string.add_to_contacts);
                    holder.photoView.setImageDrawable(ThemeManager.getInstance()
                            .getCurrentTheme().getDrawable2("ic_contact_insert"));
                    break;
                case 1:
                    holder.nameView.setText(R.string.menu_sms_to);
                    holder.photoView.setImageDrawable(ThemeManager.getInstance()
                            .getCurrentTheme().getDrawable2("ic_contact_sms"));
                    break;
                case 2:
                    holder.nameView.setText(R.string.search_the_web);
                    holder.photoView.setImageDrawable(ThemeManager.getInstance()
                            .getCurrentTheme().getDrawable2("ic_web_search"));
                    break;
                case 3:
                    holder.nameView.setText(R.string.text_start_number_filter);
                    holder.photoView.setVisibility(View.GONE);
                    break;
            }
        }

        return view;
    }
}
