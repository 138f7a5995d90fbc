/*
 * Maps a non-empty name to one of twenty avatar asset paths, so a given name always gets the same
 * picture. getImage removes colons and hashes the rest with LivingMd5. It reads the first five hex
 * digits as a number and takes it modulo 20 to choose a key in the shared static map. The
 * constructor clears and refills that map, and getInstence lazily creates one shared instance
 * without locking.
 */
package com.evdanix.living_sdk.living.util;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.HashMap;

/**
 * 描述：随机头像返回类
 */
public class HeadViewMap {
    private String tokenStr;
    private static HeadViewMap headViewMap;
    private static HashMap<Integer,String> hashMap=new HashMap<>();
    /**
     * Keeps the index from the last non-empty name, so a later null or empty name reuses it; a
     * fresh instance starts at 0.
     */
    private int result;

    public HeadViewMap(){
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        hashMap.clear();
        hashMap.put(0,"assets://head0.png");
        hashMap.put(1,"assets://head1.png");
        hashMap.put(2,"assets://head2.png");
        hashMap.put(3,"assets://head3.png");
        hashMap.put(4,"assets://head4.png");
        hashMap.put(5,"assets://head5.png");
        hashMap.put(6,"assets://head6.png");
        hashMap.put(7,"assets://head7.png");
        hashMap.put(8,"assets://head8.png");
        hashMap.put(9,"assets://head9.png");
        hashMap.put(10,"assets://head10.png");
        hashMap.put(11,"assets://head11.png");
        hashMap.put(12,"assets://head12.png");
        hashMap.put(13,"assets://head13.png");
        hashMap.put(14,"assets://head14.png");
        hashMap.put(15,"assets://head15.png");
        hashMap.put(16,"assets://head16.png");
        hashMap.put(17,"assets://head17.png");
        hashMap.put(18,"assets://head18.png");
        hashMap.put(19,"assets://head19.png");
    }
    public static HeadViewMap getInstence(){
        if (headViewMap==null){
            headViewMap=new HeadViewMap();
        }
        return headViewMap;
    }
    public String getImage(String name){
        if (name!=null&&name.length()>0){
            tokenStr = LivingMd5.getMessageDigest(name.replace(":", "").toString().getBytes());
            if (tokenStr != null && tokenStr.length() >= 5)
                tokenStr = tokenStr.substring(0, 5);
            // Five hex digits are at most 0xFFFFF (1048575), so the value fits an int and is never
            // negative. For example, a digest starting "0001f" gives 31, and 31 % 20 = 11, which
            // selects head11.png.
            result= Integer.parseInt(tokenStr,16);
            result %= 20;
        }
        // After the modulo the index is always 0 to 19, so the fallback to key 0 only matters if
        // result holds some other value.
        return result<=19&&result>=0?hashMap.get(result):hashMap.get(0);
    }
}
