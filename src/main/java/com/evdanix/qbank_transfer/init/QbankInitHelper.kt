/*
 * Keeps one lazily built, synchronized instance that holds a callback. init stores the callback
 * there first, then looks up a class by name and reflectively calls its initQBank method. Any
 * reflection failure is logged and swallowed, so init returns either way.
 */
package com.evdanix.qbank_transfer.init

import com.tencent.mars.xlog.Log

/**
 *@desc 题库数据同步
 */
class QbankInitHelper private constructor() {

    companion object {
        val instance by lazy (LazyThreadSafetyMode.SYNCHRONIZED){ QbankInitHelper() }
        fun init(callBack: QbankInitCallBack){
            instance.QbankInitCallBack = callBack
            try {
                val className = "com.evdanix.qbank.api.QbankRouterHelper"
                val clazz = Class.forName(className)
                val method = clazz.getDeclaredMethod("initQBank")
                // For a static method invoke ignores the receiver, and any exception thrown lands
                // in the catch below.
                method.invoke(clazz)
            } catch (e: Exception) {
                Log.e(
                    "QbankTransferHelper",
                    "(getSyncData:" + Thread.currentThread().stackTrace[2].lineNumber + ") --->><><><><><><题库->同步数据反射失败><><><><><"
                )
                e.printStackTrace()
            }

        }


    }

    private var QbankInitCallBack : QbankInitCallBack? = null

    /**
     * The !! throws NullPointerException if init has not stored a callback yet.
     */
    fun getCallBack() = this.QbankInitCallBack!!


}
