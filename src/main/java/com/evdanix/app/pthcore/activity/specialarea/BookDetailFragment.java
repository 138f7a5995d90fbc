/*
 * Shows a book's detail page in an AgentWeb web view and decides where each link it opens should
 * go. onCreateView reads "comId" and "appType" from the arguments, builds the page URL with
 * buildWapUrl, primes the payment singleton and starts loading. The web clients report titles,
 * reveal the gift button and send each link to an external app, a payment screen, the login
 * callback or the same view. onViewCreated adds the JavaScript bridge and the throttled gift
 * button, and reload, RefreshEvent and the lifecycle overrides all depend on onCreateView having
 * set agentWeb.
 */
package com.evdanix.app.pthcore.activity.specialarea;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.webview.VipWebBridge;
import com.evdanix.app.pthcore.consultation.GiftAdManager;
import com.evdanix.app.pthcore.misc.KeyHolder;
import com.evdanix.app.pthcore.utils.BannerJumpUtils;
import com.evdanix.tool_core.utils.LogUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.fragment.RefreshEvent;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.helper.PayInitHelper;
import pay.webview.PayWebActivity;
import pay.webview.WebEventBus;

public class BookDetailFragment extends Fragment {

    private static final String TAG = "BookDetailFragment";

    /**
     * Created in onCreateView; the lifecycle overrides use it without a null check, so they assume
     * the view was built.
     */
    AgentWeb agentWeb;

    /**
     * Found in onViewCreated and made visible only from onPageFinished, when a type three ad
     * exists.
     */
    private ImageView giftButton;

    String comId;
    int appType;

    /**
     * Receives the full, untrimmed page title each time the web view reports one; it may stay
     * null.
     */
    TitleCallback titleCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts for the whole fragment lifetime, so a RefreshEvent can arrive
        // while no view exists; its subscriber checks agentWeb for null.
        WebEventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(PthResources.Layout.pth_fragment_book_detail, container, false);
        RelativeLayout rl_content = view.findViewById(PthResources.Id.rl_content);

        // getArguments is used without a check, so the host must call setArguments before the
        // fragment is shown.
        Bundle bundle = getArguments();
        comId = bundle.getString("comId");
        appType = bundle.getInt("appType");

        String url = buildWapUrl();

        LogUtil.d(TAG, "comId : " + comId + " , appType : " + appType + " ,url : " + url);

        // Clearing first keeps only one web view in the container when the view is recreated.
        rl_content.removeAllViews(); // 如果已经添加过了，记得先清空。
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT); //这边采用布局自己添加涨满全屏
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The payment singleton gets its scene and source position before any link can hand off to
        // a payment page.
        PayCreater.getInstance().setScene("goods_list");
        PayCreater.getInstance().setSourcePosition("r_tsspgmzc_goodsregister");
        PayInitHelper.init();
        agentWeb = AgentWeb.with(getActivity())
            .setAgentWebParent(rl_content, layoutParams)
            .useDefaultIndicator()
            .setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);

                    if (titleCallback != null) {
                        titleCallback.getTitle(title);
                    }

                    // Only the text before the first hyphen is posted, so "Book A-Store" becomes
                    // "Book A". With no hyphen, indexOf gives -1, substring throws, and the catch
                    // leaves the full title.
                    String str = title;
                    try {
                        str = str.substring(0, str.indexOf("-"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    WebEventBus.post(new KeyHolder(str));
                }
            }).setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Loading starts on the software layer set after go(url); once a page
                    // finishes, the view switches to a hardware layer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        agentWeb.getWebCreator().getWebView().setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
                    }

                    if (GiftAdManager.INSTANCE.hasTypeThreeAd()) {
                        giftButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every branch returns true, so the web view never follows a link by itself;
                    // links that stay in the page are loaded explicitly through view.loadUrl.
                    if (!CommonUtils.checkString(url)) {
                        return true;
                    }
                    try {
                        // Non-web schemes go to the system as ACTION_VIEW only when an activity
                        // resolves them, and are dropped otherwise; a malformed URI is also
                        // swallowed by the catch.
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                            if (canHandleIntent(getActivity(), intent)) {
                                startActivity(intent);
                            }

                            // 该函数返回值代表 WebView 是否拦截了该URL请求。若为true,则 WebView
                            // 不再处理该URL请求；否则，WebView 将继续处理该URL请求。
                            return true;
                        }
                    } catch (Exception e) {
                        return true;
                    }


                    // Order confirmation, payment and shop links open PayWebActivity with url type
                    // 43 instead of staying here. A non-zero appType overrides the singleton's
                    // value, and the book-pay flag is set before the activity starts.
                    if (url.contains(".evdanix.com/bookOrder/confirmRoute") || url.contains(".evdanix.com/payConfirm") || url.contains("taobao.com") || url.contains(".tmall.com")) { //淘宝,天猫,订单支付页面
                        LogUtil.d(TAG, "PayWebActivity url : " + url);
                        Intent intent = new Intent(getActivity(), PayWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("urlType", 43);
                        intent.putExtra("isFinish", true);
                        intent.putExtra("isBookFragment", true);
                        if (appType != 0) {
                            PayCreater.getInstance().appType = appType;
                        }
                        PayCreater.getInstance().setBookPay(true);
                        getActivity().startActivity(intent);
                        return true;
                    }

                    Matcher matcher = null;
                    try {
                        // %20 becomes '+', and colons and slashes are escaped so that decoding
                        // restores them unchanged. Decoding then unescapes the rest: an embedded
                        // %7B%22comId%22%3A%2212%22%7D turns into {"comId":"12"}. The greedy
                        // pattern takes everything from the first { to the last }.
                        String new_url = url.replaceAll("%20", "\\+").replaceAll(":", "%3A").replaceAll("/", "%2F");
                        new_url = URLDecoder.decode(new_url, "utf-8");
                        Pattern pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
                        matcher = pattern.matcher(new_url);
                        LogUtil.d(TAG, "new_url : " + new_url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //登录界面
                    if (matcher != null && matcher.find()) {
                        String str = matcher.group();
                        JSONObject jsonObject;
                        try {
                            jsonObject = JSON.parseObject(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loadUrl(url);
                            return true;
                        }

                        LogUtil.d(TAG, "shouldOverrideUrlLoading  match login : " + jsonObject);

                        // Only a comId that passes checkString triggers the login callback, with a
                        // bundle naming the commodity; otherwise the link is consumed and nothing
                        // happens.
                        String value = jsonObject.getString("comId");
                        CallBack callBack = PayCreater.getInstance().callBack;
                        if (CommonUtils.checkString(value)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "duiaapp");
                            bundle.putString("task", "scheme");
                            bundle.putString("taskdata", "commodity");
                            bundle.putBoolean("isBoookDetail", true);
                            bundle.putString("commodityid", value);
                            callBack.login(bundle);
                            Log.d("payment", "拦截-finish");
                        }
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // The request-based variant delegates to the string variant, ignores its
                    // result and returns true, as that variant does.
                    if (request != null && request.getUrl() != null) {
                        String url = request.getUrl().toString();
                        if (!CommonUtils.checkString(url)) {
                            return true;
                        }
                        shouldOverrideUrlLoading(view, url);
                        return true;
                    }
                    return true;
                }


                // Any certificate error cancels the load instead of proceeding.
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }
            }) //WebViewClient，与 WebView 进行交互
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .closeWebViewClientHelper()
            .createAgentWeb()
            .ready()
            .go(url);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            agentWeb.getWebCreator().getWebView().setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bridge is exposed to page scripts under the name supportJs, after loading has
        // already begun in onCreateView.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new VipWebBridge(getActivity()));

        giftButton = view.findViewById(PthResources.Id.pth_iv_float_gift);
        // throttleFirst passes the first click and ignores further clicks for the next 1000 ms, so
        // rapid taps open the gift target once.
        RxView.clicks(giftButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> {
            onGiftClick(o);
        });
    }

    private static void onGiftClick(Object o) throws Exception {
        BannerJumpUtils.jumpTo(3);
    }

    /**
     * Also marks the payment singleton as a book payment. Any exception yields an empty string,
     * which the callers then load as the URL.
     */
    private String buildWapUrl() {
        try {
            if (PayCreater.getInstance() != null) {
                PayCreater.getInstance().setBookPay(true);
            }

            WapLoginFree wapLoginFree = new WapLoginFree();
            wapLoginFree.setComId(comId);
            wapLoginFree.setAppType(appType);
            String url = WapJumpUtils.getWapUrl("43", wapLoginFree);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Has the same effect as reload, triggered through WebEventBus on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshFragment(RefreshEvent refreshFragment) {
        if (refreshFragment != null) {
            if (agentWeb != null) {
                if (CommonUtils.checkString(comId)) {
                    agentWeb.getWebCreator().getWebView().loadUrl(buildWapUrl());
                }
            }
        }
    }

    /**
     * Does nothing before onCreateView has set agentWeb, or when comId fails
     * CommonUtils.checkString.
     */
    public void reload() {
        if (agentWeb != null) {
            if (CommonUtils.checkString(comId)) {
                agentWeb.getWebCreator().getWebView().loadUrl(buildWapUrl());
            }
        }
    }

    /**
     * AgentWeb's hooks wrap the fragment's own, so the web view pauses and resumes together with
     * the fragment.
     */
    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed with the fragment's view, while the WebEventBus registration
        // lasts until onDestroy.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        WebEventBus.unregister(this);
    }


    /**
     * Returns true when at least one activity matches the intent under MATCH_DEFAULT_ONLY, so
     * startActivity has a handler.
     */
    public boolean canHandleIntent(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }


    public interface TitleCallback {
        void getTitle(String title);
    }


    public void setTitleCallback(TitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }
}
