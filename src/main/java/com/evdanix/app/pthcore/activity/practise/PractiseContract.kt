/*
 * Declares the MVP contract for the practice screen. The presenter loads arguments and data and
 * owns the recording flag and service connection. The view renders card contents, drives the
 * record button and moves to the next page, the report or an exit.
 */
package com.evdanix.app.pthcore.activity.practise

import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import com.evdanix.app.pthbase.mvpbase.MvpPresenter
import com.evdanix.app.pthbase.mvpbase.MvpView
import com.evdanix.app.pthcore.activity.practise.lanvatia.PractiseReportResult
import com.evdanix.app.pthcore.activity.practise.lanvatia.PthCardContent

class PractiseContract{
    interface PractiseView : MvpView{

        fun showContents(pthCardContents: List<PthCardContent>)

        fun getActivityContext(): Context?

        fun updateCountDownTime(time: Int)

        fun stopRecording()

        fun updateVolume(volume: Int)

        fun goToNextPage()

        fun showReport(result: PractiseReportResult?)

        fun showErrorMessage(msgRes: Int)

        fun showMessageAndExit(message: String?)
    }

    interface PractisePresenter<V : PractiseView> : MvpPresenter<V> {

        /**
         * 加载参数
         */
        fun loadArguments(arguments: Bundle?)

        /**
         * 加载数据
         */
        fun loadData()

        fun getCurrentPosition(): Int

        /**
         * The same connection object must come back on every call, because the view passes it to
         * both bindService and unbindService.
         */
        fun getServiceConnection(): ServiceConnection

        fun getExamId(): Long

        fun isRecording(): Boolean

        fun setRecording(recording: Boolean)


    }
}
