/*
 * Wraps an app key, secret key, provision string, a profile of enable and output values, and a
 * fixed cloud server address into a serializable object for JSON conversion.
 */
package com.evdanix.recordservice.eval

import java.io.Serializable

class EvalConfig(
        private val appKey: String,
        private val secretKey:String,
        enable: Int,
        output:String,
        private val provision: String
): Serializable{

    private val prof = Profile(enable,output)

    private class Profile(val enable: Int,val output:String):Serializable

    private val cloud = CloudConfig()

    private class CloudConfig(val server: String = CLOOD_SERVER):Serializable

    companion object {
        const val CLOOD_SERVER="wss://cloud.lanvatia.com:443"
    }
}
