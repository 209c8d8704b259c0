/*
 * Runs when the cancel-leave confirmation is accepted. It posts the current uid with the course
 * and student ids read from the row map held by the LeaveClickListener. It hands the outcome to
 * CancelLeaveResultCallback, which is given this listener.
 */
package com.caldetec.android.sportshappy.utils;

import android.view.View;

import com.caldetec.android.sportshappy.entry.BaseBean;

class CancelLeaveClickListener implements View.OnClickListener {
    final LeaveClickListener leaveClickListener;

    CancelLeaveClickListener(LeaveClickListener leaveClickListener) {
        this.leaveClickListener = leaveClickListener;
    }

    @Override
    public void onClick(View v) {
        // The row map must carry both a "courseID" and an "id" value.
        HttpRequester.request(leaveClickListener.activity,
                1,
                "http://www.clubserver.example/clientapi/cancelLeave.php",
                "ListViewItemBuilder",
                BaseBean.class,
                new String[]{"uid", "kechengid", "stuid"},
                new String[]{SessionUtils.getUid(leaveClickListener.activity), leaveClickListener.map.get("courseID").toString(), leaveClickListener.map.get("id").toString()},
                new CancelLeaveResultCallback(this));
    }
}
