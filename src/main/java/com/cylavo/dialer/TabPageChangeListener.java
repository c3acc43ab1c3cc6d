package com.cylavo.dialer;

class TabPageChangeListener implements local.support.v4.view.ba {
    final ContactsTabActivity activity;

    TabPageChangeListener(ContactsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        // Keeps the tab host in step with the pager. TabChangeListener moves the pager only when
        // the indexes differ, so the two do not loop.
        activity.tabHost.setCurrentTab(position);
    }

    @Override
    public void a(int position, float positionOffset,
                  int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}
