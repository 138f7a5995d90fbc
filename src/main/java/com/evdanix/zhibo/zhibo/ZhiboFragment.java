/*
 * Live tab fragment. It hosts a two-page pager, shows an ad cover chosen by the presenter, and
 * plays an XN button and message animation whose taps send the XN broadcast. onAttach creates the
 * presenter, which hands itself back through setPresenter, and registers with ZhiboHelper's
 * listeners. onResume and refresh start an ad load, and onDestroy cancels it and unregisters. The
 * cover is hidden for sku VIPs whenever the tab is shown again.
 */
package com.evdanix.zhibo.zhibo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.base.BaseFragment;
import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.utils.DimenUtils;
import com.evdanix.zhibo.utils.ImageUtils;
import com.evdanix.zhibo.utils.UrlUtils;
import com.evdanix.zhibo.config.RefreshableView;
import com.evdanix.zhibo.config.ZhiboHelper;
import com.evdanix.zhibo.view.CustomViewpager;
import com.evdanix.zhibo.zhibo.jinqi.JinqiFragment_;
import com.evdanix.zhibo.zhibo.today.TodayFragment_;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 直播Fragment
 */
@EFragment
public class ZhiboFragment extends BaseFragment implements View.OnClickListener,
        RefreshableView, ZhiboContract.ZhiboViewContract {
    @ViewById
    TextView tvLive, tvStatus;
    @ViewById
    CustomViewpager viewPager;
    @ViewById
    View dividerView, overlayView;

    @ViewById
    SimpleDraweeView coverImage;
    /**
     * Looked up by hand in onCreateView with explicit ids instead of being bound by annotation.
     */
    SimpleDraweeView xnButtonImage, xnMessageImage;
    private Context appContext;
    public ZhiboContract.ZhiboPresenterContract presenter;
    private View rootView;
    private AnimatorSet animatorSet;
    private boolean paused = false;
    private Msgdesc messageDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied from a
        // container.
        rootView = inflater.inflate(R.layout.fragment_zhibo, null);
        xnButtonImage = (SimpleDraweeView) rootView.findViewById(R.id.sdv_Zhibo_Xn);
        xnMessageImage = (SimpleDraweeView) rootView.findViewById(R.id.sdv_Zhibo_Xn_Message);
        // Both images lead to the same broadcast; see onClick.
        xnButtonImage.setOnClickListener(this);
        xnMessageImage.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context, not the activity, is kept; it feeds the presenter's request and
        // every dp conversion here.
        appContext = context.getApplicationContext();
        // The presenter is created once per fragment instance; ZhiboPresenter's constructor also
        // stores itself here through setPresenter. A presenter set earlier from outside is kept.
        if (presenter == null) {
            presenter = new ZhiboPresenter(this);
        }
        // ListenerList ignores duplicates, so attaching again does not register twice; removed
        // again in onDestroy.
        ZhiboHelper.addListener(this);
    }

    /**
     * The tab's pages: today's live classes, then those of the coming days.
     */
    @AfterViews
    void initPager() {
        // The child fragment manager makes the pages belong to this fragment, and this behaviour
        // lets only the visible page reach the resumed state. Position 0 is TodayFragment_ and
        // position 1 is JinqiFragment_, as getCount is 2.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new TodayFragment_() : new JinqiFragment_();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    /** Loads the ad again (for the sku the module now has). */
    @Override
    public void refresh() {
        // Runs the same ad load as onResume.
        if (presenter != null) presenter.onStart();
    }

    private void updateXnImages() {
        String xnButtonUrl = ZhiboHelper.getXnButtonUrl();
        String xnMessageUrl = ZhiboHelper.getXnMessageUrl();
        // A null or empty URL falls back to the bundled drawables.
        if (!TextUtils.isEmpty(xnButtonUrl)) {
            xnButtonImage.setImageURI(ImageUtils.parseUri(xnButtonUrl));
        } else {
            xnButtonImage.setImageURI(ImageUtils
                    .resourceUri(R.drawable.zhibo_xn_btn_bg));
        }
        if (!TextUtils.isEmpty(xnMessageUrl)) {
            xnMessageImage.setImageURI(ImageUtils.parseUri(xnMessageUrl));
        } else {
            xnMessageImage.setImageURI(ImageUtils
                    .resourceUri(R.drawable.zhibo_xn_message));
        }
    }

    /**
     * 播放XN按钮和消息的动画
     */
    private void playXnAnimation() {
        // When XN is off, visibility is not touched, so the images keep whatever visibility the
        // layout gave them.
        if (!ZhiboHelper.isXnEnabled()) return;
        xnButtonImage.setVisibility(View.VISIBLE);
        xnMessageImage.setVisibility(View.VISIBLE);

        updateXnImages();

        // Cancelling a running set keeps two timelines from driving the same views when onResume
        // and onHiddenChanged both call this.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        animatorSet = new AnimatorSet();
        // With playSequentially, each start delay counts from the end of the previous animation.
        // The button grows over 0–200 ms, the message slides in from 257.5 dp to the right over
        // 400–700 ms, slides back out over 2700–4200 ms, and the button shrinks over 7200–7400 ms,
        // which is 7.4 s in all.
        ValueAnimator firstAnim = ObjectAnimator.ofFloat(xnButtonImage,
                "scaleX", 0F, 1F);
        ObjectAnimator secondAnim = ObjectAnimator.ofFloat(
                xnMessageImage,
                "translationX",
                DimenUtils.dp2px(appContext,
                        257.5F),
                0F);
        ObjectAnimator thirdAnim = ObjectAnimator.ofFloat(xnMessageImage,
                "translationX", 0F,
                DimenUtils.dp2px(appContext,
                        257.5F));
        final ValueAnimator forthAnim = ObjectAnimator.ofFloat(xnButtonImage,
                "scaleX", 1F, 0F);
        // Only scaleX is animated by property; the listener copies the value into scaleY so the
        // button scales evenly, and sets it to GONE when the value is exactly 0, which is at the
        // end of this shrink.
        forthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (value == 0F) {
                    if (xnButtonImage != null)
                        xnButtonImage.setVisibility(View.GONE);
                } else {
                    if (xnButtonImage != null) {
                        xnButtonImage.setVisibility(View.VISIBLE);
                        xnButtonImage.setScaleY(value);
                    }
                }
            }
        });
        // Same mirroring for the grow step, where the value 0 occurs at its very first frame.
        firstAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (value == 0F) {
                    if (xnButtonImage != null)
                        xnButtonImage.setVisibility(View.GONE);
                } else {
                    if (xnButtonImage != null) {
                        xnButtonImage.setVisibility(View.VISIBLE);
                        xnButtonImage.setScaleY(value);
                    }
                }
            }
        });
        firstAnim.setDuration(200);
        secondAnim.setStartDelay(200);
        secondAnim.setDuration(300);
        thirdAnim.setDuration(1500);
        thirdAnim.setStartDelay(2000);
        forthAnim.setStartDelay(3000);
        forthAnim.setDuration(200);
        animatorSet.playSequentially(firstAnim, secondAnim,
                thirdAnim, forthAnim);
        animatorSet.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is never null here, because onAttach runs before onResume. The ad is
        // reloaded on every resume.
        presenter.onStart();
        playXnAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again through a hide/show transaction: the animation is replayed and the cover is
        // hidden for VIPs, but the ad is not reloaded.
        if (!hidden) {
            playXnAnimation();
            if (ZhiboHelper.isSkuVip()) {
                hideCover();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers visibility changes reported by a pager rather than by hide/show.
        if (isVisibleToUser && ZhiboHelper.isSkuVip()) {
            hideCover();
        }
    }

    @Override
    public void setPresenter(ZhiboContract.ZhiboPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideCover() {
        // coverImage is null until the views are bound, and the presenter may call this before
        // then.
        if (coverImage == null) return;
        coverImage.setVisibility(View.GONE);
    }

    @Override
    public void showCover() {
        coverImage.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getAppContext() {
        return appContext;
    }

    @Override
    public void showImage(String imageUrl) {
        // Loads the URL built by UrlUtils into the cover at its current layout size. Once the
        // final image is set, the cover is resized to the screen width minus 20 dp, keeping its
        // layout height, with 10 dp margins on each side. On a 1080 px screen where 20 dp is 60
        // px, the width becomes 1020 px.
        ImageUtils.loadImage(appContext, coverImage, ImageUtils
                        .parseUri(UrlUtils.buildImageUrl(appContext,
                                imageUrl, "")), coverImage.getLayoutParams().width,
                coverImage.getLayoutParams().height, null, null,
                false, 12, 0, 0,
                ScalingUtils.ScaleType.FIT_XY, new BaseControllerListener<ImageInfo>() {

                    @Override
                    public void onFinalImageSet(String id,
                                  @Nullable ImageInfo imageInfo,
                                  @Nullable Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);

                        if (coverImage == null) return;
                        // "window" is the window-service name; the default display's width is in
                        // pixels.
                        int screenWidth = ((WindowManager) appContext
                                .getSystemService("window"))
                                .getDefaultDisplay().getWidth();
                        screenWidth = screenWidth
                                - DimenUtils.dp2px(appContext,
                                20F);
                        imageInfo.getWidth();
                        // The height comes from the existing params, so only the width follows the
                        // screen.
                        int rawHeight = coverImage.getLayoutParams().height;
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                screenWidth, rawHeight);
                        layoutParams.leftMargin = (int) DimenUtils.dp2px(appContext,
                                10F);
                        layoutParams.rightMargin = (int) DimenUtils.dp2px(appContext,
                                10F);
                        layoutParams.topMargin = (int) DimenUtils.dp2px(appContext,
                                10F);
                        layoutParams.bottomMargin = (int) DimenUtils.dp2px(appContext,
                                10F);
                        coverImage.setLayoutParams(layoutParams);
                        coverImage.invalidate();
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // A failed load hides the cover so that no empty frame remains.
                        hideCover();
                    }
                });
    }

    @Override
    public void setMessageDesc(Msgdesc messageDesc) {
        this.messageDesc = messageDesc;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The pending ad request is cancelled and the fragment leaves the registry, so a later
        // refreshAll does not reach it.
        presenter.onDetach();
        ZhiboHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // Both XN views share this handler.
        if (vId == R.id.sdv_Zhibo_Xn || vId == R.id.sdv_Zhibo_Xn_Message) {
            ZhiboHelper.sendXnBroadcast();
        }
    }

    /**
     * 视频选择Listener
     */
    public interface VideoSelectListener {
        public void onVideoSelected(VideoList video);
    }

    /**
     * 视频换一换Listener
     */
    public interface VideoChangeListener {
        public void onVideoChanged(VideoList video);
    }

}
