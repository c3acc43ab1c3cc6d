/*
 * Lays out the nine speed-dial cells as a three-by-three grid and fills each cell from the stored
 * speed-dial numbers. The constructor inflates the cells once and wires them all to one shared
 * context-menu listener and one shared click listener, so a tap opens the menu that
 * SpeedDialContextMenuListener builds from the cell's position. applyTheme recolours the cells
 * from the current theme, and refreshEntries rebinds their text and photos. Both walk the children
 * by index, and child i shows key i + 1. onMeasure and onLayout split the padded area into thirds
 * with integer arithmetic.
 */
package com.cylavo.dialer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.ViewLoader;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.PhoneIntents;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.PhoneData;

class SpeedDialGridLayout extends ViewGroup {
    final SpeedDialActivity activity;

    public SpeedDialGridLayout(SpeedDialActivity speeddialactivity, Context context) {
        super(context);
        activity = speeddialactivity;
        SpeedDialContextMenuListener speeddialcontextmenulistener = new SpeedDialContextMenuListener(this);
        SpeedDialClickListener speeddialclicklistener = new SpeedDialClickListener(this);
        // Exactly nine cells are added. The context menu, refreshEntries and both layout methods
        // map child index i to key i + 1 and to row i / 3, column i % 3.
        for (int i = 0; i < 9; i++) {
            View view = View.inflate(context, R.layout.speed_dial_entry, null);
            view.setOnCreateContextMenuListener(speeddialcontextmenulistener);
            // Long-click is turned off, so the context menu opens only through the click
            // listener's showContextMenu call.
            view.setLongClickable(false);
            view.setOnClickListener(speeddialclicklistener);
            addView(view);
        }

    }

    void applyTheme() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            ThemeManager.getInstance().getCurrentTheme().applyBackground(view, "btn_default");
            TextView textview = (TextView) view.findViewById(R.id.key);
            TextView textview1 = (TextView) view.findViewById(R.id.name);
            TextView textview2 = (TextView) view.findViewById(R.id.number);
            ColorStateList colorstatelist = ThemeManager.getInstance().getCurrentTheme().getColorStateList2("btn_text_on_content_bg");
            textview.setTextColor(colorstatelist);
            textview1.setTextColor(colorstatelist);
            textview2.setTextColor(colorstatelist);
            // Only the first cell, key 1, gets the icon typeface and glyph in its text view.
            // refreshEntries makes that view visible only while key 1 is unassigned.
            if (i == 0) {
                TextView textview3 = (TextView) view.findViewById(R.id.text);
                textview3.setTypeface(TheApp.iconTypeface);
                textview3.setText("%");
                textview3.setTextColor(colorstatelist);
            }
        }

    }

    /**
     * Rebinds each cell from AppPrefs; the do-while with an early return is a plain loop over the
     * children. There are three cases. A blank number shows voicemail for key 1 and an add icon
     * for other keys. A number with no matching contact shows the unknown placeholder and the
     * number. A contact shows its name, type label and photo.
     */
    void refreshEntries() {
        int i = 0;
        do {
            if (i >= getChildCount())
                return;
            View view = getChildAt(i);
            ImageView imageview = (ImageView) view.findViewById(R.id.photo);
            ImageView imageview1 = (ImageView) view.findViewById(R.id.create);
            TextView textview = (TextView) view.findViewById(R.id.key);
            TextView textview1 = (TextView) view.findViewById(R.id.name);
            TextView textview2 = (TextView) view.findViewById(R.id.number);
            TextView dialpadtextview = (TextView) view.findViewById(R.id.text);
            textview.setText(String.valueOf(i + 1));
            int j = i + 1;
            String s = AppPrefs.getInstance().getSpeedDial(j);
            // The key label is set before the branch, so every case shows it.
            if (PhoneIntents.isBlankNumber(s)) {
                // An unassigned key 1 stands for voicemail
                if (j == 1) {
                    imageview.setVisibility(View.GONE);
                    dialpadtextview.setVisibility(View.VISIBLE);
                    imageview1.setVisibility(View.GONE);
                    textview1.setText(R.string.text_voicemail);
                    textview2.setText(null);
                } else {
                    imageview.setVisibility(View.GONE);
                    imageview1.setVisibility(View.VISIBLE);
                    imageview1.setImageDrawable(ThemeManager.getInstance().getCurrentTheme().getDrawable2("ic_new"));
                    textview1.setText(null);
                    textview2.setText(null);
                }
            } else {
                dialpadtextview.setVisibility(View.GONE);
                // Contacts are looked up by the number's network portion, so characters outside
                // that portion don't prevent a match.
                PhoneData phonedata = ContactDataLoader.getInstance().getPhoneEntry(PhoneNumberUtils.extractNetworkPortion(s));
                Contact contact;
                if (phonedata != null)
                    contact = phonedata.getContact();
                else
                    contact = null;
                // phonedata is non-null whenever contact is, because contact can only come from
                // it.
                if (contact == null) {
                    imageview.setVisibility(View.VISIBLE);
                    imageview.setImageDrawable(ThemeManager.getInstance().getCurrentTheme().getDrawable2("photo_placeholder_unknown"));
                    imageview1.setVisibility(View.GONE);
                    textview1.setText(null);
                    // With highlighting on, ViewLoader formats the number with no prefix.
                    // Otherwise the stored string is shown as is.
                    if (activity.highlightNumbers)
                        ViewLoader.setDialedText(textview2, s, null);
                    else
                        textview2.setText(s);
                } else {
                    imageview.setVisibility(View.VISIBLE);
                    // getPhoto(true) is the quick attempt. On null, the placeholder is shown at
                    // once and ContactPhotoLoader retries with getPhoto(false) as a small worker
                    // job, swapping the image in only if that returns a photo.
                    Drawable drawable = contact.getPhoto(true);
                    if (drawable == null) {
                        imageview.setImageDrawable(ThemeManager.getInstance().getCurrentTheme().getDrawable2("photo_placeholder"));
                        (new ContactPhotoLoader(this, contact, imageview)).start(AsyncJob.WORKER_SMALL_JOB);
                    } else {
                        imageview.setImageDrawable(drawable);
                    }
                    imageview1.setVisibility(View.GONE);
                    textview1.setText(contact.getDisplayName(AppPrefs.getInstance().isSortByLastName()));
                    // The number line is the type label, a space, then the number: a label
                    // "Mobile" and number 5551234 give "Mobile 5551234". With highlighting on, the
                    // label and space go in as ViewLoader's prefix argument instead.
                    if (activity.highlightNumbers)
                        ViewLoader.setDialedText(textview2, s, (new StringBuilder(String.valueOf(phonedata.getTypeLabel().toString()))).append(" ").toString());
                    else
                        textview2.setText((new StringBuilder(String.valueOf(phonedata.getTypeLabel().toString()))).append(" ").append(s).toString());
                }
            }
            i++;
        } while (true);
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        // Cell edges are the inner size times the column or row over three, plus padding,
        // multiplied before dividing. With a 300 by 300 view and no padding, child 4 (row 1,
        // column 1) spans 100,100 to 200,200, and child 8 spans 200,200 to 300,300. An inner width
        // of 100 gives columns 0–33, 33–66 and 66–100, so the last column takes the remainder.
        int i1 = k - i - getPaddingLeft() - getPaddingRight();
        int j1 = l - j - getPaddingTop() - getPaddingBottom();
        for (int k1 = 0; k1 < getChildCount(); k1++)
            getChildAt(k1).layout(i1 * (k1 % 3) / 3 + getPaddingLeft(), j1 * (k1 / 3) / 3 + getPaddingTop(), k1 % 3 != 2 ? i1 * ((1 + k1) % 3) / 3 + getPaddingLeft() : i1, k1 / 3 != 3 ? j1 * (1 + k1 / 3) / 3 + getPaddingTop() : j1);

    }

    @Override
    protected void onMeasure(int i, int j) {
        // The superclass sets this view's own size first, and the children are sized from that
        // size minus padding.
        super.onMeasure(i, j);
        int k = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int l = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i1 = 0; i1 < getChildCount(); i1++) {
            View view = getChildAt(i1);
            int j1 = k * (i1 % 3) / 3 + getPaddingLeft();
            int k1 = l * (i1 / 3) / 3 + getPaddingTop();
            int l1;
            if (i1 % 3 == 2)
                l1 = k;
            else
                l1 = k * ((1 + i1) % 3) / 3 + getPaddingLeft();
            int i2;
            if (i1 / 3 == 3)
                i2 = l;
            else
                i2 = l * (1 + i1 / 3) / 3 + getPaddingTop();
            // Each child is fixed to its cell's width and height from the same edge formulas as
            // onLayout, so measured and laid-out sizes agree only while the two methods are
            // changed together.
            view.measure(android.view.View.MeasureSpec.makeMeasureSpec(l1 - j1, 0x40000000), android.view.View.MeasureSpec.makeMeasureSpec(i2 - k1, 0x40000000));
        }

    }
}
