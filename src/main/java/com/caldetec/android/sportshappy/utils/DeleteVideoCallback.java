/*
 * Handles the raw string reply to a video delete request from DeleteVideoClickListener, parsing it
 * into a Response with Gson. On success it removes the row's map from the shared list and redraws
 * the adapter. Otherwise, and on a network failure, it shows the same fixed toast. onStart opens
 * the progress dialog and onFinish closes it.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Dialog;

import com.google.gson.Gson;
import com.caldetec.android.sportshappy.BaseActivity;
import com.caldetec.android.sportshappy.entry.Response;

class DeleteVideoCallback implements HttpRequester.StringRequestCallback {
    Dialog progressDialog;
    final DeleteVideoClickListener deleteVideoClickListener;

    DeleteVideoCallback(DeleteVideoClickListener deleteVideoClickListener) {
        this.deleteVideoClickListener = deleteVideoClickListener;
    }

    @Override
    public void onStart() {
        progressDialog = ((BaseActivity) deleteVideoClickListener.activity).showProgressDialog();
    }

    @Override
    public void onSuccess(String response) {
        Response result = new Gson().fromJson(response, Response.class);
        if (result.getMsg().isSuccess()) {
            // List.remove(Object) drops the first element equal to the map, and maps compare by
            // content.
            deleteVideoClickListener.list.remove(deleteVideoClickListener.map);
            deleteVideoClickListener.adapter.notifyDataSetChanged();
        } else
            ToastUtils.showToast(deleteVideoClickListener.activity, "删除失败");
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showToast(deleteVideoClickListener.activity, "删除失败");
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
    }
}
