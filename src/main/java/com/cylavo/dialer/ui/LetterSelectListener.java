/*
 * Turns a letter-bar position into a list selection and shows the chosen letter in an overlay for
 * one second.
 */
package com.cylavo.dialer.ui;

class LetterSelectListener implements OnPositionSelectedListener {

    LetterSelectListener(SeekListView seekList) {
        this.seekList = seekList;
    }

    @Override
    public void onPositionSelected(int pos) {
        // Marks the next scroll as programmatic; SeekScrollListener clears the flag on that
        // onScroll instead of moving the letter bar.
        seekList.scrollPending = true;
        if (pos < 0) {
            seekList.selectPosition(0);
        } else if (pos >= seekList.currentLetters.length()) {
            seekList.selectPosition(seekList.listView.getCount());
        } else {
            char sel = seekList.currentLetters.charAt(pos);
            SeekableAdapter adapter = seekList.getSeekableAdapter();
            if (null != adapter) {
                int targetPosition = adapter.getCount() - 1;
                for (int index = 0; index < adapter.getCount(); ++index) {
                    // Example: letters ABC and pos 1 give B; row letters A, A, C match at index 2,
                    // and one header view makes that list position 3. With no match, the last row
                    // is used.
                    if (adapter.getLetterAt(index) >= sel) {
                        targetPosition = index;
                        break;
                    }
                }
                // Row 0 stays list position 0, so the header views above it scroll into view.
                if (0 != targetPosition) {
                    targetPosition += seekList.listView.getHeaderViewsCount();
                }
                seekList.selectPosition(targetPosition);
            }
            seekList.showOverlay(sel, 1000L);
        }
    }

    final SeekListView seekList;
}
