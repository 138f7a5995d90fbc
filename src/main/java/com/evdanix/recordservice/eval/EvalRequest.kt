/*
 * Builds the fixed-shape payload for a speech evaluation request around one reference text. The
 * params function reads the private fields through Gson, so their names and nesting become the
 * JSON layout. The companion constants supply every value except refText. As static fields, those
 * constants are skipped by Gson and do not appear in the output themselves.
 */
package com.evdanix.recordservice.eval

import java.io.Serializable

class EvalRequest(refText:String): Serializable {

    companion object {
        /**
         * 评测类型
         */
        const val CORE_TYPE = "cn.pred.raw"
        /**
         * 用户id
         */
        const val USER_ID = "tester"
        /**
         * 满分
         */
        const val RANK = 100
        /**
         * 是否开启响度监控(0关闭，1开启)
         */
        const val SOUND_INTENSITY_ENABLE = 0x01
        /**
         * 评测服务连接方式，（“local”本地引擎，“cloud”云端引擎）
         */
         const val CORE_PROVIDE_TYPE = "cloud"
        /**
         * 开启音频存储功能
         *
         *  0关闭（不存储音频，也不返回音频链接）
         *  1 评测音频存储在云端,并返回下载链接。
         */
        const val ATTACH_AUDIO_URL = 1
        /**
         * 	音频格式
         *
         *  wav：.wav格式
         */
        const val AUDIO_TYPE = "wav"
        /**
         * 通道数。固定为single(单通道)
         */
        const val CHANNEL = 1
        /**
         * 音频采样位数 8bit或者16 bit，取值 1（8bit）或者 2（16bit）
         */
        const val SAMPLE_BYTES = 2
        /**
         * 音频文件采样率
         */
        const val SAMPLE_RATE = 16000
        /**
         * 使用的压缩方式speex
         */
        const val COMPRESS = "speex"
        /**
         * 返回音素及重音的结果，0代表不开启，1代表开启
         */
        const val PHONE = 1
        /**
         * 返回单词的结果，0代表不开启，1代表开启。
         */
        const val WORD = 1
    }



    /**
     * Emitted as app, holding only a userId equal to USER_ID.
     */
    private val app = UserInfo()

    private class UserInfo(private val userId: String = USER_ID)

    private val audio = AudioInfo()

    /**
     * Describes 16 kHz single-channel audio with 2-byte samples, so one second of raw audio is
     * 16000 × 1 × 2 = 32000 bytes before speex compression.
     */
    private class AudioInfo(val audioType: String = AUDIO_TYPE,val channel:Int = CHANNEL,val sampleBytes:Int = SAMPLE_BYTES,val sampleRate:Int = SAMPLE_RATE,val compress:String = COMPRESS):Serializable

    /**
     * Only refText varies between requests; it lands at request.refText beside the core type, rank
     * of 100 and the audio-URL flag.
     */
    private val request = Request(refText)

    private class Request(val refText:String,val coreType:String = CORE_TYPE,val rank:Int = RANK,val attachAudioUrl:Int = ATTACH_AUDIO_URL,val result:Result = Result()):Serializable

    private class Result(val details: Details = Details()):Serializable

    private class Details(val phone:Int = PHONE,val word:Int = WORD):Serializable

    /**
     * A second Result with the same phone and word flags, emitted at top level beside the one
     * nested inside request.
     */
    private val result = Result()
    /**
     * 响度监控
     */
    private val soundIntensityEnable:Int = SOUND_INTENSITY_ENABLE
    /**
     * 评测服务连接方式，（“local”本地引擎，“cloud”云端引擎）
     */
    private val coreProvideType:String= CORE_PROVIDE_TYPE
}
