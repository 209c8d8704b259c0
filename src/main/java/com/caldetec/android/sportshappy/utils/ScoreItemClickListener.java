/*
 * Turns a picked category into an add-points request. The list position indexes the same data list
 * that ScoreConditionCallback used for the labels, and it gives the category's name, id and score.
 * The request sends isadd "1", the name as con, and the row's uid and id. AddPointsCallback stores
 * the score and id in the row map only if the server accepts them.
 */
package com.caldetec.android.sportshappy.utils;

import android.view.View;
import android.widget.AdapterView;

import com.caldetec.android.sportshappy.entry.BaseBean;
import com.caldetec.android.sportshappy.entry.ScoreHandleCondition;

class ScoreItemClickListener implements AdapterView.OnItemClickListener {
    final ScoreConditionCallback scoreConditionCallback;
    final ScoreHandleCondition condition;

    ScoreItemClickListener(ScoreConditionCallback scoreConditionCallback, ScoreHandleCondition condition) {
        this.scoreConditionCallback = scoreConditionCallback;
        this.condition = condition;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

        final String categoryName = condition.getData().get(position).getName();
        final String categoryId = condition.getData().get(position).getId();
        final String categoryScore = condition.getData().get(position).getAddpo();

        HttpRequester.request(scoreConditionCallback.pointsClickListener.activity,
                1,
                "http://www.clubserver.example/clientapi/postaddpoints.php",
                "ListViewItemBuilder",
                BaseBean.class,
                new String[]{"uid", "stuid", "pointid", "con", "isadd", "pid"},
                new String[]{SessionUtils.getUid(scoreConditionCallback.pointsClickListener.activity), scoreConditionCallback.pointsClickListener.map.get("uid").toString(), categoryId, categoryName, "1", scoreConditionCallback.pointsClickListener.map.get("id").toString()},
                new AddPointsCallback(this, categoryScore, categoryId));

        // The choice dialog closes as soon as the request call returns, before any reply arrives,
        // so retrying a failed add needs a new click on the row.
        scoreConditionCallback.selectionDialog.dismiss();
    }
}
