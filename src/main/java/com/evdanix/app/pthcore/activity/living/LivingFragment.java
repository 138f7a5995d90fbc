/*
 * Hosts a new ZhiboFragment_ child in the living_content container and a banner image beside it.
 * Banner data comes from KetangApi's getBannerList for the current product id, with 2 as its
 * second argument, requested when the view is created and again whenever the fragment becomes
 * visible to the user. The first item whose order is 1 is kept in pthMessage, drawn into adView
 * through Fresco, and opened via BannerJumpUtils when tapped. The image is hidden when the list is
 * empty, when loading fails, or for type 4 while PthUtils.isXnShowSwitchOn() is false.
 */
package com.evdanix.app.pthcore.activity.living;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdanix.app.pthbase.base.BaseFragment;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.KetangApi;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.PTHMessageBean;
import com.evdanix.app.pthcore.utils.BannerJumpUtils;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.UserUtils;
import android.net.Uri;
import com.evdanix.zhibo.zhibo.ZhiboFragment;
import com.evdanix.zhibo.zhibo.ZhiboFragment_;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LivingFragment extends BaseFragment {

    private ZhiboFragment zhiboFragment;
    private View rootView;
    /**
     * Banner chosen by the latest successful load; stays null until an order-1 item arrives, and
     * onAdClick ignores taps until then.
     */
    private PTHMessageBean pthMessage;
    private SimpleDraweeView adView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs in addition to the load in onCreateView, so the banner can be requested more than
        // once.
        if (isVisibleToUser){
            loadMessages();
        }
    }

    public void loadMessages() {
        // Bound to this fragment's lifecycle, run on the io scheduler, with the result delivered
        // on the main thread where adView is touched.
        KetangApi.getService().getBannerList(UserUtils.getProductId(), 2)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<PTHMessageBean>>(hostActivity) {
                    @Override
                    public void onSuccess(List<PTHMessageBean> list) {
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Scans in list order and stops at the first order-1 item; if none
                                // has order 1, pthMessage and adView keep their earlier state. For
                                // orders [2, 1, 1] the item at index 1 is shown.
                                if (list.get(i).getOrder() == 1) {
                                    pthMessage = list.get(i);
                                    showAd(pthMessage);
                                    return;
                                }
                            }
                        } else {
                            adView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void onAdClick() {
        if (pthMessage == null) return;
        BannerJumpUtils.jump(hostActivity, pthMessage);
    }

    private void showAd(PTHMessageBean messageBean) {
        if (adView == null ) return;
        // Type 4 is hidden only while the switch is off; the image is still requested below either
        // way.
        if (!PthUtils.isXnShowSwitchOn() && messageBean.getType() == 4) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
        }
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }
        };
        // The banner's image value is appended to MandarinApi.getTuBaseUrl() to form the URI.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener
                (controllerListener).setUri(Uri.parse(MandarinApi.getTuBaseUrl() + messageBean.getImage())).build();
        adView.setController(controller);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new child is created on every view creation and replaces any child in living_content below.
        zhiboFragment = new ZhiboFragment_();
        // Inflated without a parent, so no layout params from a container are applied to the root.
        rootView = inflater.inflate(R.layout.pth_fragment_living, null, false);
        adView = rootView.findViewById(R.id.living_ad_sdv);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick();
            }
        });
        getChildFragmentManager().beginTransaction()
                .replace(R.id.living_content, zhiboFragment)
                .commit();
        loadMessages();
        return rootView;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initEvents() {

    }
}
