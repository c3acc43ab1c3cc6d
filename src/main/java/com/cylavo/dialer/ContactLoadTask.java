package com.cylavo.dialer;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactSearch;

import java.util.ArrayList;

class ContactLoadTask extends AsyncJob {

    final DialActivity activity;
    private final int callType;
    private final int mergeBy;

    ContactLoadTask(DialActivity activity, int callType, int mergeBy) {
        this.activity = activity;
        this.callType = callType;
        this.mergeBy = mergeBy;
    }

    /**
     * Call type 0 lists all entries, merged by mergeBy; any other type lists that type's calls.
     */
    protected ArrayList loadCallLog() {
        return callType == 0
                ? ContactSearch.getInstance().listAllEntries(
                mergeBy, this)
                : ContactSearch.getInstance().listByType(callType, this);
    }

    @Override
    protected void onResult(Object result) {
        applyResults((ArrayList)result);
    }

    /**
     * A null result or a non-empty currentQuery leaves the list unchanged.
     */
    protected void applyResults(ArrayList results) {
        if (results == null)
            return;

        // Only apply while no query is entered
        if (!TextUtils.isEmpty(activity.currentQuery))
            return;

        // In portrait with an empty field and call type 0, the BELOW rule is removed, since an anchor
        // of 0 means none.
        if (!activity.landscape && activity.digitField.getText().length() == 0 && callType == 0) {
            ((RelativeLayout.LayoutParams)((View) activity.list.getParent()).getLayoutParams()).addRule(RelativeLayout.BELOW,
                    0);
        }
        activity.results = results;
        activity.adapter.notifyDataSetChanged();
        // As in the search task, scrollToTopOnResult is cleared so the jump to the first row happens
        // once.
        if (activity.scrollToTopOnResult) {
            activity.scrollToTopOnResult = false;
            activity.list.post(new ContactLoadResultRunnable(this));
        }
    }

    @Override
    protected Object refresh() {
        return loadCallLog();
    }
}
