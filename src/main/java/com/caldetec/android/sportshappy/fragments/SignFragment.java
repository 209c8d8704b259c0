/*
 * Shows running totals of signed and on-leave students, built by adding the deltas of each
 * SignChangeEvent received over EventBus. It is registered only between onStart and onStop, so
 * events posted while it is stopped are not counted.
 */
package com.caldetec.android.sportshappy.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignFragment extends Fragment {
    TextView textView;
    int signCount;
    int leaveCount;

    public static class SignChangeEvent {
        final int signChange;
        final int leaveChange;

        public SignChangeEvent(int signChange, int leaveChange) {
            this.signChange = signChange;
            this.leaveChange = leaveChange;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getActivity());
        // A zero event is applied directly, not through the bus, so the text shows 0 and 0 before
        // any data arrives.
        onSignChange(new SignChangeEvent(0, 0));
        return textView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignChange(SignChangeEvent event) {
        // For example, a load posting (1, 1) and then a sign of two students posting (2, 0) give 3
        // signed and 1 on leave.
        signCount += event.signChange;
        leaveCount += event.leaveChange;
        textView.setText("已签到 " + signCount + " 人，请假 " + leaveCount + " 人");
    }
}
