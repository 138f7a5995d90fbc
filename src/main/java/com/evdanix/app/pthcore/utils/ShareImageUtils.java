/*
 * Renders score summaries into a share image. Each shareScoreLayout method inflates a layout
 * off-screen, fills its text views and passes the view to shareViewAsImage. That method sizes the
 * view synchronously to 1080x1920, draws and saves it as a PNG on a new thread, and reports the
 * outcome on the caller's thread through a Handler. Every share writes the same file, share.png,
 * so each new image replaces the previous one.
 */
package com.evdanix.app.pthcore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.bean.ShareImgDataBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ShareImageUtils {

    /**
     * onSuccess receives the saved image's absolute path; onFailure carries nothing. Both run on
     * the thread that called shareViewAsImage.
     */
    public interface ShareCallback {

        void onSuccess(String path);

        void onFailure();

    }

    public static void shareScoreLayout4(Context context, final ShareCallback scoreCallback, double score_1,
                                         double score_2, double score_3, double score_4, double score, int defeated) {
        View view = LayoutInflater.from(context).inflate(PthResources.Layout.pth_share_layout_4,null);
        TextView tvClass_1 = (TextView) view.findViewById(PthResources.Id.share_layout_4_score_1_tv);
        TextView tvClass_2 = (TextView) view.findViewById(PthResources.Id.share_layout_4_score_2_tv);
        TextView tvClass_3 = (TextView) view.findViewById(PthResources.Id.share_layout_4_score_3_tv);
        TextView tvClass_4 = (TextView) view.findViewById(PthResources.Id.share_layout_4_score_4_tv);
        TextView tvLevel = (TextView) view.findViewById(PthResources.Id.share_layout_4_level_tv);
        TextView tvScore = (TextView) view.findViewById(PthResources.Id.share_layout_4_score_tv);
        TextView tvDefeated = (TextView) view.findViewById(PthResources.Id.share_layout_4_defeated_tv);
        LinearLayout llDefeated = (LinearLayout) view.findViewById(PthResources.Id.share_layout_4_defeated_ll);

        // Scores are shown with String.valueOf, so 85.0 appears as "85.0" and 85.25 as "85.25".
        // shareScoreLayout6 formats the same values to two decimals instead.
        tvClass_1.setText(String.valueOf(score_1));
        tvClass_2.setText(String.valueOf(score_2));
        tvClass_3.setText(String.valueOf(score_3));
        tvClass_4.setText(String.valueOf(score_4));
        tvLevel.setText(PthUtils.getGradeLevel(score));
        tvScore.setText(String.valueOf(score));
        // A defeated value of -1 hides the whole percentage row; any other value, such as 72, is
        // shown as "72%".
        if(defeated != -1) {
            llDefeated.setVisibility(View.VISIBLE);
            tvDefeated.setText(String.valueOf(defeated) + "%");
        }else {
            llDefeated.setVisibility(View.GONE);
        }
        shareViewAsImage(view,1080,1920,scoreCallback);

    }

    public static void shareScoreLayout5(Context context, final ShareCallback scoreCallback, double score, List<ShareImgDataBean> dataBeanList) {
        View view = LayoutInflater.from(context).inflate(PthResources.Layout.pth_share_layout_5,null);
        TextView tvScore_1 = (TextView) view.findViewById(PthResources.Id.share_layout_5_score_1_tv);
        TextView tvScore_2 = (TextView) view.findViewById(PthResources.Id.share_layout_5_score_2_tv);
        TextView tvScore_3 = (TextView) view.findViewById(PthResources.Id.share_layout_5_score_3_tv);
        TextView tvScore_4 = (TextView) view.findViewById(PthResources.Id.share_layout_5_score_4_tv);
        TextView tvScore_5 = (TextView) view.findViewById(PthResources.Id.share_layout_5_score_5_tv);

        TextView tvType_1 = (TextView) view.findViewById(PthResources.Id.share_layout_5_type_1_tv);
        TextView tvType_2 = (TextView) view.findViewById(PthResources.Id.share_layout_5_type_2_tv);
        TextView tvType_3 = (TextView) view.findViewById(PthResources.Id.share_layout_5_type_3_tv);
        TextView tvType_4 = (TextView) view.findViewById(PthResources.Id.share_layout_5_type_4_tv);
        TextView tvType_5 = (TextView) view.findViewById(PthResources.Id.share_layout_5_type_5_tv);

        TextView tvLevel = (TextView) view.findViewById(PthResources.Id.share_layout_5_level_tv);
        TextView tvScore = (TextView) view.findViewById(PthResources.Id.share_layout_5_score_tv);

        TextView[] tvScoreArr = new TextView[]{tvScore_1, tvScore_2, tvScore_3, tvScore_4, tvScore_5};
        TextView[] tvTypeArr = new TextView[]{tvType_1, tvType_2, tvType_3, tvType_4, tvType_5};

        tvLevel.setText(PthUtils.getGradeLevel(score));
        tvScore.setText(String.valueOf(score));

        // A null or empty list reports failure at once without rendering. Otherwise entry i fills
        // the i-th score and type slot, so the list may hold at most five entries; with fewer, the
        // remaining slots keep the layout's own text.
        if(dataBeanList == null || dataBeanList.size() == 0) {
            scoreCallback.onFailure();
        }else {
            for(int i = 0; i < dataBeanList.size(); i++) {
                tvScoreArr[i].setText(String.valueOf(dataBeanList.get(i).getScore()));
                tvTypeArr[i].setText(dataBeanList.get(i).getTypeName());
            }
            shareViewAsImage(view,1080,1920,scoreCallback);
        }
    }

    public static void shareScoreLayout6(Context context, final ShareCallback scoreCallback, double score_1,
                                         double score_2, double score_3, double score_4, double score, int defeated) {
        View view = LayoutInflater.from(context).inflate(PthResources.Layout.pth_share_layout_6,null);
        // Layout 6 is read through the same view ids as layout 4, so both layouts must define
        // them.
        TextView tvClass_1 = (TextView) view.findViewById(PthResources.Id.share_layout_4_score_1_tv);
        TextView tvClass_2 = (TextView) view.findViewById(PthResources.Id.share_layout_4_score_2_tv);
        TextView tvClass_3 = (TextView) view.findViewById(PthResources.Id.share_layout_4_score_3_tv);
        TextView tvClass_4 = (TextView) view.findViewById(PthResources.Id.share_layout_4_score_4_tv);
        TextView tvLevel = (TextView) view.findViewById(PthResources.Id.share_layout_4_level_tv);
        TextView tvScore = (TextView) view.findViewById(PthResources.Id.share_layout_4_score_tv);
        TextView tvDefeated = (TextView) view.findViewById(PthResources.Id.share_layout_4_defeated_tv);
        LinearLayout llDefeated = (LinearLayout) view.findViewById(PthResources.Id.share_layout_4_defeated_ll);

        // "%1$.2f" with Locale.CHINA prints two decimals with a dot separator; for example, 85
        // becomes "85.00" and 72.456 becomes "72.46".
        tvClass_1.setText(String.format(Locale.CHINA,of,score_1));
        tvClass_2.setText(String.format(Locale.CHINA,of,score_2));
        tvClass_3.setText(String.format(Locale.CHINA,of,score_3));
        tvClass_4.setText(String.format(Locale.CHINA,of,score_4));
        tvLevel.setText(PthUtils.getGradeLevel(score));
        tvScore.setText(String.format(Locale.CHINA,of,score));
        if(defeated != -1) {
            llDefeated.setVisibility(View.VISIBLE);
            tvDefeated.setText(String.valueOf(defeated) + "%");
        }else {
            llDefeated.setVisibility(View.GONE);
        }
        shareViewAsImage(view,1080,1920,scoreCallback);

    }

    private static final String of = "%1$.2f";

    /**
     * 将View转换成图片
     */
    public static void shareViewAsImage(final View view, int width, int height, final ShareCallback shareCallback) {
        // Measurement and layout run on the calling thread before the worker starts, so the worker
        // draws a view that already has its full size.
        measureView(view,width,height);

        // A Handler built without a Looper argument binds to the calling thread's Looper. This
        // method must therefore be called from a thread that has one, normally the main thread,
        // and both callbacks run there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1) {
                    // Message 1 signals a written file; the path handed over rebuilds the one
                    // saveViewToFile writes to.
                    shareCallback.onSuccess(PthPathUtils.INSTANCE.getAppDataDir() + "/files/share/pic/" + "share.png");
                } else {
                    shareCallback.onFailure();
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                saveViewToFile(view, handler);
            }
        }).start();

    }

    /** 保存文件，文件名为 share.png */
    private static void saveViewToFile(View view, final Handler handler) {
        Bitmap capture = captureViewBitmap(view);
        File file = new File(PthPathUtils.INSTANCE.getAppDataDir() + "/files/share/pic/");
        // mkdirs creates the whole share/pic chain on first use. If it cannot, opening the stream
        // below throws FileNotFoundException and failure is reported.
        if(!file.exists()) {
            file.mkdirs();
        }
        File tempFile = new File(file, "share.png");

        // 获取文件输出流
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(tempFile);
            // 将位图输出到指定文件
            capture.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
        view.destroyDrawingCache();
        if(tempFile.exists()) {
            handler.sendEmptyMessage(1);
        }else {
            handler.sendEmptyMessage(2);
        }

    }

    /** 测量View */
    private static void measureView(View shareView, int width, int height) {
        // The view has no parent, so measuring with EXACTLY specs forces exactly width by height
        // regardless of its inflated layout params. The following layout applies that size, so
        // getWidth and getHeight return it during capture.
        shareView.layout(0, 0, width, height);
        // View需要render之前调用
        shareView.measure(
                // exactly用于给出一个确定的值，给这个view指定一个精确的尺寸
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        shareView.layout(0, 0, shareView.getMeasuredWidth(),
                shareView.getMeasuredHeight());
    }

    /**
     * 将一个view渲染成bitmap
     *
     */
    private static Bitmap captureViewBitmap(View retView) {
        // The bitmap matches the laid-out size; at 1080x1920 in ARGB_8888 that is 1080 × 1920 × 4
        // = 8,294,400 bytes per share. A zero width or height would make createBitmap throw
        // IllegalArgumentException.
        int w = retView.getWidth();
        int h = retView.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        //布局位置
        retView.layout(0, 0, w, h);
        retView.draw(canvas);
        return bmp;
    }

}
