/*
 * Adds a mock exam's PPT courseware to the text download queue. It builds a task, picks a start or
 * paused state from the current network type and the stored mobile-data permission, and saves a
 * matching database row. It then records the row in the caller's map, hands the task to
 * TextDownloadManager and notifies the optional callback. addDownloadTask wraps
 * addDownloadTaskInternal so that any failure becomes a toast. The stored activity is used for
 * network checks, settings and preference reads, and as the owner of the warning dialog.
 */
package com.evdanix.ai_class.ui.aiclass.view.download;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.ui.aiclass.other.AddDownloadItemCallback;
import com.evdanix.downtool.duia.DownloadPathUtils;
import com.evdanix.library.utils.NetworkUtils;
import com.evdanix.settings.SettingsHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.TextDbManager;
import com.evdanix.textdown.manager.TextDownloadManager;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.PreferencesUtils;
import com.evdanix.tool_core.utils.UrlUtils;

import java.util.Map;

public class PptDownloadHelper {

    /**
     * Context for every network, settings and preference call, and the dialog owner, so it must
     * still be showing when a task is added on mobile data.
     */
    Activity activity;

    public PptDownloadHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any Throwable from the real work is caught here, including one from the database insert,
     * and is logged and reported to the user with a toast.
     */
    public void addDownloadTask(final MockExamBean mockExamBean, final TextDownBeanDao textDownBeanDao, final String course,
                                final String courseUrl, final String courseIds, final int skuId, final int courseType, final Map<Long, TextDownBean> mPptMap,
                                final TextDownloadManager downloadCallBack, final AddDownloadItemCallback mAddDownloadItemCallBack) {
        try {
            addDownloadTaskInternal(mockExamBean, textDownBeanDao, course, courseUrl, courseIds, skuId, courseType, mPptMap, downloadCallBack, mAddDownloadItemCallBack);
        } catch (Throwable e) {
            e.printStackTrace();
            ToastHelper.showMessage("添加缓存失败");
        }
    }

    /**
     * Runs in a fixed order: check the URL, choose the state, fill the task, insert the row, put
     * it in the map, then queue the task. Anything thrown propagates to addDownloadTask, so if the
     * insert fails, the map and the manager are never touched.
     */
    public void addDownloadTaskInternal(MockExamBean mockExamBean, TextDownBeanDao textDownBeanDao, String course, String courseUrl, String courseIds, int skuId, int courseType, Map<Long, TextDownBean> mPptMap, TextDownloadManager downloadCallBack, AddDownloadItemCallback mAddDownloadItemCallBack) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastHelper.showMessage("当前网络不可用");
        }
        //判断地址是否为空
        String textUrl = mockExamBean.getPptUrl();
        // A null or empty PPT URL returns before any task or row exists.
        if (TextUtils.isEmpty(textUrl)) {
            ToastHelper.showMessage("文件下载地址错误");
            return;
        }
        //封装下载对象
        final TextDownTaskInfo taskInfo = new TextDownTaskInfo();
        taskInfo.setDownloadUrl(UrlUtils.getFullUrl(textUrl));
        // Download type 2 is repeated on the database bean, so the task and its row carry the same
        // type.
        taskInfo.setDownType(2);
        // The network type comes from the NetworkWatcher singleton. NONE abandons the request
        // without storing anything.
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE) {
            ToastHelper.showToast((CharSequence) "暂无网络连接！");
            return;
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE) {
            // NET_ALLOW is set to true only by this dialog's positive button. Once true, mobile
            // additions start at state 0, just as on Wi-Fi.
            boolean isNetEnsure = SettingsHelper.getInstance().getBoolean(activity, "NET_ALLOW", false);
            if (!isNetEnsure) {
                PreferencesUtils m_mediaCache = new PreferencesUtils(activity, "TEXT_DOWN");
                // DOWN_WARN_K in the TEXT_DOWN preferences reads 0 until the warning dialog has
                // been shown once. After that, mobile additions without NET_ALLOW get only the
                // paused toast.
                boolean isDefaultWarm = m_mediaCache.getInt("DOWN_WARN_K", 0) == 0;
                if (isDefaultWarm) {
                    taskInfo.setState(2);
                    // show() does not block, so the method goes on to store and queue the task
                    // paused (state 2). The buttons later act on that same taskInfo: cancel
                    // removes it, while the other stores permission and starts it.
                    new AlertDialog.Builder(activity).setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TextDownloadManager.getInstance().cancelTask(taskInfo);
                                }
                            })
                            .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //allow net
                                    SettingsHelper.getInstance().putBoolean(activity, "NET_ALLOW", true);
                                    TextDownloadManager.getInstance().startTask(taskInfo);
                                }
                            }).create().show();
                    // The flag is written as soon as the dialog is shown, whichever button the
                    // user later presses.
                    m_mediaCache.putInt("DOWN_WARN_K", 1);
                } else {
                    ToastHelper.showToast((CharSequence) "当前为非WiFi网络，已为您暂停缓存");
                    taskInfo.setState(2);
                }
            } else {
                taskInfo.setState(0);
            }
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            taskInfo.setState(0);
        } else {
            ToastHelper.showToast((CharSequence) "当前为非WiFi网络，已为您暂停缓存");
        }
        // The task, the database bean and the map key all use mockExamBean.getId() widened to
        // long. The save path is derived from the class id and that same id.
        taskInfo.setTitle(mockExamBean.getName());
        taskInfo.setClassId(mockExamBean.getClassId());
        taskInfo.setId((long) mockExamBean.getId());
        String mSavePath = DownloadPathUtils.getSavePath("" + mockExamBean.getClassId(), 2, 1, mockExamBean.getId());
        taskInfo.setFilePath(mSavePath);

        // Without a DAO from the caller, the shared session's DAO is used.
        if (textDownBeanDao == null) {
            textDownBeanDao = TextDbManager.getInstance().getDaoSession().getTextDownBeanDao();
        }
        //封装数据库对象
        final TextDownBean mTextDownBean = new TextDownBean();
        mTextDownBean.setId((long) mockExamBean.getId());
        mTextDownBean.setChildTag(0);
        mTextDownBean.setFolderName(mockExamBean.getName());
        mTextDownBean.setFilePath(mSavePath);
        //info字段拼装
        mTextDownBean.setInfo(course + courseUrl);
        mTextDownBean.setChildName(mockExamBean.getName());
        mTextDownBean.setDownType(2);
        mTextDownBean.setTitle(mockExamBean.getName());
        mTextDownBean.setDownloadUrl(UrlUtils.getFullUrl(textUrl));
        mTextDownBean.setCourseIds(courseIds);
        mTextDownBean.setSkuId(skuId);
        // New rows start with downState 1 and progress -1, whatever state the task itself was
        // given above.
        mTextDownBean.setDownState(1);
        mTextDownBean.setProgress(-1);
        mTextDownBean.setCourseType(courseType);
        textDownBeanDao.insert(mTextDownBean);
        // Keyed by exam id, so adding the same exam again replaces the earlier bean in the
        // caller's map.
        mPptMap.put(new Long(mockExamBean.getId()), mTextDownBean);
        TextDownloadManager.addTask(taskInfo);
        // The callback is optional.
        if (mAddDownloadItemCallBack != null)
            mAddDownloadItemCallBack.onItemAdded();
        // The confirmation toast is shown only on Wi-Fi. Mobile additions were already answered by
        // the dialog or the paused toast.
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            ToastHelper.showToast((CharSequence) "已加入缓存列表！");
        }
    }


}
