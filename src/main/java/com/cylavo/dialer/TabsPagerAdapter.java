/*
 * Supplies the pager's three pages, creating a new GroupsFragment, ContactsFragment or
 * FavoritesFragment for index 0, 1 or 2.
 */
package com.cylavo.dialer;

import android.support.v4.app.Fragment;

import com.cylavo.dialer.ui.BaseDialerFragment;

class TabsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final ContactsTabActivity activity;

    TabsPagerAdapter(ContactsTabActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem(int): 0 groups, 1 contacts, 2 favorites.
        return 3;
    }

    @Override
    public Fragment getItem(int index) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position. Any
        // index outside 0 to 2 returns null, and getCount() keeps the pager from asking for one.
        BaseDialerFragment fragment = null;
        switch (index) {
            case 0:
                fragment = new GroupsFragment();
                break;
            case 1:
                fragment = new ContactsFragment();
                break;
            case 2:
                fragment = new FavoritesFragment();
                break;
            default:
                ;
        }
        return fragment;
    }
}
