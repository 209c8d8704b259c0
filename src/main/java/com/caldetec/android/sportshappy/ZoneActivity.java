/*
 * Lists the current user's album or video entries, chosen by the boolean "video" extra, which
 * picks both the endpoint and the row builder. The list is filled once from the response. Each
 * row's delete listener receives this same list and adapter.
 */
package com.caldetec.android.sportshappy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.caldetec.android.sportshappy.entry.Response;
import com.caldetec.android.sportshappy.utils.HttpRequester;
import com.caldetec.android.sportshappy.utils.ListViewItemBuilder;
import com.caldetec.android.sportshappy.utils.SessionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZoneActivity extends BaseActivity {
    final List<Map<String, Object>> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra this defaults to albums.
        final boolean video = getIntent().getBooleanExtra("video", false);
        // Resource id 0 is unused, since getView builds every row.
        final BaseAdapter adapter = new ArrayAdapter<Map<String, Object>>(this, 0, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (video)
                    return ListViewItemBuilder.buildVideoItem(ZoneActivity.this, list.get(position), list, this, convertView);
                return ListViewItemBuilder.buildAlbumItem(ZoneActivity.this, list.get(position), list, this, convertView);
            }
        };
        // The ListView is created in code and set as the whole content view, with no layout file.
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);

        // The tag matches the callback's tag, so cancelling the progress dialog cancels the load;
        // a non-OK reply shows the server's message text.
        HttpRequester.request(this,
                1,
                video ? "http://www.clubserver.example/clientapi/getZoneVideo.php" : "http://www.clubserver.example/clientapi/getZoneAlbum.php",
                "ZoneActivity",
                Response.class,
                new String[]{"uid"},
                new String[]{SessionUtils.getUid(this)},
                new ProgressCallback<Response>("ZoneActivity", "加载失败，请检查网络后重试") {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.isOK()) {
                            list.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                        } else
                            showToast(response.getMsg().getText());
                    }
                });
    }
}
