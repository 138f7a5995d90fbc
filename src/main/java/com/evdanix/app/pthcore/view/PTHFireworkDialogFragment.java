/*
 * Shows a full-screen, transparent, title-less dialog that plays a frame animation once and closes
 * itself when the animation's last two frames are reached. onCreate sets the style, then
 * onCreateView sizes the window, loads the animation, adds up its frame durations, starts it and
 * posts hideRunnable on the image view with that delay. onSaveInstanceState cancels that pending
 * dismiss, and onDestroy stops the animation. show and dismissDialog wrap the fragment calls in
 * try/catch that only print the exception, while showAllowingStateLoss commits the add without the
 * state check.
 */
package com.evdanix.app.pthcore.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.app.pthcore.PthResources;

public class PTHFireworkDialogFragment extends DialogFragment{
    
    ImageView animView;
    AnimationDrawable animDrawable;
    /**
     * Auto-dismiss delay in milliseconds, starting at 0 and built up with += in onCreateView from
     * the frame durations.
     */
    int totalDuration = 0;
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The transparent background and MATCH_PARENT layout let the animation frames cover the
        // whole screen with no dialog frame around them.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        
        View convertView = inflater.inflate(PthResources.Layout.pth_dialog_fragment_firework_anim,container);
        animDrawable = (AnimationDrawable) getResources().getDrawable(PthResources.Drawable2.firework_anim);
        // 动画总时长不计最后两帧
        for (int i = 0; i < animDrawable.getNumberOfFrames()-2; i++) {
            // Example: with 10 frames of 100 ms each, the loop sums indices 0 to 7, so
            // totalDuration is 800 ms.
            totalDuration += animDrawable.getDuration(i);
        }
        
        animView = convertView.findViewById(PthResources.Id.firework_dialog_anim_iv);
        animView.setImageDrawable(animDrawable);
        
        
        animDrawable.start();
    
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        };
        // Posting on animView, not on a new Handler, lets removeHideCallback cancel it with
        // removeCallbacks on the same view.
        animView.postDelayed(hideRunnable,totalDuration);
        return convertView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        animDrawable.stop();
        animDrawable = null;
    }
    
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // The fragment is added in a plain transaction so that commitAllowingStateLoss can be
        // used, which does not throw when the host's state is already saved.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
    public void dismissDialog() {
        try{
            dismissAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void show(FragmentManager manager, String tag) {
        try{
            super.show(manager,tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for STYLE_NO_TITLE and
        // the ShareDialog theme to apply.
        setStyle(STYLE_NO_TITLE, PthResources.StyleRes.ShareDialog);
    }
    
    Runnable hideRunnable;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cancelling here means the timer cannot dismiss the dialog once the fragment has saved
        // its state.
        removeHideCallback();
        super.onSaveInstanceState(outState);
    }
    
    private void removeHideCallback(){
        try {
            animView.removeCallbacks(hideRunnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
