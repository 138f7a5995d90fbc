/*
 * Hosts the spoken-assessment report: on a fresh start it reads the PractiseReportResult from the
 * intent's "result" extra and adds a PractiseReportFragment built from it.
 */
package com.evdanix.app.pthcore.activity.practise.report

import android.os.Bundle
import com.evdanix.app.pthcore.R
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportResult
import com.trello.rxlifecycle2.components.support.RxFragmentActivity

/**
 * 口语测评的结果页面
 */
internal class PractiseReportActivity : RxFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pth_activity_practise_report)

        // Skipped on recreation, where the fragment manager restores the existing fragment; adding
        // it again would stack a duplicate.
        if (savedInstanceState == null) {
            val result = intent?.getSerializableExtra("result") as PractiseReportResult
            supportFragmentManager.beginTransaction()
                .add(R.id.pth_container, PractiseReportFragment.newInstance(result))
                .commit()
        }
    }
}
