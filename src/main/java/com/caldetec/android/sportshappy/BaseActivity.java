/*
 * Gives its subclass activities a progress dialog, a toast helper and ProgressCallback, which ties
 * one HttpRequester request to both: onStart shows a dialog bound to the request's tag, onFailure
 * toasts the fixed failure text, and onFinish dismisses the dialog. Cancelling the dialog calls
 * HttpRequester.cancel with that tag. The request's outcome then arrives as onCancel, which does
 * nothing here, and onFinish follows it.
 */
package com.caldetec.android.sportshappy;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.caldetec.android.sportshappy.utils.HttpRequester;
import com.caldetec.android.sportshappy.utils.ToastUtils;

public class BaseActivity extends Activity {
    public Dialog showProgressDialog() {
        // Null tag and not cancelable, so neither back nor an outside touch can cancel this
        // dialog.
        return showProgressDialog(null, false, false);
    }

    public Dialog showProgressDialog(String tag) {
        return showProgressDialog(tag, true, false);
    }

    public Dialog showProgressDialog(final String tag, boolean cancelable, boolean canceledOnTouchOutside) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候…");
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Drops every pending request with this tag; their results still arrive, but go to
                // onCancel instead of onSuccess or onFailure.
                HttpRequester.cancel(tag);
            }
        });
        progressDialog.show();
        return progressDialog;
    }

    public void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    // a request's progress dialog, cancelled by its tag, and the toast when it fails
    abstract class ProgressCallback<T> implements HttpRequester.RequestCallback<T> {
        Dialog progressDialog;
        final String tag;
        final String failure;

        ProgressCallback(String tag, String failure) {
            this.tag = tag;
            this.failure = failure;
        }

        @Override
        public void onStart() {
            progressDialog = showProgressDialog(tag);
        }

        @Override
        public void onFailure(String error) {
            showToast(failure);
        }

        @Override
        public void onFinish() {
            progressDialog.dismiss();
        }

        @Override
        public void onCancel() {

        }
    }
}
