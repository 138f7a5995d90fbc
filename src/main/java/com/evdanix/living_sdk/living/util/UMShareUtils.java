/*
 * Builds a one-key share from the arguments and opens it as a dialog. shareTitle fills the title,
 * comment, site and venue name. The resolved shareUrl fills titleUrl, url and siteUrl.
 * news_zhaiyao is the notification text, news_zhaiyao1 is the share body, path is the image URL,
 * and random_Url is the venue description.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evdanix.living_sdk.AppResources;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class UMShareUtils {
	public UMShareUtils() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	/**
	 * 分享
	 */
	public static void showOnekeyshare(Context context,String platform,boolean showContentEdit,String shareTitle,String path,String shareUrl,String news_zhaiyao,String news_zhaiyao1,String random_Url) {
		// An empty shareUrl, as judged by LivingUtil.isNull, falls back to the app download page.
		if (LivingUtil.isNull(shareUrl)){
			shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.evdanix.duiaapp";
		}
		OnekeyShare oks = new OnekeyShare();
		// 通知栏Notification的图标和文字
		oks.setNotification(AppResources.DrawableRes.ic_launcher
				, news_zhaiyao);
		// title标题
		oks.setTitle(shareTitle);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(shareUrl);
		// text是分享文本
		oks.setText(news_zhaiyao1);
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		oks.setImageUrl(path);
		// The link the shared content points to, the same value used for titleUrl and siteUrl.
		oks.setUrl(shareUrl);
		// comment是用户对此分享的评论
		oks.setComment(shareTitle);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(shareTitle);
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(shareUrl);
		oks.setVenueName(shareTitle);
		oks.setVenueDescription(random_Url);
		// 设置GPS座标
		oks.setLatitude(23.056082f);
		oks.setLongitude(113.385711f);
		// 设置是否需要编辑框
		oks.setSilent(!showContentEdit);

        oks.setShareFromQQAuthSupport(false);

		// A platform is set only when one is given; with null, no platform is set on the builder.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();

		// 启动分享GUI
		oks.show(context);
	}
}
