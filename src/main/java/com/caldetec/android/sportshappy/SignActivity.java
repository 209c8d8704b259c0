/*
 * Roll-call screen for the course passed as the courseID extra. It loads the roster into list,
 * lets rows built by ListViewItemBuilder mark students with a "select" flag, and posts the
 * selected ids when the button is pressed. The row maps in list are shared with the adapter and
 * the row listeners, which change them in place and call signRefreshListener so the button's text
 * and enabled state follow the selection. Both requests report counts to SignFragment as
 * SignChangeEvent deltas over EventBus, so its totals come from the load and then from each
 * successful sign.
 */
package com.caldetec.android.sportshappy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.caldetec.android.sportshappy.entry.BaseBean;
import com.caldetec.android.sportshappy.entry.Response;
import com.caldetec.android.sportshappy.fragments.SignFragment.SignChangeEvent;
import com.caldetec.android.sportshappy.utils.HttpRequester;
import com.caldetec.android.sportshappy.utils.ListViewItemBuilder;
import com.caldetec.android.sportshappy.utils.SessionUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignActivity extends BaseActivity {
    public interface SignRefreshListener {
        void onRefresh();
    }

    final List<Map<String, Object>> list = new ArrayList<>();
    String courseID;
    Button button;
    BaseAdapter adapter;

    /**
     * Recounts on every call rather than tracking changes: with two rows selected the button reads
     * 签到(2) and is enabled, and with none it reads 签到(0) and is disabled.
     */
    final SignRefreshListener signRefreshListener = new SignRefreshListener() {
        @Override
        public void onRefresh() {
            int count = selected().size();
            button.setText("签到(" + count + ")");
            button.setEnabled(count > 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        courseID = getIntent().getStringExtra("courseID");
        // Resource id 0 is never inflated, because getView is overridden to build each row from
        // its map.
        adapter = new ArrayAdapter<Map<String, Object>>(this, 0, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return ListViewItemBuilder.buildSignItem(SignActivity.this, list.get(position), this, convertView, signRefreshListener);
            }
        };
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        button = findViewById(R.id.submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign();
            }
        });
        // Run once before any data arrives, so the button starts disabled with a count of zero.
        signRefreshListener.onRefresh();

        // The request tag matches the ProgressCallback's tag, so cancelling its dialog cancels
        // this load.
        HttpRequester.request(this,
                1,
                "http://www.clubserver.example/clientapi/getTheRoll.php",
                "SignActivity",
                Response.class,
                new String[]{"uid", "kechengid"},
                new String[]{SessionUtils.getUid(this), courseID},
                new ProgressCallback<Response>("SignActivity", "加载失败，请检查网络后重试") {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.isOK()) {
                            int signed = 0;
                            int onLeave = 0;
                            // Totals the roster; for example, one signed student and one on leave
                            // give SignChangeEvent(1, 1), which the fragment adds to its zero
                            // start.
                            for (Map<String, Object> map : response.getData()) {
                                signed += Boolean.parseBoolean(map.get("isSign").toString()) ? 1 : 0;
                                onLeave += Boolean.parseBoolean(map.get("isAskForLeave").toString()) ? 1 : 0;
                            }
                            list.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new SignChangeEvent(signed, onLeave));
                        } else
                            showToast(response.getMsg().getText());
                    }
                });
    }

    /**
     * Only maps whose "select" value is Boolean.TRUE count, so an absent or false flag leaves a
     * row out.
     */
    List<Map<String, Object>> selected() {
        List<Map<String, Object>> selected = new ArrayList<>();
        for (Map<String, Object> map : list)
            if (Boolean.TRUE.equals(map.get("select")))
                selected.add(map);
        return selected;
    }

    void sign() {
        final List<Map<String, Object>> selected = selected();
        // The ids are joined with commas, for example "s1,s2", into the single stuid field.
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> map : selected)
            ids.add(map.get("id").toString());

        HttpRequester.request(this,
                1,
                "http://www.clubserver.example/clientapi/callTheRoll.php",
                "SignActivity",
                BaseBean.class,
                new String[]{"uid", "kechengid", "stuid"},
                new String[]{SessionUtils.getUid(this), courseID, String.join(",", ids)},
                new ProgressCallback<BaseBean>("SignActivity", "由于网络原因，签到失败") {
                    @Override
                    public void onSuccess(BaseBean obj) {
                        if (obj.isOK()) {
                            // Uses the selection captured when the request was sent, so rows
                            // ticked meanwhile stay selected. Clearing "select" drops the signed
                            // rows from the button count, and the event adds selected.size()
                            // signed students and no leaves.
                            for (Map<String, Object> map : selected) {
                                map.put("isSign", true);
                                map.put("select", false);
                            }
                            adapter.notifyDataSetChanged();
                            signRefreshListener.onRefresh();
                            EventBus.getDefault().post(new SignChangeEvent(selected.size(), 0));
                            showToast("签到成功");
                        } else
                            showToast(obj.getMsg().getText());
                    }
                });
    }
}
