/*
 * Shows a popup ad for the activity when run; BaseFragmentActivity posts it two seconds after
 * creation.
 */
package com.ellavel.article;

import com.ellavel.ad.AdManager;

class DelayedAdRunnable implements Runnable {
    final BaseFragmentActivity activity;

    DelayedAdRunnable(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AdManager().showPopupAd(activity, 2, 2, "");
    }
}
