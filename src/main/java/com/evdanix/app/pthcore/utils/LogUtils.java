/*
 * Writes long messages to xlog in fixed-size chunks, and uploads local log directories through
 * LogUploader. Uploads are labelled with the username when logged in, or with the device id
 * otherwise.
 */
package com.evdanix.app.pthcore.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.evdanix.logupload.LogUploader;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class LogUtils {
    /**
     * The chunk length in characters used by logLongMessage.
     */
    private static int chunkSize = 1024;
    // 分段输出长日志，最多100段
    public static void logLongMessage(String tag, String message){
        // A 2500-character message is written as tag0 [0,1024), tag1 [1024,2048) and then the bare
        // tag for [2048,2500). A message of 1024 characters or fewer goes out once under the bare
        // tag. After 100 chunks the loop ends, and the remaining text is not logged.
        int remaining = message.length();
        int begin = 0;
        int end = chunkSize;
        int count = 0;
        while(count < 100){
            if(remaining > end){
                Log.e(tag + count, message.substring(begin, end));
                begin = end;
                end += chunkSize;
            }else {
                Log.e(tag, message.substring(begin, remaining));
                break;
            }
            
            count++;
        }
    }

    @SuppressLint("MissingPermission")
    public static  void uploadLogs(Context context){
        List<String> sourceDirs = new ArrayList<>();
        sourceDirs.add("videodata");

        List<String> dirArrayOfContainSon = new ArrayList<>();
        dirArrayOfContainSon.add(PthPathUtils.INSTANCE.getAppDataDir() + "/lelog/");
        dirArrayOfContainSon.add(PthPathUtils.INSTANCE.getAppDataDir() + "/files/pth/pthlog/");
        // Only the uploader identity differs between the two branches. The source list,
        // directories and pattern are the same.
        if (UserUtils.isLoggedIn()) {
            LogUploader.getInstance().upload(sourceDirs, new StringBuffer(""), UserUtils.getCurrentUser().getUsername(), dirArrayOfContainSon, ".*native.*");
        } else {

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            LogUploader.getInstance().upload(sourceDirs, new StringBuffer(""), telephonyManager.getDeviceId(),
                    dirArrayOfContainSon, ".*native.*");

        }
    }
}
