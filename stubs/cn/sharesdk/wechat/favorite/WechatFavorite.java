/*
 * Stand-in for ShareSDK's WeChat favourites platform (vendor repository, not served): only
 * its name.
 */
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {

    public static final String NAME = "WechatFavorite";
}
