/*
 * Sends the cancel-sign request when the confirm button of the dialog built by SignCheckedListener
 * is pressed. The reply goes to CancelSignResultCallback, which can re-check the stored button if
 * the cancel does not go through.
 */
package com.caldetec.android.sportshappy.utils;

import android.view.View;
import android.widget.CompoundButton;

import com.caldetec.android.sportshappy.entry.BaseBean;

class CancelSignClickListener implements View.OnClickListener {
    final SignCheckedListener signCheckedListener;
    final CompoundButton button;

    CancelSignClickListener(SignCheckedListener signCheckedListener, CompoundButton button) {
        this.signCheckedListener = signCheckedListener;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Keys and values are parallel arrays. The row map must hold courseID and id, because
        // calling toString on a missing entry throws a NullPointerException.
        HttpRequester.request(signCheckedListener.activity,
                1,
                "http://www.clubserver.example/clientapi/cancelTheRoll.php",
                "ListViewItemBuilder",
                BaseBean.class,
                new String[]{"uid", "kechengid", "stuid"},
                new String[]{SessionUtils.getUid(signCheckedListener.activity), signCheckedListener.map.get("courseID").toString(), signCheckedListener.map.get("id").toString()},
                new CancelSignResultCallback(this));
    }
}
