/*
 * Hosts the live room's chat view inside LivingSDKActivity. When the view is created, it copies
 * the session fields from the activity into the GSImplChatView and applies the cached
 * sensitive-word pattern and the mute flag from ConstantsUtils.isAllowMap. It then binds the
 * chat's message list and hands the view to the activity's cast player when there is one. onResume
 * loads the user's photo into the avatar. The public methods send quick answers, toggle the
 * consult button and keyboard, and post a welcome line, each doing nothing before the view exists.
 */
package com.evdanix.living_sdk.living;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdanix.living_sdk.LayoutRes;
import com.evdanix.living_sdk.ResIds;
import com.evdanix.living_sdk.StringRes;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.living_sdk.living.chat.PublicChatManager;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.evdanix.living_sdk.living.util.BitmapUtil;
import com.evdanix.living_sdk.living.util.LivingUtil;
import com.gensee.player.Player;
import com.gensee.view.ConstantsUtils;
import com.gensee.view.GSImplChatView;
import com.gensee.view.xlistview.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * 直播聊天Fragment
 */
public class LivingChatFragment extends Fragment {

    private GSImplChatView chatView;


    private LinearLayout ll_chat;

    /**
     * Replaced by every newInstance call, so it holds only the latest fragment.
     */
    private static LivingChatFragment instance;

    private Player castPlayer;
    private int chatGroupHeight;

    private LivingSDKActivity activity;

    Context ctx;

    private CircleImageView act_user_center_photo;
    /**
     * Read from the user cache when the view is created and normalised in onResume.
     */
    String userPicUrl;

    /** The chat's consult button (yellow); the room hides it for class lives once playing. */
    public View zixun_huang;
    /** A VIP viewer gets no consult prompt in the chat. */
    public boolean isUserVip;


    public static LivingChatFragment newInstance() {
        instance = new LivingChatFragment();
        return instance;
    }

    private LivingChatFragment.MyOnclickListener onclickListener = new MyOnclickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.living_fragment_chat_chatview,container,false);
        ctx=inflater.getContext();

        // Casting requires the host to be LivingSDKActivity; any other host throws
        // ClassCastException here.
        activity = (LivingSDKActivity) getActivity();

        ll_chat = (LinearLayout) view.findViewById(ResIds.ll_chat);
        chatView = (GSImplChatView) view.findViewById(ResIds.impchatview);

        // 获取root view
        ViewGroup root = (ViewGroup) chatView.findViewById(ResIds.chat_ll);
        // Measures the chat bar with unbounded specs to get its natural height before layout, then
        // reports that height to the activity.
        if (null != root) {
            root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            chatGroupHeight = root.getMeasuredHeight();
            ((LivingSDKActivity) getActivity()).setChatGroupHeight(chatGroupHeight);
        }

        // These fields identify the session; the mute lookup below builds its key from them.
        chatView.Urladdress=((LivingSDKActivity)getActivity()).Urladdress;
        chatView.liveId=((LivingSDKActivity)getActivity()).liveId + "";
        chatView.startTime=((LivingSDKActivity)getActivity()).startTime;
        chatView.month=((LivingSDKActivity)getActivity()).month;
        chatView.day=((LivingSDKActivity)getActivity()).day;

        // The cached sensitiveString becomes the chat's regex pattern; with no cache, none is set.
        if(((LivingSDKActivity)getActivity()).mCache!=null){
            chatView.setRegexString(
                    ((LivingSDKActivity)getActivity()).mCache
                            .getAsString("sensitiveString"));
        }
        // mute state is looked up per live session key
        if(chatView.Urladdress!=null && chatView.liveId!=null && chatView.startTime!=null){
            if(ConstantsUtils.isAllowMap!=null){
                // The key is Urladdress + liveId + startTime + "==" + month + day. A missing entry
                // yields null, which is passed to onMute unchanged.
                Boolean isMute = (Boolean) ConstantsUtils.isAllowMap
                        .get(chatView.Urladdress
                                + chatView.liveId + chatView.startTime + "==" + chatView.month + chatView.day);

                chatView.onMute(isMute);
            }else{
                // Without the map, or without any of the three key fields, the chat starts
                // unmuted.
                chatView.onMute(false);
            }
        }else{
            chatView.onMute(false);
        }

        act_user_center_photo= (CircleImageView) view.findViewById(ResIds.act_user_center_photo);

        // The room's chat lines outlive this view; the room handles the consult and "1"/"2" buttons.
        chatView.bindMsgList(PublicChatManager.getIns().getMsgList());
        zixun_huang = view.findViewById(ResIds.zixun_huang);
        zixun_huang.setOnClickListener(activity);
        view.findViewById(ResIds.img_kou1).setOnClickListener(activity);
        view.findViewById(ResIds.img_kou2).setOnClickListener(activity);

        // A local that shadows the field; the player receives this chat view only when the
        // activity already has one.
        Player castPlayer = ((LivingSDKActivity) getActivity()).getCastPlayer();
        if (null != castPlayer) {
            castPlayer.setGSChatView(chatView);
        }

        // userPicUrl stays null when no user cache exists, and onResume turns that into an empty
        // string.
        UserCache mCache= LivingCache.getInstance().getUserCache(ctx);
        if (mCache != null) {
            userPicUrl = mCache.getPhotoUrl();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConstantsUtils.isAllow=false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Null becomes empty. Otherwise a doubled slash before "r" collapses to one, so
        // "a//r/b.jpg" becomes "a/r/b.jpg".
        if (userPicUrl==null){
            userPicUrl="";
        }else {
            userPicUrl = userPicUrl.replace("//r", "/r");
        }


        BitmapUtils bitmapUtils = BitmapUtil.newBitmapUtilsInstance(ctx);
        // The path goes through HttpAsyncUtil.getFileUrl. On failure, the avatar shows the
        // drawable named re_round_logo, looked up by name in the app's package.
        bitmapUtils.display(act_user_center_photo, HttpAsyncUtil.getFileUrl(userPicUrl), new BitmapLoadCallBack<CircleImageView>() {

            @Override
            public void onLoadCompleted(CircleImageView view, String arg1, Bitmap bitmap, BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(CircleImageView arg0, String arg1, Drawable arg2) {
                arg0.setImageDrawable(ctx.getResources().getDrawable(getResources().getIdentifier("re_round_logo",
                        "drawable",
                        ctx.getPackageName())));
            }
        });

    }



    /** Sends "1" or "2" to the room's chat (the usual quick answers to the teacher). */
    public void sengKou1Orkou2(int which) {
        // No-op until onCreateView has set chatView; the other public methods guard the same way.
        if (chatView != null) {
            chatView.sendMsg(String.valueOf(which));
        }
    }

    /** Shows (true) or hides the chat's consult button; a VIP viewer never sees it. */
    public void setxiaoNeng(boolean show) {
        if (zixun_huang != null) {
            zixun_huang.setVisibility(show && !isUserVip ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens (true) or closes the soft keyboard of the chat. */
    public void setKeyBoard(boolean show) {
        if (chatView == null) {
            return;
        }
        if (show) {
            LivingUtil.WeakKeyDialogShow(ctx, chatView);
        } else {
            LivingUtil.WeakKeyDialogHide(ctx, chatView);
        }
    }

    /** Greets the viewer in the chat once the lesson plays. */
    public void sendWelcome() {
        if (chatView != null) {
            chatView.onMessage(null, getString(StringRes.living_chat_welcome));
        }
    }

    public static class MyOnclickListener implements View.OnClickListener {

        private LivingChatFragment parentFragment;

        public MyOnclickListener(LivingChatFragment parentFragment) {
            super();
            this.parentFragment = parentFragment;
        }

        @Override
        public void onClick(View arg0) {
        }

    }

}
