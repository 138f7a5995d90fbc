/*
 * Stand-in for the live-class SDK (the maker's own, not served): opens a live class
 * (jumpLivingSDK) or a recorded one (jumpLivingHuiFang). It makes the class the SDK's open one
 * (LVDataTransfer), then starts the project's own live room (LivingSDKActivity) or recorded player
 * (RecordPlayActivity) with the bean's ids in the extras those screens read: the room's number
 * (liveId) or the recording's id (vodPlayUrl), the live, class, course, student and user ids, the
 * sku, the title, the login and the VIP flag (action 512).
 */
package duia.living.sdk.core.helper.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.living_sdk.living.LivingSDKActivity;
import com.evdanix.living_sdk.living.RecordPlayActivity;

public class LivingVodHelper {

    private static final int VIP = 512;

    public static void jumpLivingSDK(Context context, LivingVodBean bean) {
        LVDataTransfer.getInstance().setLvData(bean);
        Intent intent = classIntent(context, bean, LivingSDKActivity.class, "living_class");
        intent.putExtra("URL_ADDRESS", bean.liveId);
        context.startActivity(intent);
    }

    public static void jumpLivingHuiFang(Context context, LivingVodBean bean) {
        LVDataTransfer.getInstance().setLvData(bean);
        Intent intent = classIntent(context, bean, RecordPlayActivity.class, "record_online");
        intent.putExtra("record_vodmsg", bean.vodPlayUrl);
        intent.putExtra("title", bean.title);
        context.startActivity(intent);
    }

    private static Intent classIntent(Context context, LivingVodBean bean, Class<?> screen, String action) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("action", action);
        intent.putExtra("LIVEID", bean.id);
        intent.putExtra("CLASS_ID", bean.classID);
        intent.putExtra("COURSE_ID", bean.courseId);
        intent.putExtra("STUDENT_ID", bean.studentId);
        intent.putExtra("livinguserId", bean.userID);
        intent.putExtra("skuId", bean.skuID);
        intent.putExtra("skuName", bean.skuName);
        intent.putExtra("ClassName", bean.title);
        intent.putExtra("DIVIDE", bean.startTime);
        intent.putExtra("islogin", bean.isLogin);
        intent.putExtra("REALVIP", (bean.action & VIP) != 0);
        intent.putExtra("diff_pacage", context.getPackageName());
        return intent;
    }
}
