/*
 * Keeps one process-wide AreaClickCallback, created lazily by wrapping a new AreaClickImpl with
 * CallbackProxy.createProxy. getService builds it on first use, so callers need not call
 * initService first.
 */
package com.evdanix.app.pthcore.activity.areaNew.util;

import com.evdanix.app.pthcore.activity.areaNew.callback.AreaClickCallback;
import com.evdanix.app.pthcore.activity.areaNew.callback.AreaClickImpl;
import com.evdanix.app.pthcore.activity.areaNew.callback.CallbackProxy;

public class AreaServiceLocator {
	private static AreaClickCallback service;//代理后的类对象

	public static void initService() {
		if (service == null) {
			service = CallbackProxy.createProxy(new AreaClickImpl());
		}
	}

	public static AreaClickCallback getService() {
		if (service == null) {
			initService();
		}
		return service;
	}

}
