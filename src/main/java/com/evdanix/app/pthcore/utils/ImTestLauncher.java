/*
 * Checks that a list of exam items covers all three item types before starting an instant test.
 * Only when the check passes does it spend one exam attempt and open the test's loading screen
 * with the items, report id and title. Both entry points run the same check and launch, differing
 * only in the IM_SOURCE value placed on the intent (4 or 6). When the check fails, a toast reports
 * incomplete data and nothing starts. The returned boolean tells the caller which of these
 * happened.
 */
package com.evdanix.app.pthcore.utils;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.library.utils.ToastUtils;

import java.util.ArrayList;

public class ImTestLauncher {


    /**
     * 打开即时测试
     * @return 是否可以做即时测试
     */
    public static boolean startImTestWithFragment(Context context, ArrayList<PTHTitle> resultList, long sReportInfoId, String title, FragmentManager manager) {
        boolean enable = false;
        if(resultList != null && resultList.size() != 0) {
            // a, b and c count items of type 1, 2 and 3; other type values are ignored. For
            // example, types [1, 2, 2, 3] give counts 1, 2, 1 and enable the test, while [1, 1, 3]
            // leaves b at 0 and shows the toast.
            int a,b,c;
            a = b = c = 0;

            for(PTHTitle title_model : resultList) {
                if(title_model.getType() == 1) {
                    a++;
                }else if(title_model.getType() == 2){
                    b++;
                }else if(title_model.getType() == 3){
                    c++;
                }
            }
            if(a != 0 && b != 0 && c != 0) {
                enable = true;
            }else {
                ToastUtils.showToast(context, context.getString(
                        PthResources.Strings.pth_exam_data_no_complete
                ));
            }
        }
        else {
            ToastUtils.showToast(context, context.getString(
                    PthResources.Strings.pth_exam_data_no_complete
            ));
        }

        if(enable) {
            // The attempt is decremented before the activity starts and only on the enabled path,
            // so a rejected list never costs an attempt.
            PthUtils.decrementExamFrequency();
            Intent intent = new Intent(context, ImTestLoadingActivity.class);
            intent.putExtra("ISE_DATA_INTENT_KEY", resultList);
            intent.putExtra("IM_SOURCE", 4);
            intent.putExtra("ISE_ID_INTENT_KEY", sReportInfoId);
            intent.putExtra("TITLE_NAME_KEY", title);
            context.startActivity(intent);
        }
        return enable;
    }


    /**
     * 打开即时测试
     * @return 是否可以做即时测试。
     */
    public static boolean startImTest(Context context, ArrayList<PTHTitle> resultList, long sReportInfoId, String title) {
        boolean enable = false;
        // A null or empty list takes the same toast path as a list missing a type and returns
        // false.
        if(resultList != null && resultList.size() != 0) {
            int a,b,c;
            a = b = c = 0;

            for(PTHTitle title_model : resultList) {
                if(title_model.getType() == 1) {
                    a++;
                }else if(title_model.getType() == 2){
                    b++;
                }else if(title_model.getType() == 3){
                    c++;
                }
            }

            if(a != 0 && b != 0 && c != 0) {
                enable = true;
            }else {
                ToastUtils.showToast(context, context.getString(
                        PthResources.Strings.pth_exam_data_no_complete
                ));
            }
        }
        else {
            ToastUtils.showToast(context, context.getString(
                    PthResources.Strings.pth_exam_data_no_complete
            ));
        }

        if(enable) {
            PthUtils.decrementExamFrequency();
            Intent intent = new Intent(context, ImTestLoadingActivity.class);
            intent.putExtra("ISE_DATA_INTENT_KEY", resultList);
            intent.putExtra("IM_SOURCE", 6);
            intent.putExtra("ISE_ID_INTENT_KEY", sReportInfoId);
            intent.putExtra("TITLE_NAME_KEY", title);
            context.startActivity(intent);
        }
        return enable;
    }

}
