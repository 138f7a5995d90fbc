/*
 * Exercises the Mandarin module's VIP flow in Robolectric against StubServer, started once for the
 * class, using ScreenWaits.await for answers that arrive asynchronously. login writes the prefs
 * the app reads for a session, and Vip.grant makes a user a VIP on the server. The home page's VIP
 * icon then opens either VipServiceActivity or, for a VIP, PthVipActivity. Purchase tests go from
 * the coupon dialog through VipServicePayActivity to the pay-type popup and read the toasts.
 * Member-page tests check what VipServiceHasBuyFragment shows and which screens its rows start.
 * logOut resets the static session, VIP and popup state after every test, so tests do not depend
 * on their order.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.app.pthcore.activity.exam.ExamPreviewActivity;
import com.evdanix.app.pthcore.activity.main.PthActivity;
import com.evdanix.app.pthcore.activity.main.home.PthHomeFragment;
import com.evdanix.app.pthcore.activity.vip.exam.Discount;
import com.evdanix.app.pthcore.activity.vip.ui.PthVipActivity;
import com.evdanix.app.pthcore.activity.vip.ui.VipServiceActivity;
import com.evdanix.app.pthcore.activity.vip.ui.VipServiceHasBuyFragment;
import com.evdanix.app.pthcore.activity.vip.ui.VipServiceMainFragment;
import com.evdanix.app.pthcore.activity.vip.ui.VipServicePayActivity;
import com.evdanix.app.pthcore.activity.vip.ui.VipServiceWebPayFragment;
import com.evdanix.app.pthcore.activity.vip.ui.VipStaticWebActivity;
import com.evdanix.app.pthcore.activity.vip.ui.coupon.CouponDialog;
import com.evdanix.app.pthcore.activity.vip.util.VipHelper;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.utils.BannerJumpUtils;
import com.evdanix.puwmanager.PopupWindowManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import duia.com.ssx.activity.main.ScreenWaits;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.PrefUtils;
import server.StubServer;
import server.Vip;

import static duia.com.ssx.activity.main.ScreenWaits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's VIP entry, buy page, order payment and member page, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PthVipTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @After
    public void logOut() {
        // the login, the VIP flags and the popup queue live in static fields that outlast a test's app
        User.setUser(null);
        VipHelper.updateWhitelist(false);
        VipHelper.vipRequestDone = false;
        VipHelper.vipPurchased = false;
        VipHelper.Companion.setTestMode(false);
        // Clearing the popup queue keeps a coupon popup queued in one test from being resumed in
        // the next.
        PopupWindowManager.getInstance().destroy();
    }

    /** Logs the user in as the app's own login would record it. */
    private int login(int userId) {
        // The username is built from the id, so 9304 gives 学员9304, which the member-page test
        // reads back.
        PrefUtils.putBoolean(app, "is_login", true);
        PrefUtils.putString(app, "User_id", String.valueOf(userId));
        PrefUtils.putString(app, "User_username", "学员" + userId);
        User.setUser(null);
        // Returns the id so calls can be nested, as in Vip.grant(login(9307)).
        return userId;
    }

    /** The text of the latest toast (the app's toasts show their text in a view of their own). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast without a custom view is read through ShadowToast's text. A toast whose view
        // lacks android.R.id.message yields null, which matches no expected text, so await keeps
        // polling.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static Fragment shown(FragmentActivity activity, int container) {
        // Returns the fragment currently in the container, or null before one is committed.
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** The VIP entry as the home page's VIP icon opens it. */
    private VipServiceActivity openVipEntryFromHome() throws Exception {
        PthActivity main = Robolectric.buildActivity(PthActivity.class,
                new Intent(app, PthActivity.class).putExtra("sku", 768)).setup().get();
        PthHomeFragment home = (PthHomeFragment) shown(main, R.id.pth_container);
        // The home page adds its content as a child fragment later, so the click waits until the
        // first child exists.
        await(() -> !home.getChildFragmentManager().getFragments().isEmpty());
        home.getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.iv_pth_prime_vip).performClick();
        Intent started = ScreenWaits.nextStartedActivity();
        // Logged out or non-VIP, the icon leads to VipServiceActivity; openMemberPage shows that a
        // VIP gets PthVipActivity instead.
        assertEquals(VipServiceActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VipServiceActivity.class, started).setup().get();
    }

    private static WebView webViewOf(Fragment page) {
        // The WebView is added at runtime as the container's first child, and the cast fails if
        // anything else comes first.
        ViewGroup container = page.getView().findViewById(R.id.webViewContainer);
        return (WebView) container.getChildAt(0);
    }

    @Test
    public void aNonVipGetsTheBuyPageAndAfterBecomingVipTheMemberPageOnEveryRefresh() throws Exception {
        int user = login(9301);
        VipServiceActivity entry = openVipEntryFromHome();
        await(() -> shown(entry, R.id.fragmentContainerView) instanceof VipServiceWebPayFragment);
        // A non-VIP gets the web buy fragment, loaded with the VIP list address.
        assertEquals(VipHelper.getVipListUrl(), shadowOf(webViewOf(shown(entry, R.id.fragmentContainerView))).getLastLoadedUrl());

        // The grant comes after the buy page is up, so only a refresh can reveal it.
        Vip.grant(user);
        // a payment's refresh asks the server again; a second refresh puts the same member page back
        BannerJumpUtils.refresh();
        await(() -> shown(entry, R.id.fragmentContainerView) instanceof VipServiceHasBuyFragment);
        Fragment member = shown(entry, R.id.fragmentContainerView);
        BannerJumpUtils.refresh();
        // Two seconds of looper time plus a real sleep let the second server answer arrive. The
        // final idle then runs whatever it posted before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(member.isAdded());
        // Identity, not type, is compared: the second refresh must keep the same fragment instance
        // rather than commit a new member page.
        assertTrue(shown(entry, R.id.fragmentContainerView) == member);
    }

    @Test
    public void aLoggedOutUserBuyingOnTheBuyPageIsSentToLogin() throws Exception {
        VipServiceActivity entry = openVipEntryFromHome();
        await(() -> shown(entry, R.id.fragmentContainerView) instanceof VipServiceWebPayFragment);
        WebView web = webViewOf(shown(entry, R.id.fragmentContainerView));

        // The openmember link is intercepted (true). With no login, it starts an intent whose
        // action is the package name and whose scheme bundle names the goods_list scene.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://openmember/?comId=16"));

        Intent started = ScreenWaits.nextStartedActivity();
        assertEquals(app.getPackageName(), started.getAction());
        assertEquals("goods_list", started.getBundleExtra("scheme").getString("scene"));
        // other links load as usual
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mlist.test.company.example/vip/17"));
    }

    /** Buys on the buy page with the user's coupon: the order screen that opens, with the coupon. */
    private VipServicePayActivity buyWithCoupon(int user) throws Exception {
        login(user);
        // Built without an intent, unlike openVipEntryFromHome, because only the buy page is
        // needed here.
        VipServiceActivity entry = Robolectric.buildActivity(VipServiceActivity.class).setup().get();
        await(() -> shown(entry, R.id.fragmentContainerView) instanceof VipServiceWebPayFragment);
        // the page offers the user's coupon (its popup waits for the popup queue to run)
        PopupWindowManager.getInstance().resume();
        await(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        CouponDialog coupon = (CouponDialog) ShadowDialog.getLatestDialog();
        // Only the 有效期： prefix of the validity line is checked.
        assertTrue(((TextView) coupon.findViewById(R.id.mTvTimeDate)).getText().toString().startsWith("有效期："));
        // Claiming the coupon closes the dialog, and the claimed coupon is the discount the order
        // carries below.
        coupon.findViewById(R.id.mBtnGetFav).performClick();
        assertFalse(coupon.isShowing());

        WebView web = webViewOf(shown(entry, R.id.fragmentContainerView));
        // For a logged-in user, the same link starts the order screen instead of login, so the
        // return value is left unchecked here.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://openmember/?comId=16");
        Intent started = ScreenWaits.nextStartedActivity();
        assertEquals(VipServicePayActivity.class.getName(), started.getComponent().getClassName());
        // The discount of 30 is compared with zero tolerance, and the order screen later shows it
        // as ¥-30.
        assertEquals(30f, ((Discount) started.getSerializableExtra("DISCOUNT")).getMoney(), 0f);
        return Robolectric.buildActivity(VipServicePayActivity.class, started).setup().get();
    }

    @Test
    public void anOrderReachesThePaymentWhichAnswersUnpaidAndTheScreenStaysUnpaid() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // A package under Alipay's name is registered so the app's installed check passes.
        // withoutAlipayTheOrderIsNotPaid leaves it out and gets the install toast instead.
        shadowOf(app.getPackageManager()).installPackage(alipay);
        VipServicePayActivity pay = buyWithCoupon(9302);
        TextView title = pay.findViewById(R.id.mTvPayTitle);
        await(() -> "普通话会员服务".equals(title.getText().toString()));
        assertEquals("¥-30", ((TextView) pay.findViewById(R.id.mTvFavValue)).getText().toString());

        pay.findViewById(R.id.mTvSubmitOrder).performClick();
        // Submitting shows the pay-type chooser as a PopupWindow, taken from the application's
        // shadow.
        PopupWindow payTypes = shadowOf(app).getLatestPopupWindow();
        View types = payTypes.getContentView();
        // WeChat pay is off (online config), so Alipay is the one way offered
        assertEquals(View.GONE, types.findViewById(R.id.mWeChatPay).getVisibility());
        // Confirming the one offered type starts the payment.
        types.findViewById(R.id.mBtChoosePayType).performClick();

        // The payment answers with the cancel toast. Test mode is then on, the screen stays open
        // and the whitelist stays false, so the user has not become a VIP.
        await(() -> "支付取消".equals(lastToast()));
        assertTrue(VipHelper.Companion.getTestMode());
        assertFalse(pay.isFinishing());
        assertFalse(VipHelper.checkWhitelist());
    }

    @Test
    public void withoutAlipayTheOrderIsNotPaid() throws Exception {
        VipServicePayActivity pay = buyWithCoupon(9303);
        TextView title = pay.findViewById(R.id.mTvPayTitle);
        // Any title text means the order has loaded before it is submitted.
        await(() -> title.getText().length() > 0);

        pay.findViewById(R.id.mTvSubmitOrder).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.mBtChoosePayType).performClick();

        // Without the package, confirming the chooser shows the install toast and the order stays
        // unpaid.
        await(() -> "请先安装支付宝！".equals(lastToast()));
        assertFalse(pay.isFinishing());
    }

    /** The member page as the home page's VIP icon opens it for a VIP. */
    private Fragment openMemberPage(int user) throws Exception {
        login(user);
        // Granting before the home page opens makes the VIP icon start PthVipActivity rather than
        // the buy entry.
        Vip.grant(user);
        PthActivity main = Robolectric.buildActivity(PthActivity.class,
                new Intent(app, PthActivity.class).putExtra("sku", 768)).setup().get();
        PthHomeFragment home = (PthHomeFragment) shown(main, R.id.pth_container);
        await(() -> !home.getChildFragmentManager().getFragments().isEmpty());
        home.getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.iv_pth_prime_vip).performClick();
        Intent started = ScreenWaits.nextStartedActivity();
        assertEquals(PthVipActivity.class.getName(), started.getComponent().getClassName());
        PthVipActivity host = Robolectric.buildActivity(PthVipActivity.class, started).setup().get();
        Fragment member = shown(host, R.id.pth_vip_container);
        assertTrue(member instanceof VipServiceHasBuyFragment);
        return member;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theMemberPageShowsTheVipsStudyTimeExamsCouponsAndParcels() throws Exception {
        // blockingFirst waits for the upload to finish, so the page opened next already counts
        // this learn time.
        MandarinApi.getService().uploadLearnTime(9304, 4800).blockingFirst();
        View page = openMemberPage(9304).getView();

        assertEquals("学员9304", text(page, R.id.mTvUserName));
        // Today's value is awaited first; the day count and total are then read right away.
        await(() -> "80min".equals(text(page, R.id.mTvTodayLearnTimeValue)));
        assertEquals("1d", text(page, R.id.mTvLearnDayCountValue));
        assertEquals("1.5h", text(page, R.id.mTvTotalTimeValue));
        // the first two real exams, neither done yet
        await(() -> page.findViewById(R.id.layoutRealExamList).getVisibility() == View.VISIBLE);
        assertEquals("2021年普通话水平测试真题", text(page, R.id.mTvOnePartTitle));
        // The empty image on the first exam row marks that exam as not yet done.
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyImageViewOne).getVisibility());
        // the new member's coupon, usable
        LinearLayout coupons = page.findViewById(R.id.mLlFav);
        // Exactly one coupon row is expected, the new member's coupon worth 30.
        await(() -> coupons.getChildCount() == 1);
        assertEquals("30", text(coupons.getChildAt(0), R.id.mTvMoney));
        assertEquals("立即\n使用", text(coupons.getChildAt(0), R.id.mTvState));
        // the VIP's book parcels: the first one's latest tracking line
        await(() -> page.findViewById(R.id.layoutLogistics).getVisibility() == View.VISIBLE);
        ViewGroup banner = page.findViewById(R.id.logistics_View);
        // The banner holds one child per parcel, so two children mean both parcels are in.
        await(() -> banner.getChildCount() == 2);
        assertEquals("顺丰速运: SF1000000001", text(banner.getChildAt(0), R.id.ivLogisticsTitle));
        assertEquals("快件已到达【杭州转运中心】 正在发往下一站", text(banner.getChildAt(0), R.id.tvLogisticsContent));
        // the next parcel slides in after four seconds: it has no tracking yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, banner.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, banner.getChildAt(1).findViewById(R.id.no_logistics).getVisibility());
        assertEquals(View.GONE, banner.getChildAt(1).findViewById(R.id.has_logistics).getVisibility());
    }

    @Test
    public void theLazyVipFragmentShowsAVipTheMemberPageOnceTheServerHasAnswered() throws Exception {
        Vip.grant(login(9307));
        // The VIP state is loaded and awaited before the fragment is added, so vipPurchased is
        // already true when the fragment picks its child.
        VipHelper.loadVipState();
        await(() -> VipHelper.vipPurchased);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new VipServiceMainFragment()).commitNow();

        // Idling runs the child transaction the fragment posted, so the member page is in
        // mRlVipMain when checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown(screen, R.id.mRlVipMain) instanceof VipServiceHasBuyFragment);
    }

    @Test
    public void theMemberPagesMockCardOpensTheRunningMockExam() throws Exception {
        View page = openMemberPage(9305).getView();
        TextView attend = page.findViewById(R.id.mtTvAttendMock);
        // the server's running mock exam began before the server's time: it can be taken, not booked
        await(() -> "开始考试".equals(attend.getText().toString()));
        assertEquals("第三期普通话水平模拟考试", text(page, R.id.mTvMockTitle));

        attend.performClick();

        Intent started = ScreenWaits.nextStartedActivity();
        assertEquals(ExamPreviewActivity.class.getName(), started.getComponent().getClassName());
        // The defaults, 0 and true, differ from the expected values. The assertions pass only if
        // the extras were really set: exam 103, not done before.
        assertEquals(103, started.getIntExtra("ISE_ID_INTENT_KEY", 0));
        assertFalse(started.getBooleanExtra("MOCK_DONE_BEFORE", true));
    }

    @Test
    public void theMemberPagesInfoRowsOpenTheirStaticPages() throws Exception {
        View page = openMemberPage(9306).getView();

        // The first info row opens a static page with its own title.
        page.findViewById(R.id.mRlMessageOne).performClick();

        Intent started = ScreenWaits.nextStartedActivity();
        assertEquals(VipStaticWebActivity.class.getName(), started.getComponent().getClassName());
        VipStaticWebActivity web = Robolectric.buildActivity(VipStaticWebActivity.class, started).setup().get();
        assertEquals("普通话评定等级一览表", text(web.getWindow().getDecorView(), R.id.tv_title));
        ViewGroup container = web.findViewById(R.id.l_web_container);
        WebView view = (WebView) container.getChildAt(0);
        // The static page's WebView, the container's first child, loads VipHelper.getAppApiUrl().
        assertEquals(VipHelper.getAppApiUrl(), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aStaticPageWithoutAnAddressCloses() {
        VipStaticWebActivity web = Robolectric.buildActivity(VipStaticWebActivity.class,
                new Intent(app, VipStaticWebActivity.class).putExtra("title", "无地址")).setup().get();
        // An intent with a title but no address finishes the activity at creation, and no WebView
        // is added to the container.
        assertTrue(web.isFinishing());
        assertNull(((ViewGroup) web.findViewById(R.id.l_web_container)).getChildAt(0));
    }
}
