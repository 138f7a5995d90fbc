/*
 * Checks whether one of two downloadable packages has a different version on the server than the
 * one stored locally through PthBaseUtils. checkUpdate fetches the list on the IO scheduler,
 * handles the reply on the main thread, and ends the subscription when the bound activity is
 * destroyed. The outcome goes to the single stored callback as a code: 1 with the package to
 * fetch, 0 when nothing is needed or the reply is unusable, and 2 on a request error.
 */
package com.evdanix.app.pthcore.utils;

import android.content.Context;

import com.evdanix.app.pthbase.utils.PthBaseUtils;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.PackageBean;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class PackageUpdater {
    private static PackageUpdater instance;
    /**
     * One callback for the whole singleton; each checkUpdate replaces it, so a reply to an earlier
     * request goes to the latest caller's callback.
     */
    private UpdateCallback callback;

    private PackageUpdater() {
    }

    public static PackageUpdater getInstance() {
        if (instance == null) {
            instance = new PackageUpdater();
        }
        return instance;
    }

    /**
     * provider is cast to Context, so it must be a Context, such as an activity, that also
     * supplies lifecycle events. type 0 selects the first package and any other value the second.
     */
    public void checkUpdate(LifecycleProvider provider, int type, UpdateCallback callback) {
        setCallback(callback);
        MandarinApi.getService().getPackages().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseModle<List<PackageBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModle<List<PackageBean>> result) {
                        // A non-zero state, a null list or fewer than two entries all report code
                        // 0 rather than an error.
                        if (result.getState() == 0 && result.getResInfo() != null && result.getResInfo().size() >= 2) {
                            List<PackageBean> packageBeans = result.getResInfo();
                            String version;
                            if (type == 0) {
                                version = PthBaseUtils.getFirstPackageVersion((Context) provider);
                            } else {
                                // The second package's file path is the package directory joined
                                // to its stored version. If the file is gone, the stored version
                                // is cleared to the empty string, so the server version differs
                                // and an update is offered.
                                File file = new File(PthBaseUtils.getPackageDir((Context) provider)
                                        + PthBaseUtils.getSecondPackageVersion((Context) provider));
                                if (!file.exists()) {
                                    PthBaseUtils.setSecondPackageVersion((Context) provider, "");
                                }
                                version = PthBaseUtils.getSecondPackageVersion((Context) provider);
                            }
                            PackageBean target = null;
                            // The server type is one above the local type, so local 0 matches
                            // server 1; when several entries match, the last one wins.
                            for (PackageBean packageBean : packageBeans) {
                                if (packageBean.getType() == type + 1) {
                                    target = packageBean;
                                }
                            }
                            // Any difference in the version strings counts as an update, not only
                            // a higher version; no matching entry gives code 0.
                            if (target != null && !target.getVersion().equals(version)) {
                                if (PackageUpdater.this.callback != null) {
                                    PackageUpdater.this.callback.onResult(1, target);
                                }
                            } else {
                                //不需要更新
                                if (PackageUpdater.this.callback != null) {
                                    PackageUpdater.this.callback.onResult(0, null);
                                }
                            }
                        } else {
                            if (PackageUpdater.this.callback != null) {
                                PackageUpdater.this.callback.onResult(0, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request or reply parse is the only path to code 2.
                        if (PackageUpdater.this.callback != null) {
                            PackageUpdater.this.callback.onResult(2, null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public interface UpdateCallback {
        void onResult(int code, PackageBean packageBean);
    }
}
