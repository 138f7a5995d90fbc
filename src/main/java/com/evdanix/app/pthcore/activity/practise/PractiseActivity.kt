/*
 * Hosts the practice screen. On first creation it reads the examId, courseId and lectureId extras.
 * If any is missing or zero, it shows a toast and closes; otherwise it adds a PractiseFragment
 * built from them. It keeps the screen on and pairs EngineController's create and destroy calls
 * with its own onCreate and onDestroy.
 */
package com.evdanix.app.pthcore.activity.practise

import android.os.Bundle
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import com.lanvatia.EngineController
import com.evdanix.app.pthcore.PthResources
import com.statusbar.util.StatusBarUtils
import com.trello.rxlifecycle2.components.support.RxFragmentActivity

class PractiseActivity : RxFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PthResources.Layout.pth_activity_practise)
        StatusBarUtils.setColor(this, 0)
        StatusBarUtils.setLightMode(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // On recreation the fragment manager restores the existing fragment, so adding is skipped
        // to avoid a duplicate.
        if (savedInstanceState == null) {
            val examId = intent?.getLongExtra("examId", 0L) ?: 0L
            val courseId = intent?.getLongExtra("courseId", 0L) ?: 0L
            val lectureId = intent?.getLongExtra("lectureId", 0L) ?: 0L
            // Zero doubles as missing, since getLongExtra returns the 0L default when an extra is
            // absent.
            if (examId == 0L ||
                    courseId == 0L ||
                    lectureId == 0L) {
                ToastUtils.showShort("数据缺失,请稍微再试!")
                finish()
                return
            }
            supportFragmentManager.beginTransaction()
                    .add(PthResources.Id.pth_container, PractiseFragment.newInstance(examId, courseId, lectureId))
                    .commit()
        }
        startEvaluator()
    }


    override fun onDestroy() {
        super.onDestroy()
        stopEvaluator()
    }

    private fun startEvaluator() {
        EngineController.createEngine()
    }

    private fun stopEvaluator() {
        EngineController.destroyEngine()
    }
}
