/*
 * Process-wide holder for the signed-in user and a VIP flag. The user is kept in memory and
 * mirrored to a private SharedPreferences file, so getUserCache can rebuild it after a restart
 * when given a Context. The VIP flag lives only in memory and reads false in a new process.
 */
package com.evdanix.living_sdk.living.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class LivingCache {
   
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static LivingCache cache;
    private UserCache userCache;
    private boolean isVip;
    public static LivingCache getInstance(){
        if(cache==null){
            cache=new LivingCache();
        }
        return cache;
    }
    /**
     * 获取用户信息
     * @param context
     * @return
     */
    public UserCache getUserCache(Context context){
        // The file is read only while no user is in memory and a Context is given. A stored id of
        // 0, which is also the value when the key is missing, counts as no user and returns null.
        if(userCache==null&&context!=null){
            SharedPreferences sharedPreferences= context.getSharedPreferences("LIVING_USERCACHE",Context.MODE_PRIVATE);
          if( sharedPreferences.getInt("CACHE_ID", 0)!=0){
              userCache=new UserCache();
              // Each default comes from the new UserCache's getter, so a missing key keeps that
              // object's own default.
              userCache.setUserId(sharedPreferences.getInt("CACHE_ID",userCache.getUserId()));
              userCache.setPhotoUrl(sharedPreferences.getString("CACHE_URL", userCache.getPhotoUrl()));
              userCache.setNickName(sharedPreferences.getString("CACHE_NAME", userCache.getNickName()));
             
          }
        }
        return userCache;
    }
    /**
     * 设置用户信息
     * @param context
     * @param userCache
     */
    public void setUserCache(Context context,UserCache userCache){
        // Replaced in memory even without a Context; in that case nothing is persisted, and later
        // reads return this value without touching the file.
        this.userCache=userCache;
        if(context!=null){
            SharedPreferences sharedPreferences=context.getSharedPreferences("LIVING_USERCACHE",Context.MODE_PRIVATE);
            if(userCache!=null){
                // Three separate synchronous commits run on the caller's thread. A user id of 0 is
                // written but reads back as no user.
                sharedPreferences.edit().putInt("CACHE_ID", userCache.getUserId()).commit();
                sharedPreferences.edit().putString("CACHE_URL", userCache.getPhotoUrl()).commit();
                sharedPreferences.edit().putString("CACHE_NAME", userCache.getNickName()).commit();
            }else{
                // Clearing the whole file removes the id, so a later load with a Context finds 0
                // and yields null.
                sharedPreferences.edit().clear().commit();
            }
        }
       
    }
    /**
     * 设置是否是VIP
     * @param isVip
     */
    public void setVip(boolean isVip){
        this.isVip=isVip;
    }
    /**
     * 是否是VIP
     * @return
     */
    public boolean isVip(){
        return isVip;
    }
   
    
}
