/*
 * Shows the starred contacts and the actions a user can take on them. refreshView builds a filter
 * for starred contacts, optionally limited to contacts with numbers and to accounts that are not
 * excluded, then starts a FavoritesLoader on the T9 worker after cancelling the previous job.
 * Between onStart and onStop one observer is registered with five contact caches. Menu items send
 * SMS or email to selectedEntries, pick a ringtone (request 2) or enter check mode for removal.
 * Request 1 returns picked contact ids to star. selectedIds carries the ringtone targets through
 * the picker and is saved under "cids".
 */
package com.cylavo.dialer;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cylavo.search.AccountKey;
import com.cylavo.search.AsyncJob;
import com.cylavo.search.ContactFilter;
import com.cylavo.search.PhoneIntents;
import com.cylavo.search.RankedEntry;
import com.cylavo.contacts.CacheObserver;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.ContactDataLoader;
import com.cylavo.contacts.ContactRepository;
import com.cylavo.contacts.GroupCache;
import com.cylavo.contacts.RawContactCache;
import com.cylavo.contacts.StatusCache;
import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.ui.ActionButtonHost;
import com.cylavo.dialer.ui.ContactsListAdapter;
import com.cylavo.dialer.ui.BaseDialerFragment;
import com.cylavo.dialer.ui.ThemeManager;
import com.cylavo.dialer.ui.ThemedPageHost;
import com.cylavo.dialer.numbers.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import gnu.trove.list.array.TLongArrayList;

public class FavoritesFragment extends BaseDialerFragment {
    /**
     * One observer instance is added to and removed from the same five caches, in onStart and
     * onStop.
     */
    CacheObserver observer = new FavoritesChangeObserver(this);

    /**
     * Exists only between onCreateView and onDestroyView, so every use here checks it for null
     * first.
     */
    FavoritesPageHolder pageHolder;
    /**
     * Holds the most recent loader so that the next refresh can cancel it.
     */
    AsyncJob job;

    /**
     * The raw list is read as RankedEntry items: each menu action casts its elements to that type.
     */
    ArrayList selectedEntries = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        pageHolder = new FavoritesPageHolder(this, inflater, container, savedState);
        if (savedState != null) {
            // Restoring the ids lets a ringtone result that arrives after the fragment is
            // recreated still reach the contacts that were chosen.
            selectedIds = savedState.getLongArray("cids");
        }
        return pageHolder.view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 stars every id the contact picker returned. Request 2 applies the picked
        // ringtone to the remembered ids, and only when those ids exist. Results that are not OK
        // change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                long[] ids = data.getLongArrayExtra(PickContactActivity.RESULT_EXTRA);
                ContactRepository.setStarred(new TLongArrayList(ids), true);
            }
            if (requestCode == 2 && selectedIds != null) {
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                ContactRepository.setRingtone(new TLongArrayList(selectedIds), uri);
            }
        }
        // Cleared after any result, OK or not, so old ids are never applied to a later ringtone
        // pick.
        selectedIds = null;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (selectedIds != null) {
            outState.putLongArray("cids", selectedIds);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The add item is hidden only in portrait with a theme newer than version 3; every other
        // combination shows it.
        if (!getResources().getBoolean(R.bool.is_landscape)
                && ThemeManager.getInstance().getCurrentTheme().getVersion() > 3) {
            menu.findItem(R.id.add).setVisible(false);
        } else {
            menu.findItem(R.id.add).setVisible(true);
        }
        // Remove is disabled when there is no view and while check mode is already active.
        menu.findItem(R.id.remove).setEnabled(pageHolder != null && !pageHolder.adapter.isCheckMode());
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.favorites, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDialogDismissed(BaseDialogFragment dialog) {
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, int resultCode) {
    }

    @Override
    protected void refreshView(boolean now) {
        if (job != null) {
            // An immediate refresh cancels the old job outright; a deferred one only calls
            // cancelQueued on it.
            if (now) {
                job.cancel();
            } else {
                job.cancelQueued();
            }
        }

        ContactFilter filter = new ContactFilter();

        Set accounts = AccountKey.getContactAccounts();
        // The account filter is set only when removeAll changed the set. Example: accounts {A, B}
        // with B excluded gives {A}. With only C excluded, nothing changes and no account filter
        // is applied.
        if (accounts.removeAll(AppPrefs.getInstance().getExcludeAccounts())) {
            filter.accountNames = accounts;
        }
        // hasPhone is TRUE only when isOnlyWithNumber() is true; otherwise it is left null.
        filter.hasPhone = AppPrefs.getInstance().isOnlyWithNumber() ? Boolean.valueOf(true) : null;
        filter.starred = true;

        boolean byLast = AppPrefs.getInstance().isSortByLastName();
        String lang = AppPrefs.getInstance().getT9Lang();
        job = new FavoritesLoader(this, filter, byLast, lang,
                AppPrefs.getInstance().getFilterSortOption(),
                AppPrefs.getInstance().getAdditionalFields(),
                AppPrefs.getInstance().isStrictMode());
        // The new job is stored before it starts, so the next refresh can cancel it even while it
        // is still running.
        job.start(AsyncJob.WORKER_T9);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu choice leaves check mode first, including choosing remove again, which then
        // re-enters it.
        stopRemoveMode();

        int id = item.getItemId();
        if (id == R.id.send_sms) {
            List<Contact> contacts = new ArrayList<Contact>();
            // Each selected entry gives its contact, in list order, to the SMS and email helpers.
            for (Object entry : selectedEntries) {
                RankedEntry rankedEntry = (RankedEntry) entry;
                contacts.add(rankedEntry.data);
            }
            PhoneIntents.sendSmsToContacts(getActivity(), contacts);
        } else if (id == R.id.send_email) {
            List<Contact> contacts = new ArrayList<Contact>();
            for (Object entry : selectedEntries) {
                RankedEntry rankedEntry = (RankedEntry) entry;
                contacts.add(rankedEntry.data);
            }
            PhoneIntents.composeEmail(getActivity(), contacts);
        } else if (id == R.id.set_custom_ringtone) {
            try {
                // The ids are stored before the picker opens, because onActivityResult needs them
                // to apply the ringtone. If launching fails, the exception is swallowed and the
                // ids stay until the next result.
                selectedIds = new long[selectedEntries.size()];
                int i = 0;
                for (Object entry : selectedEntries) {
                    RankedEntry rankedEntry = (RankedEntry) entry;
                    selectedIds[i++] = rankedEntry.data.id;
                }
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
                // The picker opens with the system default ringtone preselected.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                startActivityForResult(intent, 2);
            } catch (Exception ignored) {
            }
        } else if (id == R.id.remove) {
            enterCheckMode();
        } else if (id == R.id.add) {
            if (pageHolder != null) {
                pageHolder.onAddRequested();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    long[] selectedIds;

    @Override
    public void onDestroyView() {
        pageHolder = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Registration happens before super.onStart; removal in onStop mirrors it for all five
        // caches.
        ContactRepository.getInstance().addObserver(observer);
        ContactDataLoader.getInstance().addObserver(observer);
        GroupCache.getInstance().addObserver(observer);
        StatusCache.getInstance().addObserver(observer);
        RawContactCache.getInstance().addObserver(observer);
        super.onStart();
    }

    @Override
    public void onDialogCancelled(BaseDialogFragment dialog) {
    }

    @Override
    public void onStop() {
        ContactRepository.getInstance().removeObserver(observer);
        ContactDataLoader.getInstance().removeObserver(observer);
        GroupCache.getInstance().removeObserver(observer);
        StatusCache.getInstance().removeObserver(observer);
        RawContactCache.getInstance().removeObserver(observer);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observer callbacks are resumed after super.onResume.
        observer.setSuspended(false);
    }

    @Override
    public void onPause() {
        // Leaving the screen always ends check mode, so the action buttons do not stay active.
        stopRemoveMode();
        super.onPause();
    }

    @Override
    protected ThemedPageHost getActivePage() {
        return pageHolder;
    }

    /**
     * Check mode only starts when the activity hosts the action buttons and the view exists. It
     * replaces item clicks with selection and turns off the context menu; stopRemoveMode restores
     * the adapter's own listeners.
     */
    void enterCheckMode() {
        Activity activity = getActivity();
        if (activity instanceof ActionButtonHost && pageHolder != null) {
            ActionButtonHost host = (ActionButtonHost) activity;
            host.setActionsEnabled(true);
            ContactsListAdapter adapter = pageHolder.adapter;
            // While checking, this listener receives selection changes together with the adapter
            // and the host.
            adapter.setListener(new DeleteCountUpdater(this, adapter, host));
            adapter.setCheckMode(true);
            host.getSecondaryButton().setText(android.R.string.cancel);
            host.getPrimaryButton().setOnClickListener(new RemoveFavoritesClickListener(this, adapter));
            host.getSecondaryButton().setOnClickListener(new DoneClickListener(this));
            // Item clicks are routed to this fragment's own listener while checking.
            pageHolder.list.getListView().setOnItemClickListener(new ContactItemClickListener(this));
            pageHolder.list.getListView().setOnCreateContextMenuListener(null);
        }
    }

    /**
     * Undoes enterCheckMode by disabling the action buttons and handing item clicks and the
     * context menu back to the adapter. The button listeners are left in place; they are replaced
     * the next time check mode starts. Without an action button host or a view, it does nothing.
     */
    void stopRemoveMode() {
        Activity activity = getActivity();
        if (activity instanceof ActionButtonHost && pageHolder != null) {
            ActionButtonHost host = (ActionButtonHost) activity;
            host.setActionsEnabled(false);
            ContactsListAdapter adapter = pageHolder.adapter;
            adapter.setCheckMode(false);
            pageHolder.list.getListView().setOnItemClickListener(adapter.itemClickListener);
            pageHolder.list.getListView().setOnCreateContextMenuListener(adapter.contextMenuListener);
        }
    }
}
