/*
 * Grid adapter for the theme picker, drawing one cell per Theme from the activity's themes list.
 * Each cell reuses or inflates theme_select_item, sizes its thumbnail from the grid's column
 * width, and loads the theme thumbnail. It marks the theme matching the stored theme key with "1"
 * and the stored second theme with "2", each with a corner flag. Unsupported themes are drawn
 * faded.
 */
package com.cylavo.dialer;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.ReflectionHacks;
import com.cylavo.dialer.numbers.ViewLoader;
import com.cylavo.dialer.ui.ContactPhoto;
import com.cylavo.dialer.ui.ListDimens;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;

class ThemeSelectAdapter extends ArrayAdapter<Theme> {
	final ThemeSelectActivity activity;
	public ThemeSelectAdapter(ThemeSelectActivity activity) {
		super(activity, 0, activity.themes);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// The title text size is set only when a view is inflated; recycled views keep the size
		// they already have.
		if (view == null) {
			view = View.inflate(getContext(), R.layout.theme_select_item, null);
			TextView t = (TextView)view.findViewById(R.id.title);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.primaryListDimension());				
		}
		// The thumbnail width is the column width minus the cell's left and right padding.
		int w = ReflectionHacks.getColumnWidth((GridView)parent, 3) - view.getPaddingLeft() - view.getPaddingRight();
		ContactPhoto photo = (ContactPhoto)view.findViewById(R.id.thumb);
		photo.getLayoutParams().width = w;
		// The height keeps a 240:400 ratio, flipped for portrait; e.g. w=300 gives 180 in
		// landscape and 500 in portrait.
		if(activity.landscape){					
			photo.getLayoutParams().height = w * 240 / 400;
		}else{
			photo.getLayoutParams().height = w * 400 / 240;
		}
		TextView title = (TextView)view.findViewById(R.id.title);
		TextView flag = (TextView)view.findViewById(R.id.flag);
		Theme theme = getItem(position);
		ViewLoader.loadThemeThumbnail(photo, theme);
		// The first match wins, so a theme stored under both keys shows "1".
		if(TextUtils.equals(AppPrefs.getInstance().getThemeApk(), theme.getThemeKey())){
			photo.setBottomRightFlag(ThemeManager.getInstance().getCurrentTheme().getDrawable2("ic_cur_theme"));
			flag.setText("1");
		}else if(TextUtils.equals(AppPrefs.getInstance().getSecondTheme(), theme.getThemeKey())){
			photo.setBottomRightFlag(ThemeManager.getInstance().getCurrentTheme().getDrawable2("ic_cur_theme"));
			flag.setText("2");
		}else{
			// Clearing the flag and the text is needed because a recycled convertView may still
			// carry another theme's marks.
			photo.setBottomRightFlag(null);
			flag.setText(null);
		}
		title.setText(theme.getTitle());
		if(theme.isSupported()){
			photo.setAlpha(255);
			title.setTextColor(0xFFFFFFFF);
		}else{
			photo.setAlpha(180);
			title.setTextColor(0x80FFFFFF);
		}
		return view;
	}
}
