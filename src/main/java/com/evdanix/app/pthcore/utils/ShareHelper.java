/*
 * Offers three kinds of share through the sharing library: content configured on the server, a
 * fixed app share built from string resources, and a direct image share to the single moments
 * platform. shareForced asks the server for a title, text, link and picture for this app type and
 * user. It falls back to the fixed share whenever the request fails or the reply is unusable. The
 * first two kinds report through the ShareUtils callback, and the third reports only through short
 * toasts.
 */
package com.evdanix.app.pthcore.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.api.KetangApi;
import com.evdanix.app.pthcore.bean.PTHForceShareContentVo;
import com.evdanix.library.share.ShareUtils;
import com.evdanix.library.share.selfshare.PlatformBean;
import com.evdanix.library.share.selfshare.SelfShareListener;
import com.evdanix.library.share.selfshare.SelfShareUtils;
import com.evdanix.library.share.selfshare.ShareContent;
import com.evdanix.library.share.selfshare.ShareIcons;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareHelper {
    /**
     * Holds no fields; the singleton only groups the share calls.
     */
    private static ShareHelper instance;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Share text comes from the server for BaseConfig.appType and userId. An error or a non-zero
     * state falls back to shareApp, so cb always gets a share attempt. icon is passed through
     * unchanged.
     */
    public void shareForced(Context context, String icon, int userId, final ShareUtils.ShareCallback cb) {
        // The app type from BaseConfig selects which server-side share content applies.
        int rtl = BaseConfig.APP_TYPE;
        // The request runs on the IO scheduler, and both outcomes are handled on the main thread,
        // where ShareUtils.share is called.
        KetangApi.getService().getForceShare(rtl, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PTHForceShareContentVo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PTHForceShareContentVo result) {
                        handleShareContent(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 服务器获取数据错误 就直接用app里面写死的
                        ShareHelper.this.shareApp(context, icon, cb);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // A reply with state 0 and non-null content shares the server's title, text,
                    // link and picture; anything else shares the fixed version, so the caller
                    // still gets a share attempt.
                    public void handleShareContent(PTHForceShareContentVo result) {
                        if (result.getState() == 0 && result.getResInfo() != null) {
                            PTHForceShareContentVo.ResInfoBean resInfo = result.getResInfo();
                            ShareUtils.share(
                                    context,
                                    resInfo.getTxTitle(),
                                    resInfo.getTxContent(),
                                    resInfo.getTxLink(),
                                    resInfo.getTxUrl(),
                                    icon, cb);
                        } else {
                            // 服务器获取数据错误 就直接用app里面写死的
                            ShareHelper.this.shareApp(context, icon, cb);
                        }
                    }
                });

    }

    /**
     * The same resource string serves as both title and text, the link is an app download page
     * keyed by this app's package name, and the picture address comes from a string resource.
     */
    public void shareApp(Context context, String icon, final ShareUtils.ShareCallback cb) {
        ShareUtils.share(
                context,
                context.getString(R.string.pth_exam_share_title),
                context.getString(R.string.pth_exam_share_title),
                "http://a.app.qq.com/o/simple.jsp?pkgname=" + context.getPackageName(),
                context.getString(R.string.pth_share_picurl),
                icon, cb);
    }

    //直接分享到朋友圈
    public static void shareToMoments(Context context,String imgUrl,PlatformActionListener platformActionListener){
        // Only one platform entry is offered, so the image can be shared only to moments.
        List<PlatformBean> platformBeen = new ArrayList<>();
        String wechatTitle = "朋友圈";
        platformBeen.add(new PlatformBean(wechatTitle, ShareIcons.MOMENTS, WechatMoments.NAME, null));
        // The outcome shows only as a success or failure toast.
        SelfShareUtils.share(context, new ShareContent().setImagePath(imgUrl).setPlatforms(platformBeen).setListener(new SelfShareListener() {
            @Override
            public void onSuccess(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showShort("分享成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showShort("分享失败");
            }
        }));
    }
}
