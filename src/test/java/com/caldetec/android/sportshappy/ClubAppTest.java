/*
 * Robolectric tests that drive SignActivity and ZoneActivity against a ClubServer started for each
 * test, with the app's HTTP requests routed through it as a proxy. Each test starts a screen,
 * waits for its rows, clicks rows and confirmation dialogs, and then checks both the views and
 * server.data. The tests also edit server.data to make the server accept or refuse a request. The
 * stored uid 1001 is also the key of the user's entries in that data.
 */
package com.caldetec.android.sportshappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import clubserver.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class ClubAppTest {
    ClubServer server;
    Activity activity;
    ListView listView;

    @Before
    public void setUp() throws Exception {
        server = new ClubServer(0, "stubs/club.json");
        // The standard http.proxyHost and http.proxyPort properties make HttpURLConnection send
        // the app's http requests to this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // commit writes synchronously, so the activity's first request already sends uid 1001.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("uid", "1001").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier condition) {
        // Runs up to 200 rounds of 25 ms, about five seconds, idling the main looper each round so
        // that results posted by HttpRequester's handler are delivered; the final assertion fails
        // the test on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(25_000_000);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    void start(Class<? extends Activity> activityClass, Intent intent) {
        activity = Robolectric.buildActivity(activityClass, intent.setClass(RuntimeEnvironment.getApplication(), activityClass)).setup().get();
        // SignActivity has its list in its layout, while ZoneActivity's ListView is the first
        // child of the content frame.
        listView = activity instanceof SignActivity ? activity.findViewById(R.id.list) : (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> listView.getChildCount() > 0);
    }

    void startSign() {
        start(SignActivity.class, new Intent().putExtra("courseID", "c1"));
    }

    View row(int position, int id) {
        ShadowLooper.idleMainLooper();
        return listView.getChildAt(position).findViewById(id);
    }

    JsonObject student(int index) {
        return server.data.getAsJsonObject("courses").getAsJsonArray("c1").get(index).getAsJsonObject();
    }

    String counts() {
        return ((TextView) activity.getFragmentManager().findFragmentById(R.id.sign_fragment).getView()).getText().toString();
    }

    static void confirm(String message) {
        // Checks the latest dialog's message and presses its positive button, which runs the ok
        // listener.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void signsTickedStudentsButNotOneOnLeave() {
        startSign();
        // The roster in club.json starts with one signed student and one, in row 2, on leave.
        assertEquals("已签到 1 人，请假 1 人", counts());
        ((CheckBox) row(2, R.id.sign_check)).setChecked(true);
        // Ticking a student who is on leave is refused with a toast, and the box is unticked
        // again.
        assertEquals("该学员已请假，不能进行签到", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(2, R.id.sign_check)).isChecked());

        ((CheckBox) row(0, R.id.sign_check)).setChecked(true);
        ((CheckBox) row(1, R.id.sign_check)).setChecked(true);
        TextView button = activity.findViewById(R.id.submit);
        assertEquals("签到(2)", button.getText().toString());
        button.performClick();
        await(() -> row(1, R.id.sign_label).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(0, R.id.sign_label).getVisibility());
        assertTrue(student(0).get("isSign").getAsBoolean() && student(1).get("isSign").getAsBoolean());
        // The two new signs add to the one from loading, 1 + 2 = 3, and the button count falls
        // back to zero.
        assertEquals("已签到 3 人，请假 1 人", counts());
        assertEquals("签到(0)", button.getText().toString());
    }

    @Test
    public void cancelsASignAndRetricksWhenRefused() {
        startSign();
        // Marking the student unsigned on the server first makes it refuse the cancel, so the box
        // must be ticked again.
        student(3).addProperty("isSign", false);
        ((CheckBox) row(3, R.id.sign_check)).setChecked(false);
        confirm("确认取消签到吗？");
        await(() -> ((CheckBox) row(3, R.id.sign_check)).isChecked());
        assertEquals("该学员未签到", ShadowToast.getTextOfLatestToast());

        // With the sign restored, the cancel succeeds, the label hides and the signed total drops
        // from 1 to 0.
        student(3).addProperty("isSign", true);
        ((CheckBox) row(3, R.id.sign_check)).setChecked(false);
        confirm("确认取消签到吗？");
        await(() -> row(3, R.id.sign_label).getVisibility() == View.GONE);
        assertFalse(student(3).get("isSign").getAsBoolean());
        assertEquals("已签到 0 人，请假 1 人", counts());
    }

    @Test
    public void cancelsALeave() {
        startSign();
        row(2, R.id.leave_label).performClick();
        confirm("确认取消请假吗？");
        await(() -> row(2, R.id.leave_label).getVisibility() == View.GONE);
        // Once the leave is gone, the proxy leave view is enabled again and the leave total drops
        // to 0.
        assertTrue(row(2, R.id.proxy_leave).isEnabled());
        assertFalse(student(2).get("isAskForLeave").getAsBoolean());
        assertEquals("已签到 1 人，请假 0 人", counts());
    }

    @Test
    public void keepsTheLeaveWhenTheServerCantBeReached() {
        startSign();
        // With the server stopped the request fails, so the failure toast shows and the leave
        // label stays.
        server.stop();
        row(2, R.id.leave_label).performClick();
        confirm("确认取消请假吗？");
        await(() -> "取消请假失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row(2, R.id.leave_label).getVisibility());
    }

    @Test
    public void addsPointsOnlyWhenLoggedIn() {
        startSign();
        row(0, R.id.points).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("出勤+2", choices.getAdapter().getItem(0));
        // Choosing the first category gives two points and category 1 on the server, shown as +2
        // in the row.
        choices.performItemClick(null, 0, 0);
        await(() -> ((TextView) row(0, R.id.points)).getText().toString().equals("+2"));
        assertEquals("2", student(0).get("points").getAsString());
        assertEquals("1", student(0).get("category_id").getAsString());

        // With the uid removed, a points click only shows a toast; the latest dialog staying the
        // same object shows that no new dialog opened.
        activity.getSharedPreferences("session", Context.MODE_PRIVATE).edit().remove("uid").commit();
        Dialog latest = ShadowDialog.getLatestDialog();
        row(1, R.id.points).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertSame(latest, ShadowDialog.getLatestDialog());
    }

    @Test
    public void revokesPoints() {
        startSign();
        row(3, R.id.points).performClick();
        // Revoking resets points to "0", which the row shows as the plain label, and clears the
        // category on the server.
        confirm("确定取消增加的积分吗？");
        await(() -> ((TextView) row(3, R.id.points)).getText().toString().equals("加分"));
        assertEquals("0", student(3).get("points").getAsString());
        assertEquals("", student(3).get("category_id").getAsString());
    }

    @Test
    public void cancellingTheProgressDialogLeavesTheScreen() {
        startSign();
        ((CheckBox) row(0, R.id.sign_check)).setChecked(true);
        synchronized (server) { // the stand-in answers only once the dialog is cancelled
            activity.findViewById(R.id.submit).performClick();
            ShadowDialog.getLatestDialog().cancel();
        }
        // The server still records the sign, and the extra half second gives a late delivery time
        // to show up; the row and totals stay unchanged because the outcome arrives as onCancel.
        await(() -> student(0).get("isSign").getAsBoolean());
        LockSupport.parkNanos(500_000_000);
        assertEquals(View.GONE, row(0, R.id.sign_label).getVisibility());
        assertEquals("已签到 1 人，请假 1 人", counts());
    }

    void deletes(boolean video, String kind) {
        start(ZoneActivity.class, new Intent().putExtra("video", video));
        assertEquals(2, listView.getCount());
        // The second entry's name is kept, since deleting the first entry should leave it as the
        // only row.
        String kept = server.data.getAsJsonObject(kind).getAsJsonArray("1001").get(1).getAsJsonObject().get("name").getAsString();
        row(0, R.id.delete).performClick();
        await(() -> listView.getCount() == 1);
        assertEquals(kept, ((TextView) row(0, R.id.name)).getText().toString());
        assertEquals(1, server.data.getAsJsonObject(kind).getAsJsonArray("1001").size());

        // Removing the remaining entry on the server makes the next delete fail, so the toast
        // shows and the list keeps its row.
        server.data.getAsJsonObject(kind).getAsJsonArray("1001").remove(0);
        row(0, R.id.delete).performClick();
        await(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, listView.getCount());
    }

    @Test
    public void deletesAnAlbum() {
        deletes(false, "albums");
    }

    @Test
    public void deletesAVideo() {
        deletes(true, "videos");
    }
}
