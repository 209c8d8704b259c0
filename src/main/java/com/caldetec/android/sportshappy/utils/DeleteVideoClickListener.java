/*
 * Ties one video row's map to the shared list and adapter. On click it posts a delete request with
 * the user id and the row's id, and DeleteVideoCallback updates the list when the reply arrives.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

final class DeleteVideoClickListener implements View.OnClickListener {
    final Activity activity;
    final Map map;
    final List list;
    final BaseAdapter adapter;

    DeleteVideoClickListener(Activity activity, Map map, List list, BaseAdapter adapter) {
        this.activity = activity;
        this.map = map;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Uses the string-reply form of HttpRequester.request. The map must hold id.
        HttpRequester.request(activity,
                "http://www.clubserver.example/clientapi/delZoneVideo.php",
                "ListViewItemBuilder",
                new String[]{"uid", "videoID"},
                new String[]{SessionUtils.getUid(activity), map.get("id").toString()},
                new DeleteVideoCallback(this));
    }
}
