/*
 * Keeps one native engine handle for the process. createEngine builds an EvalConfig from app
 * settings, a provision file and a log path, then stores the handle from AIEngine.aiengine_new.
 * destroyEngine deletes the engine and resets the handle to 0, so 0 means no engine.
 */
package com.lanvatia

import com.evdanix.app.pthcore.init.AppConfig
import com.evdanix.recordservice.eval.EvalConfig
import com.evdanix.recordservice.eval.params
import com.evdanix.tool_core.utils.LogUtil

object EngineController {

    /**
     * Volatile, so a handle written by one thread is visible to readers on other threads.
     */
    @Volatile
    private var engineHandle: Long = 0

    fun getEngineHandle(): Long {
        return engineHandle
    }

    fun createEngine() {
        val debugMode = if (AppConfig.getInstance().isTest) 1 else 0
        val provisionPath = EngineStorage.loadProvision(AppConfig.getInstance().application, "aiengine.provision", false)

        val logFilePath = "${EngineStorage.getStorageDir(AppConfig.getInstance().application)}/log.log"

        val conf = EvalConfig(
            appKey = "YOUR_APP_KEY",
            secretKey = "YOUR_SECRET_KEY",
            enable = debugMode,
            output = logFilePath,
            provision = provisionPath ?: ""
        )
        engineHandle = AIEngine.aiengine_new(conf.params(), AppConfig.getInstance().application)
        LogUtil.info("LanvatiaApp", "aiengine_new : $engineHandle")
    }

    fun destroyEngine() {
        // Resetting the handle to 0 afterwards makes a repeat call do nothing rather than delete
        // the same handle twice.
        if (engineHandle != 0L) {
            val destroyResult = AIEngine.aiengine_delete(engineHandle)
            LogUtil.info("LanvatiaApp", "aiengine_delete : $destroyResult")
            engineHandle = 0
        }
    }
}
