/*
 * Plays report audio by sending action intents to AudioPlayService and binding to it to follow its
 * play state. initAudioService starts and binds the service. When the connection arrives, the
 * presenter subscribes to the service's state processor, keeps only events tagged with its own
 * sourceType, stores each state in playState and forwards it to the view on the main thread.
 * playAudioSources and stopAudio tag their intents with sourceType, so presenters with different
 * types can share one service. Every service call needs the view's activity and does nothing when
 * the view is null.
 */
package com.evdanix.app.pthcore.activity.practise.report

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.app.pthbase.mvpbase.BasePresenter
import com.evdanix.app.pthcore.bean.PackageBean
import com.evdanix.app.pthcore.consultation.GiftDisplayFlag
import com.evdanix.app.pthcore.utils.PackageUpdater
import com.evdanix.app.pthcore.view.dialog.PackageUpdateDialog
import com.evdanix.playservice.AudioPlayService
import com.evdanix.playservice.AudioPlayer
import com.evdanix.playservice.AudioSource
import com.evdanix.tool_core.utils.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.Serializable

class PractiseReportAudioPresenter<V : AudioContract.PractiseReportAudioView>
(
        compositeDisposable: CompositeDisposable,
        val sourceType: Int
) : BasePresenter<V>(compositeDisposable), AudioContract.PractiseReportAudioPresenter<V> {
    /**
     * Written in doOnNext before observeOn, so it changes on the service's emitting thread, before
     * the view is told on the main thread.
     */
    override var playState: AudioPlayer.PlayState = AudioPlayer.PlayState.STOPED

    /**
     * Set only in onServiceConnected; reading it before the bind completes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAudioPlayService: AudioPlayService

    /**
     * Kept so that a later connection can drop the previous state subscription before making a new
     * one.
     */
    private var stateDisposable: Disposable? = null

    private val audioServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            mAudioPlayService = (iBinder as AudioPlayService.ServiceBinder).getService()
            // Removing from a CompositeDisposable also disposes the subscription, so a reconnect
            // does not leave two streams updating the view.
            stateDisposable?.let { compositeDisposable.remove(it) }
            // The second component is the source type: an event tagged 2 reaches a presenter built
            // with sourceType 2 and is dropped by one built with 1.
            stateDisposable = mAudioPlayService.getStateProcessor()
                    .filter { it.second == sourceType }
                    .map { it.first }
                    .doOnNext { playState = it }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                    {
                        view?.updatePlayStatus(it)
                    }).also { compositeDisposable.add(it) }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
        }
    }

    /**
     * Returns the same object as audioServiceConnection, so binding through one name and unbinding
     * through the other refer to the same connection.
     */
    private val serviceConnection: ServiceConnection
        get() = audioServiceConnection

    //1:checkUpdate; 2:onFailure; else:ok
    override fun playLocalAudio(playLocalAudioFun: () -> Unit) {
        // Once the flag is enabled, playback starts at once with no update check.
        if (GiftDisplayFlag.isEnabled()) {
            playLocalAudioFun.invoke()
        } else {
            // Code 1 runs the callback only if the dialog reports true, which also enables the
            // flag so that later calls skip the check; code 2 only shows a toast; any other code
            // enables the flag and plays.
            PackageUpdater.getInstance().checkUpdate(view?.getRxActivity(), 1,object : PackageUpdater.UpdateCallback {
                override fun onResult(isUpdate: Int, bean: PackageBean?) {
                    when(isUpdate) {
                        1 -> {
                            LogUtil.log("PractiseReportAudioPresenterImpl","checkLocalAudioIsUpdate isUpdate $isUpdate")
                            // Requires a live view and a non-null bean here, because both are
                            // force-unwrapped.
                            val updateDialog = PackageUpdateDialog(view?.getRxActivity()!!, bean!!, 1).apply {
                                listener = object : PackageUpdateDialog.UpdateResultListener {
                                    override fun onResult(isUpdate: Boolean) {
                                        LogUtil.log("PractiseReportAudioPresenterImpl","checkLocalAudioIsUpdate isUpdate $isUpdate play")
                                        if (isUpdate) {
                                            GiftDisplayFlag.setEnabled(isUpdate)
                                            playLocalAudioFun.invoke()
                                        }
                                    }
                                }
                            }
                            updateDialog.show()
                        }
                        2 -> {
                            ToastUtils.showShort("网络异常,请检查网络后再试!")
                        }
                        else -> {
                            LogUtil.log("PractiseReportAudioPresenterImpl","checkLocalAudioIsUpdate isUpdate $isUpdate play")
                            GiftDisplayFlag.setEnabled(true)
                            playLocalAudioFun.invoke()
                        }
                    }
                }
            })


        }

    }

    /**
     * Returns a new list without entries whose isAudioVoid() is true and leaves the argument
     * unchanged.
     */
    override fun filterValidSources(localAudioSources: MutableList<AudioSource>) = localAudioSources.filter { !it.isAudioVoid() }.toMutableList()

    override fun playAudioSources(audioSources: List<AudioSource>) {
        val activity = view?.getRxActivity() ?: return
        val audioPlayService = Intent(activity, AudioPlayService::class.java).apply {
            action = "com.evdanix.app.putonghua.audio.ACTION_PLAY"
            // The cast selects the Serializable putExtra overload, and it throws if the runtime
            // list type is not Serializable.
            putExtra("audioSources", audioSources as Serializable)
            putExtra("audioSourcesType", sourceType)
        }
        activity.startService(audioPlayService)
    }


    override fun stopAudio() {
        val activity = view?.getRxActivity() ?: return
        val audioPlayService = Intent(activity, AudioPlayService::class.java).apply {
            action = "com.evdanix.app.putonghua.audio.ACTION_STOP"
            putExtra("audioSourcesType", sourceType)
        }
        activity.startService(audioPlayService)
    }

    /**
     * Both starting and binding the service keep it running after an unbind, until stopService is
     * also called.
     */
    override fun initAudioService() {
        val activity = view?.getRxActivity() ?: return
        val audioPlayService = Intent(activity, AudioPlayService::class.java).apply {
            action = "com.evdanix.app.putonghua.audio.ACTION_INIT"
        }
        activity.startService(audioPlayService)
        activity.bindService(audioPlayService, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * unbindService throws IllegalArgumentException if this connection is not currently bound, so
     * call this only after a bind.
     */
    override fun releaseAudioService() {
        val activity = view?.getRxActivity() ?: return
        val audioPlayService = Intent(activity, AudioPlayService::class.java)
        activity.stopService(audioPlayService)
        activity.unbindService(serviceConnection)
    }

    /**
     * Binds without starting, so the service lives only as long as some client is bound to it,
     * unless it was started elsewhere.
     */
    override fun bindAudioService() {
        val activity = view?.getRxActivity() ?: return
        val audioPlayService = Intent(activity, AudioPlayService::class.java)
        activity.bindService(audioPlayService, audioServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Sends a stop for this sourceType before unbinding, so playback of this type does not
     * continue after the presenter detaches.
     */
    override fun unbindAudioService() {
        stopAudio()
        val activity = view?.getRxActivity() ?: return
        val audioPlayService = Intent(activity, AudioPlayService::class.java)
        activity.unbindService(audioServiceConnection)
    }
}
