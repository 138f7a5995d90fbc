/*
 * A pull-to-refresh header for SmartRefreshLayout made of one centered ImageView that plays a GIF
 * through Glide. initView adds the image, then sets the top and bottom padding: any side that is
 * still 0 gets 20 dp, and the results are stored in headerPaddingTop and headerPaddingBottom.
 * onMeasure reapplies those values unless the parent gives an exact height, in which case vertical
 * padding is 0. Of the RefreshHeader callbacks, only onInitialized keeps state; the rest are empty
 * or return fixed values.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.evdanix.app.pthcore.PthResources;
import com.example.duia.olqbank.utils.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.util.List;

public class PTHRefreshHeader extends LinearLayout implements RefreshHeader {
    
    protected RefreshKernel refreshKernel;
    /**
     * getSpinnerStyle returns this field, which the library requires to be non-null.
     */
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * These defaults are always replaced during construction, because each of initView's four
     * padding branches assigns both fields.
     */
    protected int headerPaddingTop = 20;
    protected int headerPaddingBottom = 0;
    
    
    public PTHRefreshHeader(Context context) {
        super(context);
        initView(context,null);
    }
    public PTHRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }
    public PTHRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PTHRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context,attrs);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height from the parent, vertical padding is removed. With AT_MOST or
        // UNSPECIFIED, the stored padding is restored before measuring.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            super.setPadding(getPaddingLeft(), headerPaddingTop, getPaddingRight(), headerPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    private void initView(Context context,AttributeSet attrs) {
        new DensityUtils();
        ImageView radiusImageView = new ImageView(context);
        
        // Converts 60 dp to pixels and rounds by adding 0.5 before truncating: at density 3.0, 60
        // × 3 + 0.5 = 180.5, which gives 180 px.
        int width = (int) (60.0F * getResources().getDisplayMetrics().density + 0.5F);
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The header is a LinearLayout, so horizontal centering of the image comes from this
        // gravity.
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(radiusImageView,params);
        // Glide loads the drawable resource as a GIF and keeps it animating in the image view.
        Glide.with(context).asGif().load(PthResources.Drawable2.pth_header_refresh).into(radiusImageView);
        
        ta.recycle();
        
        //顶部padding为0
        if(getPaddingTop() == 0){
            //底部padding为0
            if (getPaddingBottom() == 0){
                // Neither padding was set, so both sides get 20 dp.
                headerPaddingTop = DensityUtils.dip2px(context,20);
                headerPaddingBottom = DensityUtils.dip2px(context,20);
                super.setPadding(getPaddingLeft(), headerPaddingTop, getPaddingRight(), headerPaddingBottom);
            }else{
                headerPaddingTop = DensityUtils.dip2px(context,20);
                // Only the bottom padding was set, so it is kept and the top gets 20 dp.
                headerPaddingBottom = getPaddingBottom();
                super.setPadding(getPaddingLeft(), headerPaddingTop, getPaddingRight(), headerPaddingBottom);
            }
        }else{
            //底部padding为0
            if (getPaddingBottom() == 0){
                headerPaddingTop = getPaddingTop();
                // Only the top padding was set, so it is kept and the bottom gets 20 dp.
                headerPaddingBottom = DensityUtils.dip2px(context,20);
                super.setPadding(getPaddingLeft(), headerPaddingTop, getPaddingRight(), headerPaddingBottom);
            }else{
                // Both paddings were already set, so they are only recorded and no setPadding call
                // is needed.
                headerPaddingTop = getPaddingTop();
                headerPaddingBottom = getPaddingBottom();
            }
        }
    
        try {
            if(context instanceof FragmentActivity){
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                if(fragmentManager!=null){
                    List<Fragment> list = fragmentManager.getFragments();
                    if(list!=null && list.size()>0){
                        return;
                    }
                }
            }
           
        }catch(Throwable e){
           e.printStackTrace();
        }
    }
    
    @Override
    @NonNull
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }
    
    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;//不能null
    }
    
    @Override
    public void setPrimaryColors(int... colors) {
        
    }
    
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // Stores the kernel the refresh layout passes in; the height and maxDragHeight values are
        // not kept.
        refreshKernel = kernel;
    }
    
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    
    }
    
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 lets the refresh layout close the header with no extra delay once refreshing
        // ends.
        return 0;
    }
    
    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    
    }
    
    @Override
    public boolean isSupportHorizontalDrag() {
        // Because horizontal drag is reported as unsupported, onHorizontalDrag has no body.
        return false;
    }
    
    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
       
    }
    
    @Override
    public void onMoving(boolean success, float percent, int offset, int height, int extendHeight) {
       
    }
    
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    
    }
    
    
    
}
