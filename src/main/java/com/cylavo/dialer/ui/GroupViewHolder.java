/*
 * Per-row cache of a group row's views and theme resources; generation ties it to
 * GroupsListAdapter's refreshCache count so outdated rows are rebuilt.
 */
package com.cylavo.dialer.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	TextView upButton, downButton, countText, nameText, descText;
	View photoFrame, groupBackground;
	ImageView[] photoViews;
	Drawable[] photoPlaceholders, groupPlaceholders;
	ColorStateList primaryTextColor, missedTextColor;
	int generation = -1;
}
