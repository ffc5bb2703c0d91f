/*
 * Tests MainActivity after play(): the bottom tabs and the game tab's wheel, red-bag, success and
 * withdraw dialogs. StubServer fields set beforehand choose the balance, the remaining spins, the
 * ad limits and the sector each spin lands on. Each test drives the UI through AppTestBase's click
 * and spin helpers, then checks dialog texts, toasts, analytics events and how often each server
 * path was called.
 */
package com.rentebex.xjjjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.rentebex.xjjjw.adUtils.AdConfigManager;
import com.rentebex.xjjjw.uiMgr.GameManager;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class GameTabTest extends AppTestBase {
    /**
     * Every tab root has its own tab_tv, so the lookup is scoped to the tab's id to tell the
     * labels apart.
     */
    private TextView tabText(int tab) {
        return activity.findViewById(tab).findViewById(R.id.tab_tv);
    }

    @Test
    public void tabsSwitchPagesAndOpenInviteAndHundredYuanDialogs() throws Exception {
        play();
        activity.findViewById(R.id.tab2).performClick();
        idle();
        // tab2 is page index 1; the selected tab's label turns red and the others stay black.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(ContextCompat.getColor(app, R.color.red), tabText(R.id.tab2).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.black), tabText(R.id.tab1).getCurrentTextColor());
        assertTrue(MobclickAgent.sEvents.contains("ClickWxGroup"));
        // mSoundPool is read by name, so renaming it in MyApplication breaks this test.
        SoundPool sounds = ReflectionHelpers.getStaticField(MyApplication.class, "mSoundPool");
        shadowOf(sounds).notifyResourceLoaded(R.raw.click, true);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.click));
        activity.findViewById(R.id.tab3).performClick();
        // The invite code label is only checked once both the dialog and
        // Constants.sInviteInfoEntity are present.
        waitUntil(() -> dialog("InviteDialog") != null && Constants.sInviteInfoEntity != null);
        assertEquals("我的邀请码：YQ10001", text("InviteDialog", R.id.invite_code_tv));
        click("InviteDialog", R.id.closeIv);
        activity.findViewById(R.id.tab4).performClick();
        // No idle is needed after the click because text() goes through dialog(), which idles
        // first.
        assertEquals("0.00元 / 100元", text("LimitDialog", R.id.progress_tv));
        click("LimitDialog", R.id.open);
        waitUntil(() -> "满100元才能提现".equals(ShadowToast.getTextOfLatestToast()));
        // Tabs 3 and 4 open dialogs rather than switching pages, so the pager is still on page 1
        // from the tab2 click.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void gameTabShowsTheBalanceAndOpensTheWheel() throws Exception {
        // 12300 is shown as 1.23, the score divided by 10000 to two places; 500 later shows as
        // 0.05 the same way.
        server.score = 12300;
        play();
        View balance = GameManager.getInstance().getHbRlView();
        assertEquals("1.23元", ((TextView) balance.findViewById(R.id.money_tv)).getText().toString());
        waitUntil(() -> Constants.sRedBagListBean != null);
        openWheel();
        // With lpCount left unset, the server's default gives three spins.
        assertEquals("剩余次数：3", text(WHEEL, R.id.times_tv));
        assertEquals("5次", text(WHEEL, R.id.number_tv_5));
    }

    @Test
    public void wheelOpenedBeforeTheRedBagListClosesWithoutACrash() throws Exception {
        play();
        // Cleared after play loaded it, to open the wheel as if the list had not arrived; the app
        // must refuse with a toast and show no dialog.
        Constants.sRedBagListBean = null;
        openWheel();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(WHEEL));
    }

    @Test
    public void spinWithNoneLeftSendsNothing() throws Exception {
        server.lpCount = 0;
        play();
        waitUntil(() -> Constants.sRedBagListBean != null);
        openWheel();
        click(WHEEL, R.id.start);
        assertEquals("抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        // With zero spins the tap is refused in the app, so no rlp request goes out.
        assertEquals(0, server.count("/Api/ApiEnvelope/rlp"));
    }

    @Test
    public void spinOnSectorsFiveAndSixAddsSpinsAndDoubles() throws Exception {
        play();
        waitUntil(() -> Constants.sRedBagListBean != null);
        openWheel();
        spin(5);
        // Sector 5 adds five spins: 3 - 1 + 5 = 7.
        assertEquals("剩余次数：7", text(WHEEL, R.id.times_tv));
        assertEquals("恭喜抽中：抽奖次数+5", ShadowToast.getTextOfLatestToast());
        spin(6);
        // Sector 6 only uses a spin, 7 - 1 = 6, and marks the next reward as doubled.
        assertEquals("剩余次数：6", text(WHEEL, R.id.times_tv));
        assertEquals("恭喜抽中：下次奖励翻倍", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSpinTakesOneTapAtATimeAndARefusedOneCanBeTappedAgain() throws Exception {
        play();
        waitUntil(() -> Constants.sRedBagListBean != null);
        openWheel();
        // Set to zero after the wheel loaded its count of 3, so the app still sends this spin and
        // the server refuses it; that is the first of the two rlp requests.
        server.lpCount = 0;
        click(WHEEL, R.id.start);
        waitUntil(() -> "抽奖次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        server.lpCount = 3;
        server.nextSectors.add(6);
        click(WHEEL, R.id.start);
        // The second tap arrives while the first spin is running and must be ignored, so only one
        // more request goes out and the count falls from 3 to 2.
        click(WHEEL, R.id.start);
        waitUntil(() -> "恭喜抽中：下次奖励翻倍".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.count("/Api/ApiEnvelope/rlp"));
        assertEquals("剩余次数：2", text(WHEEL, R.id.times_tv));
    }

    @Test
    public void spinOnARedBagCreditsItAndFliesTheCoins() throws Exception {
        play();
        waitUntil(() -> Constants.sRedBagListBean != null);
        List<Integer> coins = new ArrayList<>();
        ((ViewGroup) activity.findViewById(R.id.hb_anim_root)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                coins.add(((ViewGroup) child).getChildCount());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                coins.add(0);
            }
        });
        openWheel();
        spin(1);
        assertEquals("剩余次数：2", text(WHEEL, R.id.times_tv));
        click("SuperGetRedBagDialog", R.id.get_btn);
        waitUntil(() -> dialog("GetRedBagSuccessDialog") != null);
        assertEquals("+0.05元", text("GetRedBagSuccessDialog", R.id.score_tv));
        // Taking the red bag without doubling sends is_super=0 and credits 500, shown as 0.05.
        assertEquals("0", server.last("/Api/ApiEnvelope").queryParameter("is_super"));
        waitUntil(() -> coins.size() == 2);
        assertEquals("[20, 0]", coins.toString());
        assertEquals(500, Constants.sUserInfoBean.getScore());
    }

    @Test
    public void superDoubleFallsBackToTheVideoRedBagWhenAdsCannotShow() throws Exception {
        // One click already made against a maxClickNum of 1 means the ad limit is reached, so
        // doubling has to fall back to the video red bag.
        server.adClickNum = 1;
        server.adInfo = "{\"maxClickNum\":1}";
        play();
        waitUntil(() -> Constants.sRedBagListBean != null && AdConfigManager.mAdInfoEntity != null);
        openWheel();
        spin(2);
        click("SuperGetRedBagDialog", R.id.double_btn);
        click("GetRedBagDialog", R.id.video_btn);
        waitUntil(() -> dialog("GetRedBagSuccessDialog") != null);
        assertEquals("+0.16元", text("GetRedBagSuccessDialog", R.id.score_tv));
        click("GetRedBagSuccessDialog", R.id.ok_btn);
        // Confirming the success dialog sends exactly one dropLp request.
        waitUntil(() -> server.count("/Api/ApiEnvelope/dropLp") == 1);
    }

    @Test
    public void superRedBagWithdrawsThroughTheWithdrawDialog() throws Exception {
        play();
        waitUntil(() -> Constants.sRedBagListBean != null);
        openWheel();
        spin(3);
        click("SuperGetRedBagDialog", R.id.withdraw_btn);
        click("WithdrawDialog", R.id.open);
        waitUntil(() -> "超级红包已提现到微信".equals(ShadowToast.getTextOfLatestToast()));
        // Sector 3 gives a super red bag; withdrawing it is recorded by the server as "super".
        assertEquals("[super]", server.withdrawals.toString());
    }

    @Test
    public void reachingThreeThousandOpensTheWithdrawListOnceAndItWithdraws() throws Exception {
        // Starting at 2600, the sector 4 credit passes 3000, which opens the withdraw list.
        server.score = 2600;
        play();
        waitUntil(() -> Constants.sRedBagListBean != null);
        openWheel();
        spin(4);
        click("SuperGetRedBagDialog", R.id.get_btn);
        waitUntil(() -> dialog("WithdrawListDialog") != null);
        ViewGroup list = (ViewGroup) view("WithdrawListDialog", R.id.list_ll);
        assertEquals("[0.30元, 1.00元, 5.00元]", texts(list).toString());
        // Child 2 (5.00) is more than the balance and is refused; child 0 withdraws 3000, the
        // amount shown as 0.30.
        list.getChildAt(2).performClick();
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(0).performClick();
        waitUntil(() -> "提现成功，请在微信查收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[3000]", server.withdrawals.toString());
        click("GetRedBagSuccessDialog", R.id.ok_btn);
        spin(1);
        click("SuperGetRedBagDialog", R.id.get_btn);
        waitUntil(() -> Constants.sUserInfoBean.getScore() == 2100);
        // Crossing the threshold again does not reopen the list, so getList was fetched only once.
        assertEquals(1, server.count("/Api/ApiWithDraw/getList"));
    }
}
