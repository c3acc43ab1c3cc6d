/*
 * A search field with a clear button, inflated from a layout into this centred horizontal bar; the
 * text watcher and the clear button's click handler both receive this box. applyTheme restyles it
 * from the current theme, and setVisible shows it with a fade or hides it at once.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylavo.dialer.R;

public class SearchBox  extends LinearLayout {
    
    EditText searchText;
    ImageView clearButton;
    
    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ui_search_box, this);
        setGravity(Gravity.CENTER_VERTICAL);

        searchText = (EditText) findViewById(R.id.search_text);
        clearButton = (ImageView) findViewById(R.id.clear_search);
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
    }
    public void applyTheme() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        theme.applyBackground(this, "search_box");
        searchText.setTextColor(theme.getColorStateList2("search_box_text"));
        searchText.setHintTextColor(theme.getColorStateList2("search_box_hint_text"));
        clearButton.setImageDrawable(theme.getDrawable2("clear_search"));
        // For themes older than version 4 the right padding is cut by the clear icon's intrinsic
        // width, taken from the current padding; for example, a padding of 48 with a 24 px icon
        // becomes 24.
        if ( theme.getVersion() < 4 ) {
            Drawable dr = clearButton.getDrawable();
            if ( dr != null ) {
                setPadding(getPaddingLeft(), getPaddingTop(),
                        getPaddingRight() - dr.getIntrinsicWidth(), getPaddingBottom());
            }
        }
    }
    public boolean isBoxVisible() {
        // Both INVISIBLE and GONE count as hidden here.
        return getVisibility() == View.VISIBLE;
    }
    public EditText getEditText() {
        return searchText;
    }
    public void setVisible(boolean visible) {
        if ( visible ) {
            // The fade runs only on a real change from hidden to shown; hiding uses GONE with no
            // animation, so the box also gives up its layout space.
            if ( !isBoxVisible() ) {
                setVisibility(View.VISIBLE);
                startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            }
        } else {
            if ( isBoxVisible() ) {
                setVisibility(View.GONE);
            }
        }
    }
}
