/*
 * Binds list rows for the sign and zone screens, inflating a layout only when no recycled view is
 * given. A recycled view still holds listeners for an earlier row, so every call sets the
 * listeners again with the current map. Sign rows read the isSign, isAskForLeave, name and points
 * values from the map; zone rows read only name.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldetec.android.sportshappy.R;
import com.caldetec.android.sportshappy.SignActivity;

import java.util.List;
import java.util.Map;

public class ListViewItemBuilder {
    public static View buildSignItem(Activity activity, Map map, BaseAdapter adapter, View convertView, SignActivity.SignRefreshListener signRefreshListener) {
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_sign, null);
        boolean isSign = Boolean.parseBoolean(map.get("isSign").toString());
        boolean isAskForLeave = Boolean.parseBoolean(map.get("isAskForLeave").toString());
        ((TextView) view.findViewById(R.id.name)).setText(map.get("name").toString());

        TextView signLabel = view.findViewById(R.id.sign_label);
        signLabel.setVisibility(isSign ? View.VISIBLE : View.GONE);
        CheckBox checkBox = view.findViewById(R.id.sign_check);
        // Removed before setChecked, so binding a recycled row does not fire the previous row's
        // listener with the old map.
        checkBox.setOnCheckedChangeListener(null);
        // Ticked for students already signed as well as for those selected.
        checkBox.setChecked(isSign || Boolean.TRUE.equals(map.get("select")));
        checkBox.setOnCheckedChangeListener(new SignCheckedListener(map, activity, checkBox, signLabel, signRefreshListener));

        TextView leaveLabel = view.findViewById(R.id.leave_label);
        TextView proxyLeaveView = view.findViewById(R.id.proxy_leave);
        leaveLabel.setVisibility(isAskForLeave ? View.VISIBLE : View.GONE);
        leaveLabel.setOnClickListener(new LeaveClickListener(activity, map, leaveLabel, proxyLeaveView));
        // Proxy leave is enabled only for students not already on leave.
        proxyLeaveView.setEnabled(!isAskForLeave);

        TextView pointsView = view.findViewById(R.id.points);
        String points = map.get("points").toString();
        // A points value of "0" shows 加分; a value of "2" shows "+2".
        pointsView.setText(points.equals("0") ? "加分" : "+" + points);
        pointsView.setOnClickListener(new PointsClickListener(activity, map, adapter));
        return view;
    }

    public static View buildAlbumItem(Activity activity, Map map, List list, BaseAdapter adapter, View convertView) {
        View view = buildZoneItem(activity, map, convertView);
        view.findViewById(R.id.delete).setOnClickListener(new DeleteAlbumClickListener(activity, map, list, adapter));
        return view;
    }

    public static View buildVideoItem(Activity activity, Map map, List list, BaseAdapter adapter, View convertView) {
        View view = buildZoneItem(activity, map, convertView);
        view.findViewById(R.id.delete).setOnClickListener(new DeleteVideoClickListener(activity, map, list, adapter));
        return view;
    }

    /**
     * Shared by both zone builders, which then replace the delete listener for the current map.
     */
    static View buildZoneItem(Activity activity, Map map, View convertView) {
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_zone, null);
        ((TextView) view.findViewById(R.id.name)).setText(map.get("name").toString());
        return view;
    }
}
