/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): looks a recording up by the id in
 * an InitParam. The stand-in site knows every id: the recording's vod id is the id itself.
 * Callbacks arrive on the main thread.
 */
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

public class VodSite {

    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> list, int page, boolean more);

        void onQaHistory(String vodId, List<QAMsg> list, int page, boolean more);

        void onVodErr(int errCode);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    /** Prepares the SDK; the stand-in needs nothing and reports success. */
    public static void init(Context context, OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
    }

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    /** Resolves the recording: onVodObject with its vod id, then onVodDetail; -107 if incomplete. */
    public void getVodObject(final InitParam param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!param.isComplete()) {
                    listener.onVodErr(-107);
                    return;
                }
                listener.onVodObject(param.getLiveId());
                listener.onVodDetail(new VodObject(param.getLiveId()));
            }
        });
    }
}
