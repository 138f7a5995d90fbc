/*
 * Decides, for one special area, whether to unlock it by setting the question-bank SKU or to show
 * a promotional picture. Each outcome is reported through PublishSubjects the view subscribes to.
 * reload and refresh look up the user's SKU ids through AreaCache. A match sets the SKU and emits
 * dismiss and complete, while a miss or a failed lookup falls back to publishPicture.
 * publishPicture emits a known picture URL or fetches the first one for the area. Emissions from
 * the SKU path happen on an io thread, since no observeOn is applied.
 */
package com.evdanix.app.pthcore.activity.specialarea;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.KetangApi;
import com.evdanix.app.pthcore.bean.PictureListBean;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.qbankbase.api.QBank;
import com.evdanix.specialarea.SpecialAreaHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class SpecialAreaPresenter implements SpecialAreaContract.SpecialAreaPresenter {

    private static final String TAG = "b";

    private SpecialAreaContract.SpecialAreaView view;

    private PublishSubject<String> pictureUrlSubject = PublishSubject.create();
    private PublishSubject<Integer> dismissSubject = PublishSubject.create();
    private PublishSubject<Integer> loadingSubject = PublishSubject.create();
    private PublishSubject<Integer> noPictureSubject = PublishSubject.create();
    private PublishSubject<Integer> completeSubject = PublishSubject.create();

    private String areaId;

    private String pictureUrl;

    private String extraId;
    /**
     * When false, reload publishes the picture without consulting AreaCache.
     */
    private boolean needSkuCheck;

    public SpecialAreaPresenter(SpecialAreaContract.SpecialAreaView view, String areaId, String extraId,
                                String pictureUrl, boolean needSkuCheck) {
        this.view = view;
        view.setPresenter(this);

        this.areaId = areaId;
        this.extraId = extraId;
        this.pictureUrl = pictureUrl;
        this.needSkuCheck = needSkuCheck;
    }

    @Override
    public void pause() {

    }

    @Override
    public PublishSubject<Integer> specialAreaRequests() {
        return dismissSubject;
    }

    @Override
    public PublishSubject<String> bookDetailRequests() {
        return pictureUrlSubject;
    }

    @Override
    public PublishSubject<Integer> contentRequests() {
        return completeSubject;
    }

    @Override
    public PublishSubject<Integer> emptyRequests() {
        return noPictureSubject;
    }

    @Override
    public PublishSubject<Integer> loadingRequests() {
        return loadingSubject;
    }

    @Override
    public void reload() {
        loadingSubject.onNext(1);

        // areaId must parse as an integer here, or Integer.valueOf throws; the result is unboxed
        // and compared with BaseConfig.bufferSize.
        if (Integer.valueOf(areaId) == BaseConfig.bufferSize) {
            // 该专区跳过权限检查
            publishPicture();
        } else if (!needSkuCheck) {
            // 无需检查 sku
            publishPicture();
        } else {
            // The SKU lookup runs only when AppConfig reports debug mode. contains emits true if
            // any SKU id equals areaId and false otherwise, including when the cache observable
            // completes empty because the SKU list was null.
            if (AppConfig.getInstance().isDebug()) {
                // 检查 sku 是否在已开通列表中
                AreaCache.getInstance()
                        .getAreaObservable()
                        .flatMap(getAreaBean -> Observable.fromIterable(getAreaBean.getSkuIds()))
                        .contains(areaId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::onSkuCheck, this::onSkuCheckError);
            } else {
                publishPicture();
            }

        }
    }

    @Override
    public void refresh() {
        // Unlike reload, refresh emits no loading signal and skips the bufferSize and needSkuCheck
        // shortcuts, going straight to the SKU lookup in debug mode.
        if (AppConfig.getInstance().isDebug()) {
            AreaCache.getInstance()
                    .getAreaObservable()
                    .flatMap(getAreaBean -> Observable.fromIterable(getAreaBean.getSkuIds()))
                    .contains(areaId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::onSkuCheckResult, this::onSkuCheckFailed);
        } else {
            publishPicture();
        }

    }

    private void onSkuCheck(boolean result) throws Exception {
        if (result) {
            // 有权限
            completeAndDismiss();
        } else {
            // 无权限
            publishPicture();
        }
    }

    private void onSkuCheckError(Throwable t) throws Exception {
        // 检查失败
        publishPicture();
    }

    private void onSkuCheckResult(boolean result) throws Exception {
        if (result) {
            // 有权限
            completeAndDismiss();
        } else {
            // 无权限
            publishPicture();
        }
    }

    private void onSkuCheckFailed(Throwable t) throws Exception {
        // 检查失败
        publishPicture();
    }

    private void completeAndDismiss() {
        // 设置题库 sku
        applySku();

        // applySku runs first, and PublishSubject delivers synchronously, so observers of dismiss
        // and complete already see the SKU set.
        dismissSubject.onNext(1);

        completeSubject.onNext(1);
    }

    private void publishPicture() {
        // A null URL means none was passed in or fetched yet. Once loadPicture stores one, later
        // calls reuse it without another request.
        if (pictureUrl == null) {
            loadPicture(areaId);
        } else {

            pictureUrlSubject.onNext(pictureUrl);

            // 图片已请求完成
            completeSubject.onNext(1);

        }
    }

    private void loadPicture(String areaId) {
        KetangApi.getService().getBookCommodities(Integer.parseInt(areaId))
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver2<PictureListBean>() {

                    @Override
                    public void onSuccess(PictureListBean listBean) {
                        // Only the first commodity entry is used, cast to String. An empty list
                        // leaves pictureUrl null and emits the no-picture signal with no
                        // completion signal.
                        pictureUrl = listBean.getBookCommodityList().isEmpty()
                                ? null : (String) listBean.getBookCommodityList().get(0);

                        if (pictureUrl == null) {
                            noPictureSubject.onNext(1);
                        } else {

                            pictureUrlSubject.onNext(pictureUrl);

                            // 图片已请求完成
                            completeSubject.onNext(1);

                        }
                    }

                    @Override
                    public void showError(int errorCode, String msg, PictureListBean listBean) {
                        // On failure only a toast is shown and no subject emits, so the view gets
                        // neither a picture nor a completion signal.
                        ToastUtils.showShort(PthResources.Strings.pth_no_network);
                    }

                });

    }

    private void applySku() {
        // 专区类型为 8 且 extraId 有效时一并传入
        if (8 == PthUtils.getAreaIndex(areaId) && !TextUtils.isEmpty(extraId)
                && Integer.parseInt(extraId) > 0) {
            SpecialAreaHelper.setSkuWithExtra(Integer.parseInt(areaId), Integer.parseInt(extraId));
        } else {
            SpecialAreaHelper.setSku(Integer.parseInt(areaId));
        }
        // QBank gets the plain area id in both branches.
        QBank.setSku(Integer.parseInt(areaId));
    }

}
