package com.caldetec.android.sportshappy.utils;

import android.view.View;

import com.caldetec.android.sportshappy.entry.BaseBean;

class CancelLeaveClickListener implements View.OnClickListener {
    final LeaveClickListener parent;

    CancelLeaveClickListener(LeaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        HttpRequester.request(parent.activity,
                1,
                "http://www.clubserver.example/clientapi/cancelLeave.php",
                "ListViewItemBuilder",
                BaseBean.class,
                new String[]{"uid", "kechengid", "stuid"},
                new String[]{SessionUtils.getUid(parent.activity), parent.map.get("courseID").toString(), parent.map.get("id").toString()},
                new CancelLeaveResultCallback(this));
    }
}
