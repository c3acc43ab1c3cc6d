/*
 * Hides the seek list's overlay text and plays the platform fade-out animation on it.
 */
package com.cylavo.dialer.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HideAnimationRunnable implements Runnable {

    HideAnimationRunnable(SeekListView seekList) {
        this.seekList = seekList;
    }

    @Override
    public void run() {
        // Visibility is set first, so the overlay stays hidden when the fade ends.
        this.seekList.overlayText.setVisibility(View.INVISIBLE);
        Animation anim = AnimationUtils.loadAnimation(seekList.getContext(), android.R.anim.fade_out);
        seekList.overlayText.startAnimation(anim);
    }

    final SeekListView seekList;
}
