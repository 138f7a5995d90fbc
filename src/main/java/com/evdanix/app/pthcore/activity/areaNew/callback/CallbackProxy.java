/*
 * Wraps an AreaClickCallback in a JDK dynamic proxy whose handler forwards each call, with its
 * arguments unchanged, to the wrapped object and returns that object's result.
 */
package com.evdanix.app.pthcore.activity.areaNew.callback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CallbackProxy implements InvocationHandler {

    private Object target;

    private CallbackProxy(Object target) {
        this.target = target;
    }

    public static AreaClickCallback createProxy(AreaClickCallback target) {
        CallbackProxy proxy = new CallbackProxy(target);
        Class clazz = target.getClass();
        // getInterfaces lists only the interfaces the target's own class declares, so that class
        // must name AreaClickCallback directly; otherwise the cast below throws
        // ClassCastException.
        Class[] inters = clazz.getInterfaces();
        return (AreaClickCallback) Proxy.newProxyInstance(AreaClickCallback.class.getClassLoader(), inters, proxy);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // forward every call to the wrapped target
        Object result = method.invoke(target, args);
        return result;
    }

}
