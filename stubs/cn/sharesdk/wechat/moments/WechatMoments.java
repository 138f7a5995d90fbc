/*
 * Stand-in for ShareSDK's WeChat Moments platform (vendor repository, not served): only its name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
