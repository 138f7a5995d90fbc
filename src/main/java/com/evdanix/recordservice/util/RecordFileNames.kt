/*
 * Derives a recording's WAV file name and full path from its id, for example 42 gives
 * AudioRecord_42.wav under the app data dir's SoundRecorder folder.
 */
@file:JvmName("RecordFileNames")

package com.evdanix.recordservice.util

import com.evdanix.app.pthcore.utils.PthPathUtils

/**
 * 某条录制内容保存的文件名
 */
fun audioFileName(id: Long): String {
    return "AudioRecord_$id.wav"
}

/**
 * 某条录制内容保存的文件路径
 */
fun Long.recordFilePath(): String {
    return PthPathUtils.getAppDataDir()+ "/SoundRecorder/" + audioFileName(this)
}
