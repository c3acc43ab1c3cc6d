package com.cylavo.dialer;

import local.support.v4.app.Fragment;

import com.cylavo.dialer.ui.BaseDialerFragment;

class TabsPagerAdapter extends local.support.v4.app.s {
    final ContactsTabActivity activity;

    TabsPagerAdapter(ContactsTabActivity activity, local.support.v4.app.l fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int a() {
        // Must equal the number of cases in a(int): 0 groups, 1 contacts, 2 call pad.
        return 3;
    }

    @Override
    public Fragment a(int index) {
        // A new fragment is built on every call; an index outside 0 to 2 returns null.
        BaseDialerFragment fragment = null;
        switch (index) {
            case 0:
                fragment = new GroupsFragment();
                break;
            case 1:
                fragment = new ContactsFragment();
                break;
            case 2:
                fragment = new CallPadFragment();
                break;
            default:
                ;
        }
        return fragment;
    }
}
