/*
 * Shows a benefit image as a dialog for a product SKU. Tapping the image sends a message tied to
 * that SKU, records a click event and closes the dialog. Callers get an instance only through
 * newInstance, which stores the SKU, image path and app type as arguments. onCreate reads them
 * back, turns a relative path into a full image URL and logs an event; onCreateView then loads the
 * image and wires the tap, and onActivityCreated sizes and styles the window.
 */
package com.evdanix.app.pthcore.activity.other;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.evdanix.app.pthbase.config.AppTypes;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.event.EventKeys;
import com.evdanix.app.pthcore.event.EventNames;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.utils.XnMessageListener;
import com.evdanix.puwmanager.PuwUrlUtils;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.v2tongji.TongJiTracker;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SkuWelfareDialogFragment extends DialogFragment{
    private int skuId;
    private String imageUrl;
    private int appType;

    public static SkuWelfareDialogFragment newInstance(int skuId, String imgUrl, int appType){
        SkuWelfareDialogFragment fragment = null;
        // Returns null when skuId is 0 or negative, or when imgUrl is null or empty, so callers
        // must check the result before showing it. Only a non-null instance carries the arguments
        // that onCreate reads.
        if(skuId > 0 && !TextUtils.isEmpty(imgUrl)){
            fragment = new SkuWelfareDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("sku_id", skuId);
            bundle.putString("img_url", imgUrl);
            bundle.putInt("app_type", appType);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title: DialogFragment requests the window feature itself, before the dialog's content
        // is set (a window feature cannot be requested after content is added).
        setStyle(STYLE_NO_TITLE, 0);
        Bundle bundle = getArguments();
        skuId = bundle.getInt("sku_id");
        appType = bundle.getInt("app_type");
        String welfare = bundle.getString("img_url");
        String path = welfare;
        // Anything beginning with http, including https, is used as is. Otherwise one leading
        // slash is dropped, so /img/a.png becomes img/a.png, and the full URL is built for the
        // current environment.
        if (!welfare.startsWith("http")) {
            if(welfare.startsWith("/")){
                path = welfare.substring(1);
            }
            imageUrl = PuwUrlUtils.getImageUrl(getActivity(), path, AppConfig.getInstance().getEnvironment());
        } else {
            imageUrl = welfare;
        }
        // The event is logged when the dialog is created, before any tap, so it counts dialogs
        // shown rather than taps.
        trackNewPersonClick();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(PthResources.Layout.pth_dialog_sku_welfare, container);
        ImageView ivWelfare = view.findViewById(PthResources.Id.iv_welfare);
        ImageLoader.with(getContext()).load(imageUrl).into(ivWelfare);
        // throttleFirst handles only the first tap in each one-second window, so a quick double
        // tap sends one message and calls dismiss once.
        RxView.clicks(ivWelfare).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                long currentTime = System.currentTimeMillis();
                XnMessageListener.sendXnMessageByArea(getContext(), "home_page", skuId, "c_t_welfare", currentTime);
                new TongJiTracker().track(EventNames.clickEventName(EventKeys.HomePage.key, "xinshoufuli_dialog"));
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dig = getDialog();
        // Touches outside the image do not close the dialog.
        dig.setCanceledOnTouchOutside(false);
        Window window = dig.getWindow();
        super.onActivityCreated(savedInstanceState);
        // A transparent window background shows only the image, without the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is the screen's width times 0.8, truncated. For example, 1080 gives 864. The
        // height wraps the image.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void trackNewPersonClick() {
        //埋点
        String pointDesc = "";
        // App type 8, app type 35 and the two AppTypes constants each map to their own event id.
        // Any other type leaves pointDesc empty, and onEvent is still called with it.
        if(appType == 8) {
            pointDesc = "teacher_newperson_clicktimes";
        }else if(appType == AppTypes.tierOne) {
            pointDesc = "gongwuyuan_newperson_clicktimes";
        }else if(appType == 35){
            pointDesc = "exam_newperson_clicktimes";
        }else if(appType == AppTypes.tierTwo){
            pointDesc = "english_newperson_clicktimes";
        }
        EventTracker.onEvent(AppConfig.getInstance().getApplication(), pointDesc);
    }
}
