/*
 * Makes the three sync operations asynchronous. Each override queues its own task on the
 * AndroidAnnotations BackgroundExecutor instead of running the parent's work on the calling
 * thread. Each task gets an empty id, zero delay and an empty serial.
 */
package com.evdanix.online_qbank.service;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import org.androidannotations.api.BackgroundExecutor;

/**
 * 描述：后台
 */
public final class SyncService_
        extends SyncService {

    public SyncService_() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void syncQuestions() {
        // Returns at once; the parent syncQuestions runs later on an executor thread.
        BackgroundExecutor.execute(new SyncQuestionsTask(this, "", 0L, ""));
    }

    @Override
    public void syncChapters() {
        BackgroundExecutor.execute(new SyncChaptersTask(this, "", 0L, ""));
    }

    @Override
    public void syncRecords() {
        BackgroundExecutor.execute(new SyncRecordsTask(this, "", 0L, ""));
    }

    // 后台任务通过这些方法调用父类实现
    void super$syncQuestions() {
        super.syncQuestions();
    }

    void super$syncChapters() {
        super.syncChapters();
    }

    void super$syncRecords() {
        super.syncRecords();
    }

}
