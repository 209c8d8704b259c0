/*
 * Handles the reply to a cancel-leave request, reaching the activity, row views and row map
 * through CancelLeaveClickListener and its leaveClickListener. onStart opens a progress dialog and
 * onFinish dismisses it. An OK reply resets the row to its not-on-leave look and posts a
 * SignChangeEvent on the default EventBus. A rejected or failed request only shows a toast and
 * leaves the row unchanged.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Dialog;
import android.view.View;

import com.caldetec.android.sportshappy.BaseActivity;
import com.caldetec.android.sportshappy.entry.BaseBean;
import com.caldetec.android.sportshappy.fragments.SignFragment.SignChangeEvent;

import org.greenrobot.eventbus.EventBus;

class CancelLeaveResultCallback implements HttpRequester.RequestCallback<BaseBean> {
    Dialog progressDialog;
    final CancelLeaveClickListener cancelLeaveClickListener;

    CancelLeaveResultCallback(CancelLeaveClickListener cancelLeaveClickListener) {
        this.cancelLeaveClickListener = cancelLeaveClickListener;
    }

    @Override
    public void onStart() {
        progressDialog = ((BaseActivity) cancelLeaveClickListener.leaveClickListener.activity).showProgressDialog("ListViewItemBuilder");
    }

    @Override
    public void onSuccess(BaseBean obj) {
        if (obj.isOK()) {
            ((BaseActivity) cancelLeaveClickListener.leaveClickListener.activity).showToast("取消请假成功");
            // Hides the leave label but restores its text, then gives the proxy-leave button its
            // default caption and enables it again.
            cancelLeaveClickListener.leaveClickListener.leaveLabel.setVisibility(View.GONE);
            cancelLeaveClickListener.leaveClickListener.leaveLabel.setText("已请假");
            cancelLeaveClickListener.leaveClickListener.proxyLeaveView.setText("代请假");
            cancelLeaveClickListener.leaveClickListener.proxyLeaveView.setEnabled(true);
            // SignCheckedListener refuses a check while isAskForLeave parses as true, so clearing
            // the flag lets the row's sign checkbox be checked again.
            cancelLeaveClickListener.leaveClickListener.map.put("isAskForLeave", false);
            EventBus.getDefault().post(new SignChangeEvent(0, -1));
        } else {
            ((BaseActivity) cancelLeaveClickListener.leaveClickListener.activity).showToast(obj.getMsg().getText());
        }
    }

    @Override
    public void onFailure(String error) {
        ((BaseActivity) cancelLeaveClickListener.leaveClickListener.activity).showToast("取消请假失败");
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
    }

    @Override
    public void onCancel() {

    }
}
