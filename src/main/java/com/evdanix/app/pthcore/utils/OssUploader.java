/*
 * Uploads recorded audio to Alibaba Cloud OSS through one lazily built client. The client fetches
 * temporary credentials from the server's oss/sts address and targets either a fixed Beijing
 * endpoint or a system-property override. uploadAudioByIds derives the bucket and an
 * environment-specific key, then uploadAudio starts the asynchronous put and reports completion to
 * the caller's callback.
 */
package com.evdanix.app.pthcore.utils;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.init.AppConfig;

public class OssUploader {

    private OSSClient ossClient;

    /**
     * The upload's temporary credentials come from the module's speech server (its base-URL setting
     * pth.speech.url, as MandarinApi); the audio bucket is at its region's endpoint, the one the
     * uploaded recordings' addresses name, which the setting pth.oss.url points elsewhere (then
     * resolved as the system resolves names, not through the SDK's HTTPDNS service).
     */
    private OssUploader() {
        // The credential URL is the server string with "oss/sts" appended directly, so the server
        // value needs its trailing slash.
        String server = System.getProperty("pth.speech.url", MandarinApi.getBaseUrl());
        String endpoint = System.getProperty("pth.oss.url");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setHttpDnsEnable(endpoint == null);
        ossClient = new OSSClient(AppConfig.getInstance().getApplication(),
                endpoint == null ? "https://oss-cn-beijing.aliyuncs.com" : endpoint,
                new OSSAuthCredentialsProvider(server + "oss/sts"), conf);
    }

    public static OssUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public void uploadAudio(String bucketName, String objectKey,String filePath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // For a path ending in "wav", every "wav" in the path is replaced by "mp3", so /rec/a.wav
        // becomes /rec/a.mp3. That mp3 file is what gets uploaded, so it must already exist.
        String newPath = filePath.endsWith("wav")?filePath.replace("wav","mp3"):filePath;
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, newPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                logProgress(putObjectRequest, currentSize, totalSize);
            }
            public void logProgress(PutObjectRequest request, long currentSize, long totalSize) {

                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);

            }
        });
        // The call returns without waiting; success or failure arrives only through the callback.
        ossClient.asyncPutObject(put, callback);

    }

    private String getEnvDirectory(){
        String dir = "pro";
        // Test is checked before rd-test, so a build reporting both uses "test"; any other build
        // uses "pro".
        if(AppConfig.getInstance().isTest()){
            dir = "test";
        }else if(AppConfig.getInstance().isRdTest()){
            dir = "rd";
        }
        return dir;
    }


    public void uploadAudioByIds(String filePath, long subCourseId, int type,  OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        String bucket = "pth-audio";
        // For example, type 2 and subCourseId 105 in a test build give the key "test/2/105.mp3" in
        // bucket "pth-audio".
        String key = getEnvDirectory() + "/" + type + "/" + subCourseId + ".mp3";
        uploadAudio(bucket,key,filePath,callback);
    }


    static class InstanceHolder {
        /**
         * The holder class defers building the client, and reading the system properties, until
         * the first getInstance call. Class initialization guarantees that construction happens
         * only once.
         */
        static OssUploader INSTANCE = new OssUploader();
    }
}
