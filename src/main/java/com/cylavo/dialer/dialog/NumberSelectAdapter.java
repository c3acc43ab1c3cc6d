/*
 * Renders each row of the phone-number chooser. A row shows the number (formatted or raw), an
 * optional label, a third line set by ViewLoader.setLocalizedText, an optional checkbox, and a
 * theme icon on the row at recentIndex. Row views are reused. Each checkbox gets one
 * NumberCheckListener when it is first inflated, and later binds only change its tag and state. A
 * null checkedStates means rows without checkboxes.
 */
package com.cylavo.dialer.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylavo.dialer.R;
import com.cylavo.dialer.numbers.ActivityHelper;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.ViewLoader;
import com.cylavo.dialer.ui.ThemeManager;

import java.util.List;

/**
 * Rows are indexed in parallel across texts, numbers, labels and checkedStates, so the same
 * position must mean the same row in all of them.
 */
class NumberSelectAdapter extends ArrayAdapter {

  private final List numbers;

  private final List labels;

  private final int recentIndex;

  private final boolean[] checkedStates;

  /**
   * Read once when the adapter is built, so a preference change applies to the next adapter.
   */
  boolean formatNumbers = AppPrefs.getInstance().isFormatNumber();

  final PhoneNumberDialogFragment host;

  NumberSelectAdapter(PhoneNumberDialogFragment host,
                      Context context, int resource,
                      List texts, List numbers, List labels,
                      boolean[] checkedStates, int recentIndex) {
    super(context, resource, texts);

    this.host = host;
    this.numbers = numbers;
    this.labels = labels;
    this.checkedStates = checkedStates;
    this.recentIndex = recentIndex;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The listener is attached only on inflation, because a reused view already carries one bound
    // to the same checkedStates.
    if(convertView == null) {
      convertView = View.inflate(getContext(), R.layout.number_select_item, null);

      ((CheckBox)convertView.findViewById(R.id.checked)).
              setOnCheckedChangeListener(new NumberCheckListener(this, checkedStates));
    }

    TextView t1 = (TextView)convertView.findViewById(R.id.text1);
    TextView t2 = (TextView)convertView.findViewById(R.id.text2);
    TextView t3 = (TextView)convertView.findViewById(R.id.text3);
    
    String number = (String)numbers.get(position);
    String label = (String)labels.get(position);
    
    if(formatNumbers) {
      ViewLoader.setDialedText(t1, number, null);
    } else {
      t1.setText(number);
    }

    if(TextUtils.isEmpty(label)) {
      t2.setVisibility(View.GONE);
    } else {
      t2.setText(label);
    }

    ViewLoader.setLocalizedText(t3, number, null, true);

    CheckBox checked = (CheckBox)convertView.findViewById(R.id.checked);

    // The tag must be set before setChecked. On a reused view setChecked fires
    // NumberCheckListener, which reads this tag to find the row to update.
    checked.setTag(position);
    if(checkedStates != null) {
      checked.setChecked(checkedStates[position]);
      checked.setVisibility(View.VISIBLE);
    } else {
      checked.setVisibility(View.GONE);
    }

    // A recentIndex outside the row range, such as -1, puts the icon on no row.
    if(position == recentIndex) {
      Drawable recentDrawable = ThemeManager.getInstance().getCurrentTheme().
              getDrawable2("ic_recent");
      ActivityHelper.setDrawableBounds(t1, recentDrawable);
      t1.setCompoundDrawables(null, null, recentDrawable, null);
    } else {
      // Clearing is needed because a reused view may still show the icon it had for another row.
      t1.setCompoundDrawables(null, null, null, null);
    }

    return convertView;
  }

}
