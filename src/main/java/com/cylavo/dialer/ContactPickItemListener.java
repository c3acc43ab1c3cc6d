/*
 * Single-pick handler: a tap on a contact row ends the picker at once. It returns that row's id as
 * a one-element long array under RESULT_EXTRA, which is the same extra and array shape the confirm
 * button uses for a multiple selection.
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cylavo.search.RankedEntry;

class ContactPickItemListener implements AdapterView.OnItemClickListener {

	ContactPickItemListener(PickContactActivity activity) {
		host = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Object o = parent.getItemAtPosition(position);
		// Items of any other type are ignored and the picker stays open.
		if (o instanceof RankedEntry) {
			long ids[] = new long[1];
			// The value returned is the row's contact id, as the picker's callers expect.
			ids[0] = ((RankedEntry) o).data.id;
			Intent result = new Intent();
			result.putExtra(PickContactActivity.RESULT_EXTRA, ids);
			host.setResult(Activity.RESULT_OK, result);
			host.finish();
		}
	}

	final PickContactActivity host;
}
