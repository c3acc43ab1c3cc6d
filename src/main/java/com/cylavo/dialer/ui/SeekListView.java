/*
 * Combines a swipeable list with a letter bar for fast scrolling and a text overlay showing the
 * chosen letter, all taken from one inflated layout. The listeners built in the constructor each
 * receive this view, so swipes, key presses, letter selections and scroll events reach it.
 * updateLetters rebuilds the bar from a query, showOverlay shows a letter for a set time, and
 * applyTheme restyles every part.
 */
package com.cylavo.dialer.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.cylavo.dialer.R;
import com.cylavo.dialer.numbers.ReflectionHacks;
import com.cylavo.search.T9Layout;

/* 
 * Wraps a SwipeListView together with:
 * 
 *  -- Fast scrolling via the letter bar and a letter overlay
 *  -- Swipe handling on the list
 *  -- Applying a theme
 */
public class SeekListView extends FrameLayout {

    static final String TAG = SeekListView.class.getName();
    
    SwipeListView listView;
    LetterBar letterBar;
    TextView overlayText;
    /**
     * One runnable instance is kept so that removeCallbacks in showOverlay can find and cancel the
     * hide that is still queued.
     */
    Runnable hideOverlayTask = new HideAnimationRunnable(this);
    String currentLetters = "";    // The currently calculated set of letters
    String lastQuery;               // The last query passed to updateLetters
    AbsListView.OnScrollListener scrollListener;
    boolean scrollPending;

    public SeekListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.ui_seek_list_view, this);
        listView = (SwipeListView) findViewById(R.id.the_list);
        overlayText = (TextView) findViewById(R.id.fast_scroll_overlay);
        letterBar = (LetterBar) findViewById(R.id.fast_scroll_bar);

        listView.setOnSwipeListener(new SwipeActionHandler(this));
        listView.setOnKeyListener(new DialKeyListener(this));
        letterBar.setOnSelectListener(new LetterSelectListener(this));
        // SwipeListView wraps this listener in its own dispatcher, and MyListView wraps that again
        // in a ForwardingScrollListener before the framework sees it.
        listView.setOnScrollListener(new SeekScrollListener(this));
        listView.setVerticalScrollBarEnabled(false);
    }
    public void applyTheme() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        theme.applyBackground(listView, "list_bg");
        listView.setDivider(theme.getDrawable2("list_divider"));
        // Themes above version 2 read the divider height from list_divider_height2 instead.
        if (theme.getVersion() > 2)
            listView.setDividerHeight(theme.getDimensionSize("list_divider_height2"));
        else
            listView.setDividerHeight(theme.getDimensionSize("list_divider_height"));
        // With the default 0 the hint has zero alpha, so MyListView's setCacheColorHint turns the
        // vertical fading edges off; only a fully opaque hint turns them on.
        listView.setCacheColorHint(theme.getColorOrDefault("list_cache_color_hint", 0));
        listView.setSelector(theme.getDrawable2("list_selector"));
        theme.applyBackground(letterBar, "seek_bar");
        theme.applyBackground(overlayText, "seek_overlay");
        letterBar.setColor(theme.getColorStateList2("seek_letter"));
        overlayText.setTextColor(theme.getColor2("seek_overlay_text"));
    }
    void showOverlay(char letter, long howLong) {
        if ( overlayText.getText().charAt(0) != letter ) {
        }
        overlayText.setText(String.valueOf(letter));
        // Drops any queued hide first, so only the timer from the latest call is left.
        overlayText.removeCallbacks(hideOverlayTask);
        if ( overlayText.getVisibility() != VISIBLE ) {
            overlayText.clearAnimation();
            overlayText.setVisibility(View.VISIBLE);
        }
        if ( howLong > 0 ) {
            overlayText.postDelayed(hideOverlayTask, howLong);
        } else {
            // A howLong of 0 or less hides the overlay straight away instead of waiting.
            hideOverlayTask.run();
        }
    }

    // Cancel any pending tap on the list before jumping to the position
    public void selectPosition(int position) {
        ReflectionHacks.cancelPendingTap(listView);
        listView.setSelection(position);
    }
    // The letter bar and the scroll bar are never shown together
    public void setFastScrollVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        letterBar.setVisibility(visible ? VISIBLE : INVISIBLE);
        listView.setVerticalScrollBarEnabled(!visible);
    }
    public boolean updateLetters(String query) {
        // Also true when both are null, so a first call with null returns false and changes
        // nothing.
        if (TextUtils.equals(lastQuery, query)) {
            // Same query as last time, nothing to update
            return false;
        }
        lastQuery = query;
        T9Layout layout = T9Layout.forLocale(query);
        String newLetters = "#" + layout.getLetters();
        if (!TextUtils.equals(newLetters, currentLetters)) {
            currentLetters = newLetters;
            // The bar is only reset when the letter set really changed; a new query that gives the
            // same letters still returns true.
            letterBar.setLetters(currentLetters);
        }
        return true;
    }
    public LetterBar getLetterBar() {
        return letterBar;
    }
    public SwipeListView getListView() {
        return listView;
    }
    SeekableAdapter getSeekableAdapter() {
        ListAdapter adapter = listView.getAdapter();
        // Unwraps one level, for instance the adapter ListView builds when header or footer views
        // are added; any other adapter type gives null.
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof SeekableAdapter) {
        	return (SeekableAdapter) adapter;
        }
        return null;
    }
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.scrollListener = l;
    }
}
