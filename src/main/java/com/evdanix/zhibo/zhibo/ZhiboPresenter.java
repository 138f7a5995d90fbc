/*
 * Links the view and the model: onStart loads the ad into the view, and onDetach cancels the
 * pending request.
 */
package com.evdanix.zhibo.zhibo;

import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.config.ZhiboHelper;

/**
 * 直播Presenter
 */

public class ZhiboPresenter implements ZhiboContract.ZhiboPresenterContract {

    private ZhiboContract.ZhiboViewContract view;
    private ZhiboModel model;

    public ZhiboPresenter(ZhiboContract.ZhiboViewContract view) {
        this.view = view;
        // Hands itself to the view before creating its own model.
        view.setPresenter(this);
        model = new ZhiboModel();
    }

    @Override
    public void onStart() {
        loadMessage();
    }

    @Override
    public void onDetach() {
        model.cancelRequest();
    }

    /**
     * 加载直播广告并显示
     */
    public void loadMessage() {
        // The cover is hidden first so an old ad does not stay visible during loading; VIPs return
        // here without any request.
        view.hideCover();

        if (ZhiboHelper.isSkuVip()) {
            view.hideCover();
            return;
        }
        model.loadMessage(new ZhiboModel.LoadCallback<Msgdesc>() {
            @Override
            public void onLoaded(Msgdesc msgdesc) {
                // VIP status is checked again when the response arrives, since it may have changed
                // while the request was pending. The cover is shown before its image is loaded.
                if (msgdesc == null || ZhiboHelper.isSkuVip()) {
                    view.hideCover();
                } else {
                    view.showCover();
                    view.setMessageDesc(msgdesc);
                    view.showImage(msgdesc.getImage());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideCover();
            }
        }, view.getAppContext());
    }
}
