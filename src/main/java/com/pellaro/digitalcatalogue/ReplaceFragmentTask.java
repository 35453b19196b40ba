package com.pellaro.digitalcatalogue;

import androidx.fragment.app.Fragment;

import java.util.Timer;
import java.util.TimerTask;

class ReplaceFragmentTask extends TimerTask {

    final MainActivity activity;
    final Timer timer;
    final Fragment fragment;

    ReplaceFragmentTask(final MainActivity activity, final Timer timer, final Fragment fragment) {
        this.activity = activity;
        this.timer = timer;
        this.fragment = fragment;
    }

    public void run() {
        // Cancelling the timer ensures the replacement runs only once.
        this.timer.cancel();
        // The timer's thread hands the change to the main thread, where the fragment manager is used.
        activity.runOnUiThread(() -> {
            activity.clearBackStack();
            // commitAllowingStateLoss does not throw when the activity state has already been saved.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, this.fragment).commitAllowingStateLoss();
        });
    }
}
