/*
 * Static helpers cover date formatting, a null-like string check, showing and hiding the soft
 * keyboard, building image URLs, brand and API-level checks, and a device identifier lookup.
 * getMacStr first calls getMacFromDevice, which reads the Wi-Fi address through tryGetMAC and may
 * switch Wi-Fi on and off through tryOpenMAC and tryCloseMAC. It then falls back to the telephony
 * device ID on API level 23 or when no address was found. The static fields are shared by all
 * callers with no locking.
 */
package com.evdanix.living_sdk.living.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evdanix.xn.SlidingMenuContract;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Describe: Tools
 */
public class LivingUtil {
    private static SimpleDateFormat sf;
    private static Date date;
    private static SlidingMenuContract mCache;
    public static boolean speakInLivingSDK = false;
    public LivingUtil(){
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
    public static boolean autoClickFlag = false;
    /**获取时间*/
    public static String getTimeFormat(long timeStamp) {
        // The first call creates the shared Date and formatter. Later calls only move the same
        // Date to the new timestamp and format it as "yyyy-MM-dd".
        if (date == null) {
            date = new Date(timeStamp);
            sf = new SimpleDateFormat("yyyy-MM-dd");
        }else {
            date.setTime(timeStamp);
        }
        return sf.format(date);
    }

    public static boolean isNull(String string) {
        // Counts null, "", the literal "null" and "[]" as empty; a blank such as " " is not empty.
        return string == null || string.length() == 0 || "null".equals(string) || string.equals("[]");
    }

    /**弹起键盘*/
    public static boolean KeyBoardFlag = false;
    public static void WeakKeyDialogShow(Context context,View view){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    /**隐藏键盘*/
    public static boolean KeyBoardCallBackFlag = false;
    public static void WeakKeyDialogHide(Context context,View view){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    public static void WeakKeyDialogHide(Activity activity){
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            // Does nothing when no view in the activity has focus, because there is no window
            // token to hide from.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static String getHttpUrl(String baseUrl) {
        if (!baseUrl.startsWith("http://")){
            String uu = "http://images.example/"+baseUrl;
            try {
                uu = URLEncoder.encode(uu, "utf-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
            }
            uu = uu.replaceAll("%3A",":").replaceAll("%2F","/");
            baseUrl = uu;
        }
        return baseUrl;
    }
    /**是否是魅族手机  true魅族手机 否者非魅族手机*/
    public static boolean isMeiZuPhone() {
        String brand = Build.BRAND;
        if (brand.equalsIgnoreCase("meizu")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkIssdk(){
        int osVersion = 0;
        try {
            // If the SDK string does not parse, osVersion stays 0 and the check returns false.
            osVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        if (osVersion==23){
            return true;
        }
        return false;
    }
    //获取Mac地址
    public static String getMacStr(Context context){
        // Makes up to three reads of the Wi-Fi address.
        String mac = getMacFromDevice(context,3);//获取mac地址
        // On API level 23 the Wi-Fi result is replaced by the telephony device ID.
        if (checkIssdk()){//6.0调用imei
            TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            mac =telephonyManager.getDeviceId();
        }
        Log.e("loginStatus", "==========准备向本地存储mac地址信息=="+"mac=");
        // A second fallback to the telephony device ID when the earlier steps gave null or "".
        if (mac==null||TextUtils.isEmpty(mac)){
            Log.e("loginStatus","==========mac地址获取异常为null，友好提示=");
            TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            mac =telephonyManager.getDeviceId();
        }
        return mac;
    }
    /**尝试获取Mac*/
    private static String tryGetMAC(final WifiManager wifiManager) {
        String mac = null;
        WifiInfo wi = wifiManager.getConnectionInfo();
        // Strips colons and uppercases, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF". It returns
        // null when there is no connection info or no address.
        if (null != wi && null != wi.getMacAddress()) {
            mac = wi.getMacAddress().replaceAll(":", "").trim().toUpperCase();
        }
        return mac;
    }


    private static String getMacFromDevice(final Context context,final int maxTryTimes) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String mark = tryGetMAC(wifiManager);
        if(!"".equals(mark)){
            return mark;
        }else {
            boolean needDirtyClose = tryOpenMAC(wifiManager);
            for (int i = 0; i < maxTryTimes; i++) {
                try {
                    // The first try runs at once and each later try waits 100 ms first, so three
                    // tries wait at most 200 ms.
                    if (0 != i) {
                        Thread.sleep(100);
                    }
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
                mark = tryGetMAC(wifiManager);
                if (!"".equals(mark)) {

                    break;
                }

            }
            // Turns Wi-Fi back off only when this call was the one that switched it on.
            if (needDirtyClose) {
                tryCloseMAC(wifiManager);
            }
        }
        return mark;
    }

    private static boolean tryOpenMAC(final WifiManager wifiManager) {
        final int stat = wifiManager.getWifiState();
        boolean needDirtyClose = false;
        // Reports that Wi-Fi needs closing only when it was neither enabled nor already turning
        // on.
        if (WifiManager.WIFI_STATE_ENABLED != stat && WifiManager.WIFI_STATE_ENABLING != stat) {
            needDirtyClose = true;
            wifiManager.setWifiEnabled(true);
        }
        return needDirtyClose;
    }

    private static void tryCloseMAC(final WifiManager wifiManager) {
        wifiManager.setWifiEnabled(false);
    }
}
