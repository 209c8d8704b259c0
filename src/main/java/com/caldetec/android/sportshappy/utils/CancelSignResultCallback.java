/*
 * Handles the reply to a cancel-sign request, reaching the row map, label and activity through
 * CancelSignClickListener and its SignCheckedListener. onStart opens a progress dialog and
 * onFinish dismisses it. An OK reply marks the row unsigned, hides its label and posts a
 * SignChangeEvent. A rejected reply or a network failure shows a toast and re-checks the button.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Dialog;
import android.view.View;

import com.caldetec.android.sportshappy.BaseActivity;
import com.caldetec.android.sportshappy.entry.BaseBean;
import com.caldetec.android.sportshappy.fragments.SignFragment.SignChangeEvent;

import org.greenrobot.eventbus.EventBus;

class CancelSignResultCallback implements HttpRequester.RequestCallback<BaseBean> {
    Dialog progressDialog;
    final CancelSignClickListener cancelSignClickListener;

    CancelSignResultCallback(CancelSignClickListener cancelSignClickListener) {
        this.cancelSignClickListener = cancelSignClickListener;
    }

    @Override
    public void onStart() {
        progressDialog = ((BaseActivity) cancelSignClickListener.signCheckedListener.activity).showProgressDialog("ListViewItemBuilder");
    }

    @Override
    public void onSuccess(BaseBean obj) {
        if (obj.isOK()) {
            ((BaseActivity) cancelSignClickListener.signCheckedListener.activity).showToast("取消签到成功");
            // With isSign false, the next change in SignCheckedListener takes the branch that
            // stores select instead of asking to cancel again.
            cancelSignClickListener.signCheckedListener.map.put("isSign", false);
            cancelSignClickListener.signCheckedListener.textView.setVisibility(View.GONE);
            EventBus.getDefault().post(new SignChangeEvent(-1, 0));
        } else {
            ((BaseActivity) cancelSignClickListener.signCheckedListener.activity).showToast(obj.getMsg().getText());
            // Re-checking fires SignCheckedListener with isChecked true. Because isSign is still
            // true, no dialog opens and only a refresh runs, so the box again shows the row as
            // signed.
            cancelSignClickListener.button.setChecked(true);
        }
    }

    @Override
    public void onFailure(String error) {
        ((BaseActivity) cancelSignClickListener.signCheckedListener.activity).showToast("由于网络原因，取消签到失败");
        cancelSignClickListener.button.setChecked(true);
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
    }

    @Override
    public void onCancel() {

    }
}
