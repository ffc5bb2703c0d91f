/*
 * Tests MainActivity's side features and the static helpers in Constants: the feedback screen and
 * its repeat guard, and the test-mode panel showing ad rules and counters. It also covers the
 * clear-top relaunch report, tab badges, and the coin, item and play-time helpers with indexes
 * outside their data.
 */
package com.rentebex.xjjjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentebex.xjjjw.activitys.SuggestActivity;
import com.rentebex.xjjjw.adUtils.AdConfigManager;
import com.rentebex.xjjjw.entitys.OnlineSignEntity;
import com.rentebex.xjjjw.entitys.RedBagListEntity;
import com.rentebex.xjjjw.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PanelAndHelpersTest extends AppTestBase {

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void feedbackIsSentOnceThenWaitsTenMinutes() throws Exception {
        launch();
        activity.findViewById(R.id.post_msg).performClick();
        // Robolectric records the started intent without starting it, so SuggestActivity is built
        // from that intent by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class, intent).setup().get();
        suggest.findViewById(R.id.send_btn).performClick();
        // Empty content is refused before any request is made.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) suggest.findViewById(R.id.suggest_et)).setText("题目太难了");
        suggest.findViewById(R.id.send_btn).performClick();
        // The screen finishes only after the server answers, so the wait lets the response arrive.
        waitUntil(suggest::isFinishing);
        assertEquals("反馈已收到，感谢您的建议", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.count("/Api/ApiFeedBack/add"));
        assertEquals("题目太难了", server.last("/Api/ApiFeedBack/add").queryParameter("content"));
        assertTrue(SharedPreferencesUtil.getLong("last_post_suggest", 0) > 0);
        // The stored last_post_suggest time blocks a second visit: the click only shows a toast
        // and starts no activity.
        activity.findViewById(R.id.post_msg).performClick();
        assertEquals("反馈已收到，请不要重复提交", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void debugPanelShowsTheAdRulesAndCounts() throws Exception {
        // isTestModel makes the debug panel visible, and play() then fills it from adInfo and the
        // counts.
        Constants.isTestModel = true;
        // Only maxClickNum and the limit5 fields are given, so limit 1 shows its maximum while
        // limits 2 and 4 show their unused markers.
        server.adInfo = "{\"maxClickNum\":5,\"limit5_ShowNum\":10,\"limit5_ToastClickPercent\":5,\"limit5_MaxClickPercent\":7}";
        server.adRevealNum = 40;
        server.adClickNum = 3;
        play();
        waitUntil(() -> AdConfigManager.mAdInfoEntity != null);
        assertEquals(View.VISIBLE, visibility(R.id.debug_view));
        assertEquals("5", shown(R.id.limit_1_max_num));
        assertEquals(View.GONE, visibility(R.id.limit_1_unused));
        assertEquals(View.GONE, visibility(R.id.limit_2_layout));
        assertEquals(View.VISIBLE, visibility(R.id.limit_2_unused));
        assertEquals(View.VISIBLE, visibility(R.id.limit_4_unused));
        assertEquals("7", shown(R.id.limit_5_max_num));
        assertEquals("3", shown(R.id.click_num));
        assertEquals("40", shown(R.id.show_num));
        assertEquals("0", shown(R.id.install_num));
        // 3 clicks in 40 shows is 7.5 percent, displayed truncated as 7.
        assertEquals("7", shown(R.id.click_percent_num));
        assertEquals("否", shown(R.id.can_show_ad));
    }

    @Test
    public void broughtBackWithClearTopReportsTheAdLimitAndFinishes() throws Exception {
        play();
        // A CLEAR_TOP intent makes the activity send setReqStatus and finish; the second round,
        // with the token replaced by "expired", still sends it.
        controller.newIntent(new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        waitUntil(activity::isFinishing);
        assertEquals(1, server.count("/Api/ApiInfo/setReqStatus"));
        launch();
        Constants.sGameToken = "expired";
        controller.newIntent(new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        waitUntil(activity::isFinishing);
        assertEquals(2, server.count("/Api/ApiInfo/setReqStatus"));
    }

    @Test
    public void tabBadgesShowAndHide() {
        launch();
        // Tab index 1 is tab2, whose red_tv badge is shown with the text and hidden again by
        // setRedVisible.
        activity.setTabRedTxt(1, "99+");
        TextView badge = activity.findViewById(R.id.tab2).findViewById(R.id.red_tv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());
        activity.setRedVisible(1, false);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void helpersReadTheEntitiesAndGiveZeroOrNullOutsideThem() {
        // With no red-bag list loaded the helper returns 0 rather than failing.
        assertEquals(0, Constants.getOnlineCoinNumber(0));
        Constants.sRedBagListBean = new Gson().fromJson("{\"list\":{\"online\":{\"1\":100,\"5\":500},\"free\":{\"1\":[50,60]}}}", RedBagListEntity.class);
        // Online keys are 1-based strings: index 0 reads "1", index 4 reads "5", and index 5 finds
        // no "6", giving 0.
        assertEquals(100, Constants.getOnlineCoinNumber(0));
        assertEquals(500, Constants.getOnlineCoinNumber(4));
        assertEquals(0, Constants.getOnlineCoinNumber(5));
        // Index 0 yields 50, the first value under free "1"; index 9 finds nothing and gives 0.
        assertEquals(50, Constants.getBPCoinNumber(0));
        assertEquals(0, Constants.getBPCoinNumber(9));
        // Before sOnlineSignEntity is set the result is null; with only key "1" present, index 0
        // finds it while 1 and -1 give null.
        assertNull(Constants.getItemBean(0));
        Constants.sOnlineSignEntity = new Gson().fromJson("{\"1\":{}}", OnlineSignEntity.class);
        assertNotNull(Constants.getItemBean(0));
        assertNull(Constants.getItemBean(1));
        assertNull(Constants.getItemBean(-1));
        Constants.sTodayPlayTime = 0;
        // A start time one minute ago adds the running session, so the total is at least 60000 ms.
        Constants.sTodayPlayStartTime = System.currentTimeMillis() - 60000;
        long total = Constants.getTodayTotalTime();
        assertTrue(total >= 60000);
        Constants.sTodayPlayStartTime = System.currentTimeMillis() + 60000;
        assertEquals(total, Constants.getTodayTotalTime());
        // 30 minutes is stored as 30 × 60000 = 1800000 ms, and the total afterwards is counted
        // from that value.
        Constants.synchronizationPlayTime(30);
        assertEquals(1800000, SharedPreferencesUtil.getLong("today_total_time", 0));
        assertTrue(Constants.getTodayTotalTime() < 1800000 + 1000);
    }
}
