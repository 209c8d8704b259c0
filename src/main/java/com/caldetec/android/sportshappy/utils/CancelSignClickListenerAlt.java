/*
 * Sends the cancel-sign request when the confirm button of the dialog built by
 * SignCheckedListenerAlt is pressed. The reply goes to CancelSignResultCallbackAlt, which can
 * re-check the stored button if the cancel does not go through.
 */
package com.caldetec.android.sportshappy.utils;

import android.view.View;
import android.widget.CompoundButton;

import com.caldetec.android.sportshappy.entry.BaseBean;

class CancelSignClickListenerAlt implements View.OnClickListener {
    final SignCheckedListenerAlt signCheckedListenerAlt;
    final CompoundButton button;

    CancelSignClickListenerAlt(SignCheckedListenerAlt signCheckedListenerAlt, CompoundButton button) {
        this.signCheckedListenerAlt = signCheckedListenerAlt;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Keys and values are parallel arrays. The row map must hold courseID and id, because
        // calling toString on a missing entry throws a NullPointerException.
        HttpRequester.request(signCheckedListenerAlt.activity,
                1,
                "http://www.clubserver.example/clientapi/cancelTheRoll.php",
                "ListViewItemBuilder",
                BaseBean.class,
                new String[]{"uid", "kechengid", "stuid"},
                new String[]{SessionUtils.getUid(signCheckedListenerAlt.activity), signCheckedListenerAlt.map.get("courseID").toString(), signCheckedListenerAlt.map.get("id").toString()},
                new CancelSignResultCallbackAlt(this));
    }
}
