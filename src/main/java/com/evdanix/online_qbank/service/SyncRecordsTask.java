/*
 * Hands an id, a delay and a serial to BackgroundExecutor's task; when the executor runs it,
 * execute calls super$syncRecords on the service that made it.
 */
package com.evdanix.online_qbank.service;

import org.androidannotations.api.BackgroundExecutor;

/** The background run of SyncService.syncRecords. */
public class SyncRecordsTask extends BackgroundExecutor.Task {

    private final SyncService_ service;

    public SyncRecordsTask(SyncService_ service, String id, long delay, String serial) {
        super(id, (int) delay, serial);
        this.service = service;
    }

    @Override
    public void execute() {
        service.super$syncRecords();
    }
}
