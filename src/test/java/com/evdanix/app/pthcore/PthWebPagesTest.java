/*
 * Drives the Mandarin module's rich-text, web, gift, welfare, notice and banner screens under
 * Robolectric, against a server that is started once for the whole class. Each screen is built
 * either from a hand-made intent or from the intent that an earlier screen launched, because
 * Robolectric does not start launched activities by itself. The tests share two pieces of static
 * state, the VIP whitelist flag and the logged-in user, and reset clears both after every test.
 * The await helper steps the paused main looper while also giving background threads real time, so
 * replies that post back to the main thread can run before the assertions.
 */
package com.evdanix.app.pthcore;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthcore.activity.exampractice.PTHExamPracticeActivity;
import com.evdanix.app.pthcore.activity.main.PthActivity;
import com.evdanix.app.pthcore.activity.main.home.PthHomeFragment;
import com.evdanix.app.pthcore.activity.other.AdvWebViewActivity;
import com.evdanix.app.pthcore.activity.other.GiftActivity;
import com.evdanix.app.pthcore.activity.other.SkuWelfareDialogFragment;
import com.evdanix.app.pthcore.activity.other.WebMessageShowActivity;
import com.evdanix.app.pthcore.activity.vip.util.VipHelper;
import com.evdanix.app.pthcore.activity.webview.NewCommonWebActivity;
import com.evdanix.app.pthcore.activity.webview.RichTextActivity;
import com.evdanix.app.pthcore.activity.webview.VipWebBridge;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import duia.com.ssx.activity.login.LoginRecord;
import duia.com.ssx.activity.main.ScreenWaits;
import duia.com.ssx.bean.User;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mandarin module's web and rich-text pages, gift page, welfare dialog, notice and banner pages. */
@RunWith(RobolectricTestRunner.class)
public class PthWebPagesTest {

    /**
     * The Robolectric application, used as the context for hand-built intents and for saving the
     * login record.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * The VIP bridge test leaves the whitelist set to true, and the rich-text topic test saves a
     * user. Without this reset, later tests in the same run would start as a logged-in VIP.
     */
    @After
    public void reset() {
        VipHelper.updateWhitelist(false);
        User.setUser(null);
    }

    /**
     * The condition is checked before each round and, if already true, no idling happens. Each
     * round advances the looper by 100 ms and sleeps 50 ms of real time, so 60 rounds cap the wait
     * at about 6 s of looper time and 3 s of wall time. The final assertTrue makes a timeout fail
     * the test instead of returning quietly.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * This only reports URLs passed to loadUrl. Content loaded with loadDataWithBaseURL does not
     * appear here.
     */
    private static String loaded(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void aSpeakingTopicOfThePracticeListOpensItsRichTextRendered() throws Exception {
        // Saves a non-VIP user (vip "0") with a password, so the home screen opens as a logged-in
        // user.
        User user = new User();
        user.setId(9401);
        user.setUsername("topic");
        user.setVip("0");
        LoginRecord.save(app, user, "secret1");
        PthActivity home = Robolectric.buildActivity(PthActivity.class,
                new Intent(app, PthActivity.class).putExtra("sku", 768)).setup().get();
        PthHomeFragment homeFragment = (PthHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.pth_container);
        // The home fragment adds its child pages after setup, so get(0) below is only safe once
        // the list is non-empty.
        await(() -> !homeFragment.getChildFragmentManager().getFragments().isEmpty());
        homeFragment.getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.prime_linear_sh).performClick();
        PTHExamPracticeActivity practice = Robolectric.buildActivity(PTHExamPracticeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // A lambda can only capture effectively final locals, so the list found inside await is
        // passed out through this one-element array.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            for (Fragment f : practice.getSupportFragmentManager().getFragments()) {
                // Picks the practice page whose PRACTICE_TYPE_KEY argument is 4 and whose view
                // already exists. This assumes every fragment here has arguments.
                if (f.getArguments().getInt("PRACTICE_TYPE_KEY") == 4 && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.pth_rv_exam_content);
                }
            }
            // Robolectric runs no layout pass on its own. The list is therefore measured and laid
            // out at 1000x4000 on every round; without this, getChildCount stays 0 even after the
            // data arrives.
            if (list[0] != null) {
                list[0].measure(0, 0);
                list[0].layout(0, 0, 1000, 4000);
            }
            return list[0] != null && list[0].getChildCount() > 0;
        });

        list[0].getChildAt(0).performClick();

        Intent topic = ScreenWaits.nextStartedActivity();
        assertEquals(RichTextActivity.class.getName(), topic.getComponent().getClassName());
        RichTextActivity page = Robolectric.buildActivity(RichTextActivity.class, topic).setup().get();
        assertEquals(topic.getStringExtra("title"), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String detail = topic.getStringExtra("detail");
        // The expected text is the same detail rendered with HtmlCompat's legacy mode. This keeps
        // the check independent of the topic's actual wording; only the tags are stripped.
        assertEquals(HtmlCompat.fromHtml(detail, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
                ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theRichTextPageRendersItsHtmlMarkup() {
        // The detail holds one paragraph with a bold run inside it, and the title goes to
        // tv_title.
        RichTextActivity page = Robolectric.buildActivity(RichTextActivity.class, new Intent(app, RichTextActivity.class)
                .putExtra("title", "声母").putExtra("detail", "<p>发音<b>要领</b></p>")).setup().get();

        CharSequence content = ((TextView) page.findViewById(R.id.tv_content)).getText();
        // Legacy mode adds line breaks after a paragraph, so trim removes them before the plain
        // text is compared.
        assertEquals("发音要领", content.toString().trim());
        // The single <b> element becomes exactly one StyleSpan. Its start and end select the last
        // two characters, which are the bolded run.
        StyleSpan[] bold = ((Spanned) content).getSpans(0, content.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals("要领", content.subSequence(((Spanned) content).getSpanStart(bold[0]),
                ((Spanned) content).getSpanEnd(bold[0])).toString());
    }

    @Test
    public void aRichTextPageWithoutTextCloses() {
        // A detail made only of a space counts as no text, so the page finishes during setup.
        RichTextActivity page = Robolectric.buildActivity(RichTextActivity.class,
                new Intent(app, RichTextActivity.class).putExtra("title", "声母").putExtra("detail", " ")).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theWebPageLoadsItsAddressAndSharesOnlyWhatTheServerOffers() throws Exception {
        // The static starter is called from a plain FragmentActivity; the page is then built from
        // the intent that starter launched.
        NewCommonWebActivity.start(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                "http://www.learning.example/pth/intro", "考试介绍", false, 7);
        NewCommonWebActivity page = Robolectric.buildActivity(NewCommonWebActivity.class,
                ScreenWaits.nextStartedActivity()).setup().get();
        ViewGroup container = page.findViewById(R.id.web_container);
        // The WebView is looked up as the first child of web_container, not by an id.
        WebView web = (WebView) container.getChildAt(0);
        assertEquals("http://www.learning.example/pth/intro", loaded(web));
        assertEquals("考试介绍", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // the server has no share text of type 7
        page.findViewById(R.id.iv_share).performClick();
        // The share lookup answers later, so the test waits for the expected toast rather than
        // checking it at once.
        await(() -> "该功能暂未开通".equals(PthVipTest.lastToast()));
    }

    @Test
    public void theVipBridgeMarksTheUserVipAndGoesToARouteThisAppLacksWithoutFailing() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Calling go2vip directly must not throw, and afterwards the whitelist check must report
        // true.
        new VipWebBridge(screen).go2vip();

        assertTrue(VipHelper.checkWhitelist());
    }

    @Test
    public void theGiftPageOfATypeWithoutAGiftClosesWithAMessage() throws Exception {
        GiftActivity page = Robolectric.buildActivity(GiftActivity.class,
                new Intent(app, GiftActivity.class).putExtra("type", 8)).setup().get();

        // The page is already finishing when setup returns; its toast is awaited afterwards.
        assertTrue(page.isFinishing());
        await(() -> "数据配置异常，请稍后再试！".equals(PthVipTest.lastToast()));
    }

    @Test
    public void theWelfareDialogOpensTheProductsConsultChat() throws Exception {
        // A sku of 0 makes newInstance return null, so there is no dialog to show. The real call
        // below uses sku 768.
        assertNull(SkuWelfareDialogFragment.newInstance(0, "pth/welfare.png", 8));
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SkuWelfareDialogFragment welfare = SkuWelfareDialogFragment.newInstance(768, "/pth/welfare.png", 8);
        welfare.show(screen.getSupportFragmentManager(), "welfare");
        // show commits its transaction asynchronously, and idling the looper runs it; until then
        // getDialog would be null.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welfare.getDialog().isShowing());

        welfare.getDialog().findViewById(R.id.iv_welfare).performClick();

        Intent chat = ScreenWaits.nextStartedActivity();
        // The trailing '&' pins the parameter's end, so a longer id such as pth_7680 would not
        // match.
        assertTrue(chat.getStringExtra("loadUrl").contains("settingId=pth_768&"));
        // This idle runs the dismissal that the tap queued, after which the fragment is no longer
        // added.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(welfare.isAdded());
    }

    @Test
    public void theNoticePageLoadsTheNoticeOfItsId() throws Exception {
        WebMessageShowActivity page = Robolectric.buildActivity(WebMessageShowActivity.class,
                new Intent(app, WebMessageShowActivity.class).putExtra("htmlID", 12)).setup().get();
        WebView web = page.findViewById(R.id.msgwebView);
        // endsWith keeps the check independent of the server's host; only the path and the id 12
        // from the intent matter.
        assertTrue(loaded(web).endsWith("/appJpushMessage/view/?id=12"));
        assertEquals("重要通知", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());

        // the server offers the notices' share text: no "not available" message
        page.findViewById(R.id.rl_right).performClick();
        // The test checks that a toast is absent, so there is no condition to await. It gives the
        // share request a fixed 10 rounds (1 s of looper time) and then looks.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The latest toast may be null; calling equals on the literal handles that case.
        assertFalse("该功能暂未开通".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBannerPageKeepsWeChatLinksToItselfAndLoadsOthersDecoded() throws Exception {
        AdvWebViewActivity page = Robolectric.buildActivity(AdvWebViewActivity.class,
                new Intent(app, AdvWebViewActivity.class).putExtra("url", "http://www.learning.example/pth/ad")).setup().get();
        WebView web = page.findViewById(R.id.msgwebView);
        assertEquals("http://www.learning.example/pth/ad", loaded(web));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://open?from=ad"));
        assertEquals("您的手机未安装微信，请您安装后使用该功能", ShadowToast.getTextOfLatestToast());
        // %3F and %3D decode to '?' and '=', so the page loads .../ad?page=2.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://www.learning.example/pth/ad%3Fpage%3D2"));
        assertEquals("http://www.learning.example/pth/ad?page=2", loaded(web));
    }

    @Test
    public void theBannerPageLoadsALinkWithABarePercentAsItIs() {
        AdvWebViewActivity page = Robolectric.buildActivity(AdvWebViewActivity.class,
                new Intent(app, AdvWebViewActivity.class).putExtra("url", "http://www.learning.example/pth/ad")).setup().get();
        WebView web = page.findViewById(R.id.msgwebView);

        // A '%' at the end is not a valid escape. The link must still be kept and loaded exactly
        // as given, with no decoding error.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://www.learning.example/pth/ad?off=50%"));
        assertEquals("http://www.learning.example/pth/ad?off=50%", loaded(web));
    }
}
