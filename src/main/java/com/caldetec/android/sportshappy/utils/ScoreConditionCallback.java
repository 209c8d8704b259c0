/*
 * Turns the score categories fetched by PointsClickListener into a choice dialog whose item clicks
 * go to ScoreItemClickListener. Each label joins a category's name and addpo with a plus sign, for
 * example name A and addpo 5 give A+5. A reply that is not OK shows nothing. onStart opens the
 * progress dialog and onFinish closes it.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Dialog;

import com.caldetec.android.sportshappy.BaseActivity;
import com.caldetec.android.sportshappy.entry.ScoreHandleCondition;

class ScoreConditionCallback implements HttpRequester.RequestCallback<ScoreHandleCondition> {
    Dialog progressDialog;
    /**
     * Kept as a field so ScoreItemClickListener can dismiss the dialog after a choice.
     */
    Dialog selectionDialog;
    final PointsClickListener pointsClickListener;

    ScoreConditionCallback(PointsClickListener pointsClickListener) {
        this.pointsClickListener = pointsClickListener;
    }

    @Override
    public void onStart() {
        progressDialog = ((BaseActivity) pointsClickListener.activity).showProgressDialog("ListViewItemBuilder", true, true);
    }

    @Override
    public void onSuccess(ScoreHandleCondition scoreHandleCondition) {
        if (scoreHandleCondition.isOK()) {
            String[] strings = new String[scoreHandleCondition.getData().size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = scoreHandleCondition.getData().get(i).getName()
                        + "+"
                        + scoreHandleCondition.getData().get(i).getAddpo();
            }

            selectionDialog = ChoiceDialogBuilder.createChoiceDialog(
                    pointsClickListener.activity,
                    strings,
                    new ScoreItemClickListener(this, scoreHandleCondition));

            selectionDialog.show();
        }
    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
    }

    @Override
    public void onCancel() {

    }
}
