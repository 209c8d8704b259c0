/*
 * Handles a click on a row's points control, either starting the add flow or offering to revoke
 * points. When points is "0", it fetches the score categories. ScoreConditionCallback shows them
 * as a choice dialog, ScoreItemClickListener posts the pick, and AddPointsCallback writes the
 * result back into this map. Otherwise it asks for confirmation and posts the revoke request
 * inline. The activity must be a BaseActivity for the progress dialogs, and the adapter must be a
 * BaseAdapter when a reply redraws it.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.BaseAdapter;

import com.caldetec.android.sportshappy.BaseActivity;
import com.caldetec.android.sportshappy.entry.BaseBean;
import com.caldetec.android.sportshappy.entry.ScoreHandleCondition;

import java.util.Map;

final class PointsClickListener implements View.OnClickListener {
    final Activity activity;
    final Map map;
    /**
     * Typed as Object and cast to BaseAdapter only when a successful reply needs the list redrawn.
     */
    final Object adapter;

    PointsClickListener(Activity activity, Map map, Object adapter) {
        this.activity = activity;
        this.map = map;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // When the login state is 1, the click ends here with no request and no message.
        if (AccountStatus.getLoginState(activity) == 1)
            return;

        // A row reset by a revoke holds "0", so this branch starts a fresh add. The comparison is
        // on the string, so a missing points entry throws here.
        if (map.get("points").equals("0")) {
            HttpRequester.request(activity,
                    1,
                    "http://www.clubserver.example/clientapi/posttypeaboutpoints.php",
                    "ListViewItemBuilder",
                    ScoreHandleCondition.class,
                    new String[]{"uid", "panduan"},
                    new String[]{SessionUtils.getUid(activity), "1"},
                    new ScoreConditionCallback(this));
        } else {
            // Any other points value leads to the revoke confirmation. The null passed as the last
            // argument gives the dialog no listener for its other button.
            ConfirmDialogBuilder.createConfirmDialog(
                    activity,
                    "确定取消增加的积分吗？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isadd "2" revokes the points added before
                            HttpRequester.request(activity,
                                    1,
                                    "http://www.clubserver.example/clientapi/postaddpoints.php",
                                    "ListViewItemBuilder",
                                    BaseBean.class,
                                    new String[]{"uid", "stuid", "pointid", "con", "isadd", "pid"},
                                    new String[]{SessionUtils.getUid(activity), map.get("uid").toString(), map.get("category_id").toString(), "", "2", map.get("id").toString()},
                                    new HttpRequester.RequestCallback<BaseBean>() {
                                        // Set in onStart and dismissed in onFinish, so each revoke
                                        // request has its own dialog.
                                        Dialog progressDialog;

                                        @Override
                                        public void onStart() {
                                            progressDialog = ((BaseActivity) activity).showProgressDialog("ListViewItemBuilder", true, true);
                                        }

                                        @Override
                                        public void onSuccess(BaseBean obj) {
                                            if (obj.isOK()) {
                                                // Resetting points to "0" and clearing category_id
                                                // returns the row to the state that starts the add
                                                // flow on its next click.
                                                map.put("points", "0");
                                                map.put("category_id", "");
                                                ((BaseAdapter) adapter).notifyDataSetChanged();
                                            } else
                                                ToastUtils.showToast(activity, obj.getMsg().getText());
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            ToastUtils.showToast(activity, "操作失败，请检查网络后重试");
                                        }

                                        @Override
                                        public void onFinish() {
                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    },

                    null
            ).show();
        }
    }
}
