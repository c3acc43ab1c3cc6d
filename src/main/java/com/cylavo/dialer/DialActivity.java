/*
 * Runs the dialer screen: a digit field fed by the on-screen keypad and hardware keys, a list that
 * shows either the call log or search results for the typed text, a bottom button bar, and an
 * optional tab bar that filters the log by call type. onCreate wires the views to listener classes
 * that each get this activity, and onResume re-reads preferences, reapplies the theme and reloads
 * the list only when a setting that shapes it changed. reloadCallLog picks between a search job
 * and a call-log job and runs it on a background worker. Between onStart and onStop one observer
 * listens to five contact and phone caches, and the static instance and resumed fields expose the
 * live activity's state to other classes.
 */
package com.cylavo.dialer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavo.search.AccountKey;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.FeedbackPlayer;
import com.cylavo.search.LocaleUtils;
import com.cylavo.search.MatchPart;
import com.cylavo.search.PhoneIntents;
import com.cylavo.search.PhoneNumberFormatter;
import com.cylavo.contacts.CacheObserver;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.PhoneIndex;
import com.cylavo.contacts.RawContactCache;
import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.dialog.ConfirmDialogFragment;
import com.cylavo.dialer.dialog.DialogResultListener;
import com.cylavo.dialer.dialog2.DialpadResizeDialog;
import com.cylavo.dialer.dialog2.EditNumberDialog;
import com.cylavo.dialer.dialog2.MergeByDialog;
import com.cylavo.dialer.dialog2.TrialExpiryDialog;
import com.cylavo.dialer.ui.DialerKeypad;
import com.cylavo.dialer.ui.ListDimens;
import com.cylavo.dialer.ui.SlideBar;
import com.cylavo.dialer.ui.SwipeListView;
import com.cylavo.dialer.ui.Theme;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.dialer.numbers.ActivityHelper;
import com.cylavo.dialer.numbers.AppPrefs;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Dialer Activity.  
 */
public class DialActivity extends FragmentActivity implements TabHost.OnTabChangeListener, DialogResultListener {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null before the first create and after
     * the last destroy.
     */
    public static Activity instance;
    /**
     * True only between onResume and onPause; handleIntent reads it to decide whether to leave
     * after a call-log view that arrives right after a call.
     */
    public static boolean resumed = false;
    SwipeListView list;
    View focusHolder;
    EditText digitField;
    TextView geoText;
    CallLogAdapter adapter;
    View digitBar;
    ImageButton contactsButton, callButton, deleteButton;
    View showDialpadButton;
    DialerKeypad dialpad;
    SlideBar buttonBar;
    /**
     * missedCallTask is replaced on every clearMissedCalls; listTask holds the latest list job so
     * the next reloadCallLog can cancel it.
     */
    AsyncJob missedCallTask, listTask;
    /**
     * While this is null reloadCallLog does nothing; non-empty text selects a search, empty text
     * selects the call log.
     */
    String currentQuery;
    boolean landscape;
    TabWidget tabWidget;
    TabHost tabHost;
    TelephonyManager telephonyManager;
    /**
     * Set to true before each reload caused by a tab change, a merge change or hiding the tabs.
     */
    boolean scrollToTopOnResult = true;
    boolean hasWallpaper = false;
    
    View.OnClickListener clickListener = new DialerClickListener(this);
    
    ArrayList results = new ArrayList();
    int mode = AppPrefs.getInstance().getClickItemActionDialer(); // 1: a tap calls, a swipe views
    /**
     * Compared against the stored preference in onResume and in onDialogResult; a difference
     * triggers a reload.
     */
    int mergeBy = AppPrefs.getInstance().getMergeBy();
    boolean relativeTime = AppPrefs.getInstance().isRelativeTime();    
    boolean displayTime = AppPrefs.getInstance().isDisplayTime();
    boolean sortByLastName = AppPrefs.getInstance().isSortByLastName();
    boolean displayPhoto = AppPrefs.getInstance().isDisplayPhoto();
    /**
     * Attached as a text watcher only while formatNumber is true; onResume adds or removes it when
     * that preference flips.
     */
    PhoneNumberFormatter numberFormatter = new PhoneNumberFormatter(TheApp.countryIso);
    /**
     * Created in onResume, stopped and dropped in onPause, and handed to the dialpad in between.
     */
    FeedbackPlayer feedback = null;
    /**
     * Incremented each time onResume reapplies the digit text size.
     */
    int fontRefreshCount;
    /**
     * Last theme applied; applySkin compares by reference and skips all work when it is the same
     * object.
     */
    Theme currentSkin = null;
    /**
     * Registered for call-state changes in onCreate and unregistered in onDestroy.
     */
    PhoneStateListener phoneListener = new CallStateListener(this);
    
    /**
     * If user issued a keyword with a speed dial telling us it is not yet
     * assigned, we don't display the not-assigned message for the rest.
     */
    boolean speedDialNotAssigned = false;
    /**
     * Only set in onResume, so it stays false until the first resume.
     */
    boolean colorCalls;
    /**
     * 0 means all call types; otherwise a Calls type constant set by onTabChanged. The merge menu
     * item is enabled only at 0.
     */
    int filter = 0;
    /**
     * True only while pressKey edits the field directly.
     */
    boolean updatingDigits = false;
    /**
     * locale and hwAccel are snapshots taken when the activity is built; onResume refreshes the
     * activity when either no longer matches.
     */
    Locale locale = LocaleUtils.getCurrentLocale();
    boolean hwAccel = AppPrefs.getInstance().isHwAccel();
    
    /**
     * These four snapshots, together with mergeBy, are compared in onResume; any mismatch reloads
     * the list.
     */
    int additionalFields = AppPrefs.getInstance().getAdditionalFields(); 
    int filterSortOption = AppPrefs.getInstance().getFilterSortOption();
    boolean ignoreDisplayOptions = AppPrefs.getInstance().isIgnoreDisplayOptions();
    boolean hangulRomanized = AppPrefs.getInstance().isHangulRomanized();
    /**
     * Compared in onResume to decide whether the digit text must be resized.
     */
    int textSize = AppPrefs.getInstance().getTextSize();
    boolean formatNumber = AppPrefs.getInstance().isFormatNumber();
	/**
	 * Added to five caches in onStart, removed in onStop, and un-suspended in onResume.
	 */
	CacheObserver observer = new CallLogObserver(this);
	/**
	 * Last dialpad position applied (1 center, 2 left, anything else right); layoutDialpad uses it
	 * as the start of the slide animation.
	 */
	int dialpadPosition = AppPrefs.getInstance().getDialpadPosition();
    /**
     * Cleared by clearMissedCalls. When true, onPause drops the exit transition and onStop starts
     * this activity again.
     */
    boolean finishOnStop = false;
    
    /**
     * Appends full to text and colours the stretch of full that covers query characters start to
     * end-1. pos counts how many query characters have been matched in order, start_ is the index
     * in full where pos first reaches start+1, and end_ is one past the index where pos reaches
     * end. Example: query "ab", full "xaby", start 0, end 2: 'a' at 1 gives start_=1, 'b' at 2
     * gives end_=3, so "ab" is coloured. If either bound is never found, full is appended without
     * a span.
     */
    public static SpannableStringBuilder highlightMatch(SpannableStringBuilder text, String query,
            String full, int start, int end, int color) {
        int end_ = -1;
        int start_ = -1;
        for (int i=0,pos=0; i < full.length(); i++) {
            if (query.charAt(pos) == full.charAt(i))
                pos++;
            if (start_ == -1 && pos == start+1)
                start_ = i;
            if (pos == end) {
                end_ = i+1;
                break ;
            }
        }
        // Offsets in full are shifted by the length text had before the append.
        int l = text.length();
        text.append(full);
        if (start_>=0 && end_>=0)
            text.setSpan(new ForegroundColorSpan(color), start_+l, end_+l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
    
    /**
     * Appends each part's reading, separated by a space, and colours the range from position up to
     * length within that reading, so length acts as an end index. With empty starting text,
     * readings "kim" (0..2) and "lee" (1..3) give "kim lee" with spans [0,2) and [5,7). A part
     * whose length is not above position gets no span.
     */
    public static SpannableStringBuilder appendSegments(SpannableStringBuilder text, MatchPart[] parts, int color) {
        int l = text.length();
        for (MatchPart s: parts) {
            if (text.length() > 0)
                text.append(' ');
            text.append(s.reading);
            if (s.length > s.position) {
                text.setSpan(new ForegroundColorSpan(color), 
                        s.position+l,
                        s.length+l,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Moves l past this reading and the space that the next part will add.
            l += s.reading.length()+1;
        }
        
        return text;
    }
    

    
    /**
     * Builds the secondary label for a call-log row; duration is in seconds, as
     * DateUtils.formatElapsedTime expects. sb is scratch space: the elapsed-time string is
     * formatted into it, then sb is emptied and reused for the label, so for connected calls the
     * returned value is sb itself. Example: an outgoing call of 75 seconds gives the outgoing
     * text, a space and "1:15".
     */
    public static CharSequence getCallLogLabel(Context context, StringBuilder sb, int callLogType, long duration) {
        CharSequence text;
        switch (callLogType) {
            case Calls.OUTGOING_TYPE:
                if (duration > 0) {
                    String lengthDisplay = DateUtils.formatElapsedTime(sb, duration);
                    sb.setLength(0);
                    text = sb.append(context.getText(R.string.text_calllog_outgoing)).append(' ')
                        .append(lengthDisplay);
                } else {
                    // An outgoing call with no duration gets the unconnected label.
                    text = context.getText(R.string.text_calllog_outgoing_unconnected);
                }
                break;
            case Calls.MISSED_TYPE:
                text = context.getText(R.string.text_calllog_missed);
                break;
            case Calls.INCOMING_TYPE:
                if (duration > 0) {
                    String lengthDisplay = DateUtils.formatElapsedTime(sb, duration);
                    sb.setLength(0);
                    text = sb.append(context.getText(R.string.text_calllog_incoming)).append(' ')
                        .append(lengthDisplay);
                } else {
                    // An incoming call with no duration gets the rejected label.
                    text = context.getText(R.string.text_calllog_rejected);
                }
                break;
            default: 
                // Any other type, such as a type value this switch does not list, falls back to
                // the edit-contact label.
                text = context.getText(R.string.text_calllog_edit_contact); 
                break;
        }
        return text;
    }

	/**
	 * Each # in the templates is replaced using replaceAll, which is regex-based; a contact without
	 * a number puts nothing in its place. The event starts and ends at the current time. Failures,
	 * such as no app handling the intent, are ignored.
	 */
	public static void addCalendarEvent(Context context, String name, String number) {
    	// quoteReplacement makes '$' and '\' in the name count as literal text rather than group
    	// references.
    	String title = AppPrefs.getInstance().getAppointmentTitle().replaceAll("#", Matcher.quoteReplacement(name));
    	String desc = AppPrefs.getInstance().getAppointmentDesc().replaceAll("#", Matcher.quoteReplacement(number == null ? "" : number));
		try {
			// An edit intent on the calendar event item type, carrying title, description and
			// start and end times as extras.
			Intent event = new Intent(Intent.ACTION_EDIT);
			event.setType("vnd.android.cursor.item/event");
			event.putExtra("title", title);
			event.putExtra("description", desc);
			long now = System.currentTimeMillis();
			event.putExtra("beginTime", now);
			event.putExtra("endTime", now);
			context.startActivity(event);
		} catch (final Exception e) {
		}
	}

    /**
     * True only for KEYCODE_CALL; onKeyDown uses it to turn an unhandled call key into a click on
     * the call button.
     */
    public static boolean isCallKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_CALL:
                return true;
            default:
                return false;
        }
    }

    /**
     * The support FragmentManager, under the three names the listeners call.
     */
    FragmentManager getFragmentHost() {
        return getSupportFragmentManager();
    }

    FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    FragmentManager getHost() {
        return getSupportFragmentManager();
    }
    

    /**
     * Speed-dial slots are 1..99 without multiples of 10, so 0, 10, 20 and anything above 99 are
     * ignored. An empty slot 1 calls voicemail. Any other empty slot first shows a toast and sets
     * speedDialNotAssigned; a second try before the next onResume opens SpeedDialActivity on page
     * 1 for two-digit slots and page 0 for one-digit ones. Example: empty slot 23 pressed twice
     * opens page 1.
     */
    void dialSpeedDial(int speed) {
        if (speed > 99 || (speed %10) == 0)
            return ;
        String number = AppPrefs.getInstance().getSpeedDial(speed);
        if (PhoneIntents.isBlankNumber(number)) {
            if (speed == 1)
                PhoneIntents.callVoicemail(this);
            else {
                if (speedDialNotAssigned) {
                    startActivity(new Intent(this, SpeedDialActivity.class)
                        .putExtra("page", speed>9?1:0));
                } else {
                    Toast.makeText(this, getString(R.string.text_speed_dial_not_assigned
                        ,String.valueOf(speed)), Toast.LENGTH_SHORT).show();
                    speedDialNotAssigned = true;
                }
            }
        } else
            PhoneIntents.placeCall(this, number, true);
    }

    /**
     * Applies an incoming intent to the digit field. Only when the intent came through onNewIntent
     * does it pop up the dialpad (if that preference is on) and post a runnable that focuses the
     * first list item after layout.
     */
    void handleIntent(Intent intent, boolean fromNewIntent) {
        if (fromNewIntent) {
            if (AppPrefs.getInstance().isAutoPopupDialpad())
                setDialpadVisible(true, false);
            list.post(new FocusFirstItemRunnable(this));
        }    
        String action = intent.getAction();
        if (action==null) {
            // No action, MAIN and any action not handled below all empty the field.
            digitField.setText(null);
        } else if (action.equals("private.returnback")) {
            // The relaunch from onStop only sets the fade-in transition and keeps the typed
            // digits.
            overridePendingTransition(android.R.anim.fade_in, 0);
        } else if (action.equals(Intent.ACTION_MAIN)) {
            digitField.setText(null);
            TrialExpiryDialog.showIfNeeded(getSupportFragmentManager());
        } else if (action.equals(Intent.ACTION_VIEW)) {
            if (Calls.CONTENT_TYPE.equals(intent.getType())) { 
                digitField.setText(null);
                // Example: a call that ended 3000 ms ago is inside the 5000 ms window, so while
                // the view-on-call-end preference is off and the screen is not already resumed,
                // the dialer leaves instead of showing the log.
                if (System.currentTimeMillis()-CommonReceiver.getLastCallEndTime(this)<5000
                    && !AppPrefs.getInstance().isViewCallsOnCallEnd()
                    && !resumed) {
                    // Below API 19 the task is sent to the background; from API 19 on the activity
                    // is finished.
                    if (Build.VERSION.SDK_INT < 19)
                        moveTaskToBack(true);
                    else
                        finish();
                }
            } else if (intent.getData() != null) {
                String number = null;
                try {
                    // Any failure leaves number null, and setDigits(null) then just empties the
                    // field.
                    number = PhoneNumberUtils.getNumberFromIntent(intent, this);
                } catch (Exception e) {}
                setDigits(number);
            } else
                digitField.setText(null);
        } else if (action.equals(Intent.ACTION_DIAL)) {
            if (intent.getData() != null) {
                String number = null;
                try {
                    number = PhoneNumberUtils.getNumberFromIntent(intent, this);
                } catch (Exception e) {}
                setDigits(number);
            } else
                digitField.setText(null);
        } else {
            digitField.setText(null);
        }
    }


   
    
    /**
     * Will nudge button bar to correct position if alignment is changed
     * by pressing align option.
     */
    void layoutDialpad(boolean animate) {
        // In landscape the button bar keeps its own layout and is not resized or moved with the
        // dialpad.
        if (landscape)
            return ;
        // The bar's first child is made as wide as the dialpad minus the bar's side padding, so
        // the row lines up with the keys.
        buttonBar.getChildAt(0).getLayoutParams().width = dialpad.getCurrentWidthPixel()-
            buttonBar.getPaddingRight()
            -buttonBar.getPaddingLeft();
        int pos = dialpad.getPosition();
        // pos 1 centres the row, 2 puts it on the left and any other value on the right.
        buttonBar.setGravity(pos==1? Gravity.CENTER_HORIZONTAL:(pos==2?Gravity.LEFT:Gravity.RIGHT));
        if (animate && dialpadPosition != pos) {
            // diff is the free horizontal space beside the row. The animation starts diff pixels
            // away and slides back to 0, so the row seems to move from its old place. Example with
            // diff 100: left to right starts at -100, left to centre at -50, centre to right at
            // -50, centre to left at +50, right to centre at +50, right to left at +100.
            int diff = buttonBar.getWidth()
                -buttonBar.getPaddingLeft()-buttonBar.getPaddingRight()
                -buttonBar.getChildAt(0).getLayoutParams().width;
            if (dialpadPosition==2) {
                if (pos==0) 
                    diff = -diff;
                else
                    diff = -(diff/2);
            } else if (dialpadPosition==1) {
                if (pos==0)
                    diff = diff/2-diff;
                else
                    diff = diff/2;
            } else {
                if (pos==1)
                    diff = diff-diff/2;
            }
            if (diff!=0) {
                TranslateAnimation ta = new TranslateAnimation(diff, 0, 0, 0);
                ta.setDuration(300);
                buttonBar.getChildAt(0).startAnimation(ta);
            }
        }
        // Stored even when animate is false, so the next animated move starts from the true
        // position.
        dialpadPosition = pos;
        buttonBar.requestLayout();
    }

    /**
     * Typing keys become one character that replaces the current selection. Any other key code is
     * sent to the field as a down and an up event, so the field handles it itself.
     */
    void pressKey(int keyKode) {
        String c = null;
        switch (keyKode) {
            case KeyEvent.KEYCODE_0: c = "0"; break;
            case KeyEvent.KEYCODE_1: c = "1"; break;
            case KeyEvent.KEYCODE_2: c = "2"; break;
            case KeyEvent.KEYCODE_3: c = "3"; break;
            case KeyEvent.KEYCODE_4: c = "4"; break;
            case KeyEvent.KEYCODE_5: c = "5"; break;
            case KeyEvent.KEYCODE_6: c = "6"; break;
            case KeyEvent.KEYCODE_7: c = "7"; break;
            case KeyEvent.KEYCODE_8: c = "8"; break;
            case KeyEvent.KEYCODE_9: c = "9"; break;
            case KeyEvent.KEYCODE_STAR: c = "*"; break;
            case KeyEvent.KEYCODE_POUND: c = "#"; break;
            case KeyEvent.KEYCODE_COMMA: c = ","; break;
            case KeyEvent.KEYCODE_SEMICOLON: c = ";"; break;
        }
        if (c==null) {
            digitField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyKode));
            digitField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyKode));
        }  else {
            updatingDigits = true;
            Editable ed = digitField.getEditableText();
            // min and max turn a backwards selection into an ordinary start..end range.
            int start = Math.min(Selection.getSelectionStart(ed), Selection.getSelectionEnd(ed));
            int end = Math.max(Selection.getSelectionStart(ed), Selection.getSelectionEnd(ed));
            // Collapsing the selection to its end before the replace leaves the cursor just after
            // the inserted character.
            Selection.setSelection(ed, end);
            ed.replace(start, end, c);
            updatingDigits = false;
        }
        // Once the cursor reaches the end, the field goes back to TYPE_NULL (API 11+) and loses
        // focus. This undoes the selectable mode that setDigits turns on.
        if (digitField.getSelectionEnd() == digitField.length()) {
            if (Build.VERSION.SDK_INT >= 11)
                digitField.setInputType(InputType.TYPE_NULL);
            digitField.clearFocus();
        }
    }

    
    @Override
    public void onDialogCancelled(BaseDialogFragment dialog) {
    }

    /**
     * Dismissing the resize dialog applies the stored size and position with the same steps as a
     * positive result, so the dialpad matches the preferences on both paths.
     */
    @Override
    public void onDialogDismissed(BaseDialogFragment dialog) {
        if (dialog instanceof DialpadResizeDialog) {
            dialpad.updateSize(AppPrefs.getInstance().getDialpadWidth(), AppPrefs.getInstance().getDialpadHeight());
            dialpad.moveTo(AppPrefs.getInstance().getDialpadPosition(), true);
            layoutDialpad(true);
        }
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, int action) {
        // Only the positive button acts; other results are ignored.
        if (action==DialogInterface.BUTTON_POSITIVE) {
            if (dialog instanceof EditNumberDialog) {
                // Only the first chosen number goes into the field.
                setDigits((CharSequence) ((EditNumberDialog)dialog).getChosenNumbers().get(0));
            } else if (dialog instanceof MergeByDialog) {
                int mb = AppPrefs.getInstance().getMergeBy();
                // The list is reloaded only when the merge setting actually changed.
                if (mb!=mergeBy) {
                    mergeBy = mb;
                    scrollToTopOnResult = true;
                    reloadCallLog(true);
                }
            } else if (dialog instanceof DialpadResizeDialog) {
                dialpad.updateSize(AppPrefs.getInstance().getDialpadWidth(), AppPrefs.getInstance().getDialpadHeight());
                dialpad.moveTo(AppPrefs.getInstance().getDialpadPosition(), true);
                layoutDialpad(true);
            }
        }
    }

    /**
     * Puts a number in the field with the cursor at the start and gives the field focus. From API
     * 11 on the field becomes plain text without suggestions and selectable, so the cursor can be
     * moved inside the number; pressKey switches it back once the cursor reaches the end. Null
     * digits empty the field.
     */
    @SuppressLint("NewApi")
	void setDigits(CharSequence digits) {
		digitField.setText(digits);
		digitField.setSelection(0);
		digitField.requestFocus();
        if (Build.VERSION.SDK_INT >= 11) {
			digitField.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			digitField.setTextIsSelectable(true);
		}
    }

    /**
     * Showing the tabs anchors the list's parent below the tab host and reapplies the current
     * tab's filter; in landscape it also hides the dialpad. Hiding removes the anchor (rule 0),
     * resets filter to 0 (all calls) and reloads.
     */
    void setTabBarVisible(boolean v) {
        if (v) {
            if (tabHost.getVisibility() != View.VISIBLE) {
                tabHost.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams)((View)list.getParent()).getLayoutParams())
                    .addRule(RelativeLayout.BELOW, tabHost.getId());
                list.getParent().requestLayout();
                // onTabChanged sets filter from the selected tab and reloads the list.
                onTabChanged(tabHost.getCurrentTabTag());
                
                // in landscape, hide the dialpad to leave more room for the list
                if (landscape)
                    setDialpadVisible(false, true);
            }
        } else {
            if (tabHost.getVisibility() == View.VISIBLE) {
                tabHost.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams)((View)list.getParent()).getLayoutParams())
                    .addRule(RelativeLayout.BELOW, 0);
                list.getParent().requestLayout();
                filter = 0;
                scrollToTopOnResult = true;
                reloadCallLog(true);
            }
        }
    }

    /**
     * The call and delete buttons are shown only while the dialpad is shown; the show-dialpad
     * button is shown only while it is hidden.
     */
    void setDialpadVisible(boolean v, boolean anim) {
        if (v) {
            dialpad.show(anim);
            showDialpadButton.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            dialpad.hide(anim);
            showDialpadButton.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
    }
    


    @Override
    public void onBackPressed() {
        // Back closes the tab bar first, then the dialpad if that option is on, then sends the
        // task to the background while the app is kept in memory or has a status-bar shortcut.
        // Only otherwise does it take the default action.
        if (tabHost.getVisibility()==View.VISIBLE)
            setTabBarVisible(false);
        else if (AppPrefs.getInstance().isCloseDialpadOnBack() 
            && dialpad.getVisibility()==View.VISIBLE)
            setDialpadVisible(false, true);
        else if (AppPrefs.getInstance().isKeepInMemory()
            || AppPrefs.getInstance().getShortcutInStatusBar() != 0)
            moveTaskToBack(true);
        else
            super.onBackPressed();
    }


    /**
     * A menu item that carries an intent starts it and counts as handled even if the start throws;
     * items without one go to the default handling.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = item.getIntent();
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (Exception e) {}
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    /**
     * Returns false, doing nothing, when the current theme is the same object as the last one
     * applied. Otherwise it restyles every themed view and returns true, and onResume then
     * recomputes the text sizes.
     */
    boolean applySkin() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        if (currentSkin == theme)
            return false;
        currentSkin = theme;
        // The window background is chosen in onCreate according to hasWallpaper. When the theme's
        // wallpaper setting disagrees with that choice, the activity is refreshed rather than only
        // toggling the flag.
        if (theme.getBoolean2("show_wallpaper")) {
            if (hasWallpaper) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
            } else {
              	ActivityHelper.refreshActivity(this, false);
            }
        } else if (hasWallpaper)
            ActivityHelper.refreshActivity(this, false);
        else
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);

        theme.applyBackground(((ViewGroup)findViewById(android.R.id.content)).getChildAt(0), "content_bg");
        theme.applyBackground(list, "list_bg");
        list.setDivider(theme.getDrawable2("list_divider"));
        // Themes above version 2 use the second divider-height key.
        if (theme.getVersion()>2)
            list.setDividerHeight(theme.getDimensionSize("list_divider_height2"));
        else
            list.setDividerHeight(theme.getDimensionSize("list_divider_height"));
        list.setCacheColorHint(theme.getColorOrDefault("list_cache_color_hint", 0));
        list.setSelector(theme.getDrawable2("list_selector")); 
        TextView text = (TextView)showDialpadButton.findViewById(R.id.text);
        text.setTextColor(theme.getColorStateList2("btn_text_show_dialpad"));
        Drawable d = theme.getDrawable2("ic_dialer");
        ActivityHelper.setDrawableBounds(text, d);
        text.setCompoundDrawables(d,null,null,null);
        
        theme.applyBackground(callButton, "btn_call");
        callButton.setImageDrawable(theme.getDrawable2("ic_btn_call"));
        
        theme.applyBackground(buttonBar, "dialer_bottom_bar");
        
        // update skin according to selection
        theme.applyBackground(contactsButton, "btn_contact");
        theme.applyBackground(deleteButton, "btn_delete");
        theme.applyBackground(showDialpadButton, "btn_show_dialpad");
        contactsButton.setImageDrawable(theme.getDrawable2("ic_contact"));
        deleteButton.setImageDrawable(theme.getDrawable2("ic_delete"));
        
        if (landscape) {
            if (!theme.getBoolean2("show_digit_bar_in_landscape"))
                Theme.setViewBackground(digitBar, null);
            else
                theme.applyBackground(digitBar, "digit_bar");
            // In landscape the show-dialpad button's parent gets a width taken from the display's
            // heightPixels minus the bar's right padding, and the bar's left padding.
            View ll = (View) showDialpadButton.getParent();
        	ll.getLayoutParams().width = getResources().getDisplayMetrics().heightPixels-
        			buttonBar.getPaddingRight();
        	ll.setPadding(buttonBar.getPaddingLeft(), ll.getPaddingTop(), 
        			ll.getPaddingRight(), ll.getPaddingBottom());
        } else
            theme.applyBackground(digitBar, "digit_bar");
        
        int color = theme.getColor2("dial_digit");
        digitField.setTextColor(color);
        // The mask keeps the RGB and only the top bit of alpha. An opaque 0xFF202020 becomes the
        // half-transparent 0x80202020, while any alpha below 0x80 drops to 0.
        geoText.setTextColor((color & 0x80ffffff));
        
        int margin = theme.getDimensionOffset("dialer_bottom_btn_margin");;
        ((LinearLayout.LayoutParams)contactsButton.getLayoutParams()).leftMargin = margin;
        ((LinearLayout.LayoutParams)contactsButton.getLayoutParams()).rightMargin = margin;
        ((LinearLayout.LayoutParams)deleteButton.getLayoutParams()).leftMargin = margin;
        ((LinearLayout.LayoutParams)deleteButton.getLayoutParams()).rightMargin = margin;
        ((LinearLayout.LayoutParams)showDialpadButton.getLayoutParams()).rightMargin = margin;
        
        theme.applyBackground(tabWidget, "tab_bar");
        boolean iconedTab = theme.getBoolean2("iconed_tab");
        ColorStateList textColor = theme.getColorStateList2("tab_text");
        // The first and last tab indicators get their own backgrounds and all others the middle
        // one. The icons set below expect at least three tabs, which onCreate adds.
        for (int i=0;i<tabWidget.getChildCount();i++) {
            View indicator = tabWidget.getChildAt(i);
            if (i == 0)
                theme.applyBackground(indicator , "tab_first");
            else if (i == tabWidget.getChildCount()-1)
                theme.applyBackground(indicator, "tab_last");
            else
                theme.applyBackground(indicator, "tab_middle");
            ((TextView) indicator.findViewById(R.id.text)).setTextColor(textColor);
            indicator.findViewById(R.id.text).setVisibility(iconedTab? View.GONE : View.VISIBLE);
            indicator.findViewById(R.id.image).setVisibility(iconedTab? View.VISIBLE : View.GONE);
        }
        
        ((ImageView) tabWidget.getChildAt(0).findViewById(R.id.image))
            .setImageDrawable(theme.getDrawable2("ic_tab_call_missed"));
        ((ImageView) tabWidget.getChildAt(1).findViewById(R.id.image))
            .setImageDrawable(theme.getDrawable2("ic_tab_call_incoming"));
        ((ImageView) tabWidget.getChildAt(2).findViewById(R.id.image))
            .setImageDrawable(theme.getDrawable2("ic_tab_call_outgoing"));
        
        
        // In equal mode contacts, call and delete each get weight 1 and show-dialpad gets weight
        // 2; otherwise contacts and delete take their own width and only call and show-dialpad
        // share what is left.
        if (theme.getBoolean2("dialer_bottom_btn_equal")) {
            ((LinearLayout.LayoutParams)contactsButton.getLayoutParams()).width = 0;
            ((LinearLayout.LayoutParams)contactsButton.getLayoutParams()).weight = 1.0f;
            
            ((LinearLayout.LayoutParams)callButton.getLayoutParams()).width = 0;
            ((LinearLayout.LayoutParams)callButton.getLayoutParams()).weight = 1.0f;
            
            ((LinearLayout.LayoutParams)deleteButton.getLayoutParams()).width = 0;
            ((LinearLayout.LayoutParams)deleteButton.getLayoutParams()).weight = 1.0f;
            
            ((LinearLayout.LayoutParams)showDialpadButton.getLayoutParams()).width = 0;
            ((LinearLayout.LayoutParams)showDialpadButton.getLayoutParams()).weight = 2f;
        } else {
            ((LinearLayout.LayoutParams)contactsButton.getLayoutParams()).width = LinearLayout.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams)contactsButton.getLayoutParams()).weight = 0f;
            
            ((LinearLayout.LayoutParams)callButton.getLayoutParams()).width = 0;
            ((LinearLayout.LayoutParams)callButton.getLayoutParams()).weight = 1.0f;
            
            ((LinearLayout.LayoutParams)deleteButton.getLayoutParams()).width = LinearLayout.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams)deleteButton.getLayoutParams()).weight = 0f;
            
            ((LinearLayout.LayoutParams)showDialpadButton.getLayoutParams()).width = 0;
            ((LinearLayout.LayoutParams)showDialpadButton.getLayoutParams()).weight = 1.0f;
        }
        
        return true;
    }
    
    @Override
    protected void onCreate(Bundle state) {
        // The theme is read before super.onCreate so the window background can be made transparent
        // before any content is set.
        ThemeManager.getInstance().updateCurrentTheme();
        if (ThemeManager.getInstance().getCurrentTheme().getBoolean2("show_wallpaper")) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            hasWallpaper = true;
        }
        super.onCreate(state);
        ActivityHelper.enableHardwareAcceleration(this);
        setContentView(R.layout.dialer);
        // Published only after setContentView, once the layout has been inflated.
        instance = this;
        landscape = getResources().getBoolean(R.bool.is_landscape);
        list = (SwipeListView) findViewById(R.id.list);
        adapter = new CallLogAdapter(this);
        list.setAdapter(adapter);
        digitField = (EditText) findViewById(R.id.dial_digit);
        geoText = (TextView) findViewById(R.id.dial_digit_geo);
        digitBar = findViewById(R.id.dial_digit_frame);
        contactsButton = (ImageButton) findViewById(R.id.show_contacts);
        callButton = (ImageButton) findViewById(R.id.call);
        deleteButton = (ImageButton) findViewById(R.id.delete);
        showDialpadButton = findViewById(R.id.show_dialpad);
        dialpad = (DialerKeypad) findViewById(R.id.dialpad);
        buttonBar = (SlideBar) findViewById(R.id.buttons);
        focusHolder = findViewById(R.id.focus_holder);
        
        buttonBar.setOnGestureListener(new DialGestureListener(this));
        tabHost = (TabHost)findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabWidget = tabHost.getTabWidget();
        // 0 turns the tab dividers off.
        if (Build.VERSION.SDK_INT >= 11)
        	tabWidget.setShowDividers(0);
        
        // Tab tags must match the strings checked in onTabChanged. All tabs share one dummy
        // content view and only set filter.
        for (String[] lbl : new String[][] {
                new String[] { "missed", getString(R.string.text_calllog_missed)},
                new String[] { "incoming", getString(R.string.text_calllog_incoming)},
                new String[] { "outgoing", getString(R.string.text_calllog_outgoing)},
        
        }) {
            View v = View.inflate(this, R.layout.tab_indicator, null);
            ((TextView)v.findViewById(R.id.text)).setText(lbl[1]);
            v.setContentDescription(lbl[1]);
            tabHost.addTab(tabHost.newTabSpec(lbl[0])
                .setIndicator(v)
                .setContent(R.id.dummy_tab_content));                
        }
        tabHost.setOnTabChangedListener(this);
        
        list.setOnSwipeListener(new DialSwipeListener(this));
        list.setOnCreateContextMenuListener(new DialContextMenuListener(this));
        list.setOnItemSelectedListener(new DialSpinnerSelectionListener(this));
        list.setOnItemClickListener(new DialListItemClickListener(this));
        list.setOnScrollListener(new DialListScrollListener(this));

        // no input method for the digit field
        digitField.setInputType(InputType.TYPE_NULL);
        
        // The touch listener is attached only from API 11 on, the same level from which setDigits
        // makes the field selectable.
        if (Build.VERSION.SDK_INT >= 11)
        digitField.setOnTouchListener(new DigitTouchListener(this));

        // Added before DialTextChangeHandler, so on each change the formatter runs before that
        // handler.
        if (formatNumber)
            digitField.addTextChangedListener(numberFormatter);
        digitField.addTextChangedListener(new DialTextChangeHandler(this));
        
        TouchFeedbackListener ol = new TouchFeedbackListener(this);
        showDialpadButton.setOnTouchListener(ol);
        showDialpadButton.setOnClickListener(new ShowDialpadClickListener(this));
        
        ListKeyListener spc = new ListKeyListener(this);
        list.setOnKeyListener(spc);

        callButton.setOnTouchListener(ol);
        callButton.setOnLongClickListener(new DialLongClickListener(this));
        callButton.setOnClickListener(new DialButtonListener(this));
        deleteButton.setOnTouchListener(ol);
        deleteButton.setOnClickListener(new BackspaceClickListener(this));
        deleteButton.setOnLongClickListener(new ClearLongClickListener(this));

        contactsButton.setOnClickListener(new HideDialpadClickListener(this));
        contactsButton.setOnLongClickListener(new ToggleContactsLongClickListener(this));
        
        dialpad.setClickable(true);
        dialpad.setOnEventListener(new DialPadSwipeListener(this));
        
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The service can be missing, as on devices without telephony, so listening only starts
        // when one was returned.
        if (telephonyManager != null)
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        

        // Restored state wins over the auto-popup preference: the dialpad defaults to visible and
        // the tab bar to hidden.
        if (state != null) {
            setDialpadVisible(state.getBoolean("dialpad_visible", true), false);
            if (state.getBoolean("filter_call_tab_visible", false))
                setTabBarVisible(true);
        } else if (AppPrefs.getInstance().isAutoPopupDialpad())
            setDialpadVisible(true, false);

        
        // false, so the launch intent gets no dialpad pop-up or list focusing.
        handleIntent(getIntent(), false);
    }

    @Override 
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.dialer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Listening stops before instance is cleared.
        if (telephonyManager != null)
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        instance = null;
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // System keys go to the default handling first; an unhandled call key clicks the call
        // button. All other keys go straight to the digit field.
        if (event.isSystem()) {
            if (!super.onKeyDown(keyCode, event)) {
                if (DialActivity.isCallKey(keyCode)) {
                    callButton.performClick();
                    return true;
                }
                return false;
            }
            return true;
        } else
            return digitField.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // Repeated keys are routed the same way as in onKeyDown, minus the call-key case.
        if (event.isSystem())
            return super.onKeyMultiple(keyCode, repeatCount, event);
        else
            return digitField.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent, true);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to the default handler's result, handled or not.
        int id = item.getItemId();
        
        if (id == R.id.show_contacts)
            openContacts(false, false);
        else if (id == R.id.paste_number) 
            pasteNumber();
        else if (id == R.id.about)
            startActivity(new Intent(this, AboutActivity.class));
        else if (id == R.id.preferences)
            startActivity(new Intent(this, PrefActivity.class));
        else if (id == R.id.speeddial)
            startActivity(new Intent(this, SpeedDialActivity.class));
        else if (id == R.id.clear_calllogs)
            ConfirmDialogFragment.show(getSupportFragmentManager(), getString(R.string.menu_clear_calllogs),                
                getString(R.string.message_clear_calllogs), 
                getString(android.R.string.ok), getString(android.R.string.cancel),
                null, new ConfirmClearDialogListener(this));
        else if (id == R.id.merge_item) {
            MergeByDialog.createMergeByDialog(
                getSupportFragmentManager());
        } else if (id == R.id.filter_calls) {
            // Toggles the tab bar on and off.
            if (tabHost.getVisibility() == View.VISIBLE)
                setTabBarVisible(false);
            else
                setTabBarVisible(true);
        }      
        
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Clears the flag first so handleIntent sees the screen as no longer resumed.
        resumed = false;
        if (AppPrefs.getInstance().isCheckClipboard()) {
            try {
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence text = cm.getText();
                // A clipboard text of 1 to 29 characters is stored as the last one seen, so
                // onResume will not paste the same text again. A null text throws here and is
                // dropped by the catch.
                if (text.length() > 0 && text.length() < 30) {
                    AppPrefs.getInstance().setLastNumberInClipboard(text.toString());
                }
            } catch (Exception e) {}
        }
        if (finishOnStop)
            overridePendingTransition(0,0);
        // The feedback player is stopped and detached from the dialpad, and onResume creates a
        // fresh one.
        if (feedback != null) {
            feedback.stop();
            feedback = null;
        }
        dialpad.setFeedback(null);
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
            
        // Paste is enabled only when the clipboard has text.
        MenuItem pn = menu.findItem(R.id.paste_number);
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        pn.setEnabled(cm.hasText());
        
        MenuItem mi = menu.findItem(R.id.filter_calls);
        // Filtering by call type is offered only while the field is empty, and the title tells
        // whether choosing it will show or hide the tabs.
        mi.setEnabled(digitField.getText().length() == 0);
        mi.setTitle(tabHost.getVisibility()==View.VISIBLE? R.string.display_all_calls : R.string.filter_calls);
        
        menu.findItem(R.id.merge_item).setEnabled(filter==0);
        
        return super.onPrepareOptionsMenu(menu);
    }



    /**
     * Replaces the current selection, in either direction, with the clipboard text and collapses
     * the selection at its start. It returns true only when non-empty text was inserted; an empty
     * clipboard returns false, and a null one also returns false through the catch.
     */
    boolean pasteNumber() {
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            CharSequence cs = cm.getText();
            if (cs.length()>0) {
                int start = digitField.getSelectionStart();
                int end = digitField.getSelectionEnd();
                int dStart = Math.min(start, end);
                int dEnd = Math.max(start, end);
                digitField.getText().replace(dStart, dEnd, cs);
                digitField.setSelection(digitField.getSelectionStart());
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    @Override
    protected void onResume() {
    	super.onResume();
        // Auto-paste happens only into an empty field, for clipboard text of 1 to 29 characters
        // that differs from the last text stored by onPause and that the validator accepts as a
        // possible number for the current country.
        if (AppPrefs.getInstance().isCheckClipboard() && digitField.getText().length()==0) {
            try {
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence text = cm.getText();
                String lastPasted = AppPrefs.getInstance().getLastNumberInClipboard(); 
                if (text.length() > 0 && text.length() < 30 && !TextUtils.equals(text, lastPasted)) {
                    if (TheApp.numberValidator.isPossibleNumber(text.toString(), TheApp.countryIso))
                        setDigits(text);
                }
            } catch (Exception e) {}
        }
        // Runs on every resume, which also clears finishOnStop.
        clearMissedCalls();        
        ActivityHelper.applyOrientation(this);
        ActivityHelper.setFullscreen(this);
        resumed = true;
        
        // A changed system locale or a flipped hardware-acceleration preference refreshes the
        // whole activity.
        if (!locale.equals(LocaleUtils.getCurrentLocale())
            || hwAccel != AppPrefs.getInstance().isHwAccel()) {
            ActivityHelper.refreshActivity(this, false);
        }
        ThemeManager.getInstance().updateCurrentTheme();
        boolean skinChanged = applySkin();
        
        // Created here if onPause dropped it, then handed to the dialpad and restyled with the
        // theme.
        if (feedback == null)
            feedback = new FeedbackPlayer(this);
        dialpad.setFeedback(feedback);
        dialpad.applyTheme();
        // Only portrait applies the stored dialpad size and position, without animation.
        if (!landscape) {
            dialpad.updateSize(AppPrefs.getInstance().getDialpadWidth(), AppPrefs.getInstance().getDialpadHeight());
            dialpad.moveTo(AppPrefs.getInstance().getDialpadPosition(), false);
            layoutDialpad(false); 
        }
        // Resetting the flag makes the next empty speed-dial slot show its toast again.
        speedDialNotAssigned = false;
        if (textSize != AppPrefs.getInstance().getTextSize() || skinChanged) {
            textSize = AppPrefs.getInstance().getTextSize();
            float size = ListDimens.dialDigitDimension();
            digitField.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            // In landscape the font shrinks 1 px at a time until the digit text is no taller than
            // the tallest minimum height of the three button backgrounds. Example: with h 60 and
            // text 64 px tall, steps continue until it fits.
            if (landscape) {
                int h = Math.max(Math.max(contactsButton.getBackground().getMinimumHeight(),
                    deleteButton.getBackground().getMinimumHeight()),
                    callButton.getBackground().getMinimumHeight());
                while (ActivityHelper.getTextHeight(digitField)>h) {
                    size -= 1;
                    digitField.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            }
            
            // The location text is half the digit size.
            geoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size/2);
            fontRefreshCount++;
            list.invalidateViews();
        }

        int mb = AppPrefs.getInstance().getMergeBy();
        int adf = AppPrefs.getInstance().getAdditionalFields();
        int fso = AppPrefs.getInstance().getFilterSortOption();
        boolean imm = AppPrefs.getInstance().isIgnoreDisplayOptions();
        boolean hr = AppPrefs.getInstance().isHangulRomanized();
        // Any change in these list-shaping preferences reloads the list and cancels a running job;
        // scrollToTopOnResult is left as it is.
        if (mergeBy != mb
            || additionalFields != adf
            || filterSortOption != fso
            || ignoreDisplayOptions != imm
            || hangulRomanized != hr) {
            additionalFields = adf;
            mergeBy = mb;
            filterSortOption = fso;
            ignoreDisplayOptions = imm;
            hangulRomanized = hr;
            
            reloadCallLog(true);
        }
        
        // The formatter is attached or removed only when the preference flips, so it is never
        // added twice.
        boolean f = AppPrefs.getInstance().isFormatNumber();
        if (f != formatNumber) {
            formatNumber = f;
            if (formatNumber)
                digitField.addTextChangedListener(numberFormatter);
            else
                digitField.removeTextChangedListener(numberFormatter);
        }
        
        // Display-only preferences are copied every time and the rows redrawn, with no reload.
        sortByLastName = AppPrefs.getInstance().isSortByLastName();
        colorCalls = AppPrefs.getInstance().isColorCalls();
        relativeTime = AppPrefs.getInstance().isRelativeTime();
        mode = AppPrefs.getInstance().getClickItemActionDialer();
        displayPhoto = AppPrefs.getInstance().isDisplayPhoto();
        displayTime = AppPrefs.getInstance().isDisplayTime();
        list.invalidateViews();
		// Lets cache-change notifications through again.
		observer.setSuspended(false);
    }



    @Override
    protected void onSaveInstanceState(Bundle outStatus) {
        // Both flags are read back in onCreate when the activity is recreated.
        outStatus.putBoolean("dialpad_visible", dialpad.getVisibility() == View.VISIBLE);
        outStatus.putBoolean("filter_call_tab_visible", tabHost.getVisibility() == View.VISIBLE);
        super.onSaveInstanceState(outStatus);
    }


    @Override
    public boolean onSearchRequested() {
        // Returns false so no system search UI opens; the contacts screen opens in search mode
        // instead.
        openContacts(true, false);
        return false;
    }


	void openContacts(boolean search, boolean favorites) {
		Intent intent = new Intent(this, ContactsTabActivity.class);
		// REORDER_TO_FRONT brings an existing contacts activity forward instead of stacking a new
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("search", search);
		intent.putExtra("fav", favorites);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, R.anim.down_out);
	}
	
    /**
     * Does nothing until currentQuery has been set. cancelRunning true cancels the running job as
     * well; false drops only queued jobs. Non-empty text runs a filtered search, and empty text
     * loads the call log for filter, where 0 means all types. Both jobs run on the
     * WORKER_T9 worker.
     */
    void reloadCallLog(boolean cancelRunning) {
        if (currentQuery == null)
            return ;
        // A true argument also stops the job that is running; false only drops jobs still waiting.
        if (listTask != null) {
            if (cancelRunning)
                listTask.cancel();
            else
                listTask.cancelQueued();
        }
        // The query is copied once so both branches use the same text.
        final String filterText = this.currentQuery;
        if (filterText.length() > 0) {
            ContactFilter filter = new ContactFilter();
            if (!AppPrefs.getInstance().isIgnoreDisplayOptions()) {
                // Account and group sets are narrowed only when the hidden-entries preferences
                // actually removed something.
                Set accounts = AccountKey.getContactAccounts();
                // accountNames and includedGroups are set only when removing the hidden entries
                // actually changed the set.
                if (accounts.removeAll(AppPrefs.getInstance().getExcludeAccounts()))
                    filter.accountNames = accounts;
                // hasPhone is true when only contacts with a number are shown, and null otherwise.
                filter.hasPhone = AppPrefs.getInstance().isOnlyWithNumber()? Boolean.valueOf(true) : null;
                Set groupKeys = GroupCache.getInstance().getGroupKeys();
                if (groupKeys.removeAll(AppPrefs.getInstance().getExcludeGroups()))
                    filter.includedGroups = groupKeys;
                // Hidden groups are always passed on, and starred contacts are kept.
                filter.hiddenGroups = AppPrefs.getInstance().getHiddenGroups();
                filter.keepStarred = true;
            }
            // These settings are read from the preferences at reload time, not from the fields
            // cached on this activity.
            final String t9Lang = AppPrefs.getInstance().getT9Lang();
            final int filterSort = AppPrefs.getInstance().getFilterSortOption();
            final int mergeMode = AppPrefs.getInstance().getMergeBy();  
            final int additionalFields = AppPrefs.getInstance().getAdditionalFields();  
            final boolean sortByLastName = AppPrefs.getInstance().isSortByLastName();
            final boolean strictMode = AppPrefs.getInstance().isStrictMode();
            listTask = new SearchLoadTask(this
                , filterText, filter, t9Lang
                , filterSort, mergeMode, additionalFields
                , sortByLastName, strictMode);
        } else {
            // The call-type filter: 0 for all types or a Calls type constant.
            int f = this.filter;
            final int mergeMode = AppPrefs.getInstance().getMergeBy();  

            listTask = new ContactLoadTask(this,f,mergeMode);
        }
        listTask.start(AsyncJob.WORKER_T9);  
    }
    
    /**
     * Cancels any previous clearing task and clears finishOnStop on every call.
     */
    void clearMissedCalls() {
        if (missedCallTask != null)
            missedCallTask.cancel();
        finishOnStop = false;
        // Runs on the small-job worker, not the list worker.
        missedCallTask = new MissedCallClearTask(this);
        missedCallTask.start(AsyncJob.WORKER_SMALL_JOB);
    }

    @Override
    protected void onStart() {
        // The observer is added to all five sources before super.onStart, and onStop removes it
        // from each after super.onStop.
        PhoneIndex.getInstance().addObserver(observer); 
        ContactDataLoader.getInstance().addObserver(observer);
        ContactRepository.getInstance().addObserver(observer);
        GroupCache.getInstance().addObserver(observer);
        RawContactCache.getInstance().addObserver(observer);
        super.onStart();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    	ContactRepository.getInstance().removeObserver(observer);
        PhoneIndex.getInstance().removeObserver(observer); 
        ContactDataLoader.getInstance().removeObserver(observer);
        GroupCache.getInstance().removeObserver(observer);
        RawContactCache.getInstance().removeObserver(observer);
        // Starts this activity again through the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK; REORDER_TO_FRONT reuses the existing instance, and the private
        // action makes handleIntent only set the fade-in.
        if (finishOnStop) {
            Intent intent = new Intent();
            final Context context = TheApp.context;
            intent.setClass(context, DialActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction("private.returnback");
            context.startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, 0);
        }
    }




    @Override
    public void onTabChanged(String tabId) {
        // An unknown tag leaves filter unchanged, but the list is still reloaded with a scroll to
        // the top.
        if ("missed".equals(tabId)) {
            filter = Calls.MISSED_TYPE;
        } else if ("incoming".equals(tabId)) {
            filter = Calls.INCOMING_TYPE;
        } else if ("outgoing".equals(tabId)) {
            filter = Calls.OUTGOING_TYPE;
        }
        scrollToTopOnResult = true;
        reloadCallLog(true);
    }
}
