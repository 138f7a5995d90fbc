/*
 * Reads four boolean feature switches from one SPUtils preference store, each defaulting to false
 * when its key is absent. The class is an eagerly created singleton: getInstance records the
 * passed context on every call and always returns the same instance.
 */
package com.evdanix.qbank_transfer;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

public class QbankConfig {

    private static QbankConfig instance = new QbankConfig();
    private static Context appContext;
    /**
     * Name of the preference store that all four getters read from; each key below is looked up in
     * it.
     */
    private final String prefsName = "qbank_service_cofing";
    private final String keyReportSharePicState = "key_report_share_pic_state";
    private final String keyErrorExportPdfState = "key_error_export_pdf_state";
    private final String keyIsDuiaqbankAppState = "key_is_duiaqbank_app_state";
    private final String keyQbankZixunState = "key_qbank_zixun_state";


    /**
     * Each call overwrites the stored context with the one passed in, then returns the shared
     * instance.
     */
    public static QbankConfig getInstance(Context context) {
        appContext = context;
        return instance;
    }

    private QbankConfig () {}

    /**
     * 默认关闭
     * @description 报告分享时 可否使用图片分享
     */
    public boolean isReportSharePicEnabled() {
        // The store is looked up by name on every call rather than being cached in a field.
        return SPUtils.getInstance(prefsName).getBoolean(keyReportSharePicState, false);
    }

    /**
     * 默认关闭
     * @description 错题集导出pdf 功能开关
     */
    public boolean isErrorExportPdfEnabled() {
        return SPUtils.getInstance(prefsName).getBoolean(keyErrorExportPdfState, false);
    }

    /**
     * 默认关闭
     */
    public boolean isDuiaqbankAppEnabled() {
        return SPUtils.getInstance(prefsName).getBoolean(keyIsDuiaqbankAppState, false);
    }

    /**
     * 默认关闭
     * @description 咨询入口
     */
    public boolean isZixunEnabled() {
        return SPUtils.getInstance(prefsName).getBoolean(keyQbankZixunState, false);
    }

}
