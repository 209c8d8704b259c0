/*
 * Handles the reply to the add-points request sent by ScoreItemClickListener. It reaches the
 * activity, row map and adapter through the chain ScoreItemClickListener, then
 * ScoreConditionCallback, then PointsClickListener. onStart opens a progress dialog and onFinish
 * dismisses it, so onStart must run first. An OK reply writes the chosen score and category id
 * into the row map and redraws the list. Otherwise a toast shows the server message, or a fixed
 * text on a network failure.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Dialog;
import android.widget.BaseAdapter;

import com.caldetec.android.sportshappy.BaseActivity;
import com.caldetec.android.sportshappy.entry.BaseBean;

class AddPointsCallback implements HttpRequester.RequestCallback<BaseBean> {
    Dialog progressDialog;
    final ScoreItemClickListener scoreItemClickListener;
    /**
     * The score and category id of the chosen item are stored in the row map only after the server
     * accepts them.
     */
    final String points;
    final String categoryId;

    AddPointsCallback(ScoreItemClickListener scoreItemClickListener, String points, String categoryId) {
        this.scoreItemClickListener = scoreItemClickListener;
        this.points = points;
        this.categoryId = categoryId;
    }

    @Override
    public void onStart() {
        progressDialog = ((BaseActivity) scoreItemClickListener.scoreConditionCallback.pointsClickListener.activity).showProgressDialog("ListViewItemBuilder", true, true);
    }

    @Override
    public void onSuccess(BaseBean obj) {
        if (obj.isOK()) {
            ToastUtils.showToast(scoreItemClickListener.scoreConditionCallback.pointsClickListener.activity, "操作成功");
            scoreItemClickListener.scoreConditionCallback.pointsClickListener.map.put("points", points);
            scoreItemClickListener.scoreConditionCallback.pointsClickListener.map.put("category_id", categoryId);
            ((BaseAdapter) scoreItemClickListener.scoreConditionCallback.pointsClickListener.adapter).notifyDataSetChanged();
        } else
            ToastUtils.showToast(scoreItemClickListener.scoreConditionCallback.pointsClickListener.activity, obj.getMsg().getText());
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showToast(scoreItemClickListener.scoreConditionCallback.pointsClickListener.activity, "操作失败，请检查网络后重试");
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
    }

    @Override
    public void onCancel() {

    }
}
