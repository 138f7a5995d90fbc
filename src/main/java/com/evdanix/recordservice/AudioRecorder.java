/*
 * Records microphone audio into a WAV file while publishing one-second timing ticks. start()
 * creates a RecorderSaveHelper, launches two interval timers on new threads, and subscribes the
 * audio source on an io thread. The source's emitter body, readAudio, pushes PCM chunks into
 * audioProcessor. A second io subscriber writes those chunks through the helper and, on completion
 * or error, finishes the file and resets state to PREPARING under lock. stop() moves state to
 * STOPPING so the read loop ends, then blocks on lock until that reset; cancel() sets state to -1
 * and finishes the file at once.
 */
package com.evdanix.recordservice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class AudioRecorder {

    /**
     * Reads use BUFFER_SIZE * 128 = 4096 bytes, which is also the AudioRecord buffer size; at 16
     * kHz 16-bit mono that is 2048 samples, about 128 ms.
     */
    private static final int BUFFER_SIZE = 32;
    private final Object lock = new Object();
    private final Flowable<byte[]> audioFlowable;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final AtomicLong tickCount = new AtomicLong(0);
    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final BehaviorProcessor<RecordTime> timeProcessor = BehaviorProcessor.create();
    private final BehaviorProcessor<Long> tickProcessor = BehaviorProcessor.create();
    private final PublishProcessor<byte[]> audioProcessor;
    private byte[] buffer;
    private RecordTime lastTime;

    private static final int PREPARING = 0;
    private static final int STARTED = 1;
    private static final int STOPPING = 2;
    private static final int RECORDING = 3;

    /**
     * Lifecycle: PREPARING(0) becomes STARTED(1) in start, RECORDING(3) once readAudio runs,
     * STOPPING(2) from stop, and PREPARING again when the writer finishes; cancel sets -1. It is
     * volatile because the read loop on an io thread polls it.
     */
    private volatile int state;
    private RecorderSaveHelper saveHelper;
    /**
     * Single-byte markers emitted before and after the audio chunks, so subscribers of
     * getAudioFlowable can see where a recording begins and ends.
     */
    byte[] startMarker = new byte[] { 's' };
    byte[] endMarker = new byte[] { 'e' };

    public AudioRecorder() {
        audioFlowable = Flowable.create(this::readAudio, BackpressureStrategy.DROP);
        audioProcessor = PublishProcessor.create();
    }

    private void abort() {
        cancel();
    }

    /**
     * Ignored unless idle. The helper must exist before startSaving, because readAudio calls
     * prepareFile on it. State must already be STARTED so that readAudio can switch it to
     * RECORDING; otherwise the do-while read loop would run once and exit.
     */
    public void start(long contentId) {

        if (state != PREPARING) {
            return;
        }
        saveHelper = new RecorderSaveHelper(contentId);

        startTimers();
        state = STARTED;



        startSaving();

    }

    private void startTimers() {
        disposables.add(createTimeFlowable()
                .subscribeOn(Schedulers.newThread())
                .subscribe(timeProcessor::onNext, timeProcessor::onError));
        disposables.add(createTickFlowable()
                .subscribeOn(Schedulers.newThread())
                .subscribe(tickProcessor::onNext, tickProcessor::onError));
    }

    private Flowable<RecordTime> createTimeFlowable() {
        return Flowable.interval(1000, TimeUnit.MILLISECONDS)
                .filter(this::shouldTick)
                .map(this::nextTime);
    }

    /**
     * Paused seconds are filtered out before nextTime runs, so tickCount counts only unpaused
     * seconds.
     */
    private boolean shouldTick(Long tick) throws Exception {
        return !paused.get();
    }

    /**
     * Turns the running tick count into a time: count 3725 gives hours 1, remainder 125, minutes
     * 2, seconds 5 and millis 3725000. The result is also kept in lastTime, which finish later
     * stores as the recording length.
     */
    private RecordTime nextTime(Long i) throws Exception {
        long count = tickCount.incrementAndGet();

        RecordTime rc = new RecordTime();
        rc.millis = 1000 * count;
        rc.hours = count / 3600;
        long i1 = count % 3600;
        rc.minutes = (i1 / 60);
        rc.seconds = (i1 % 60);
        lastTime = rc;
        return rc;

    }

    private Flowable<Long> createTickFlowable() {
        return Flowable.interval(1000, TimeUnit.MILLISECONDS)
                .filter(this::isNotPaused);
    }

    private boolean isNotPaused(Long aLong)  throws Exception {
        return !paused.get();
    }

    /**
     * Emitter body run on an io thread by startSaving. The finally block emits the end marker and
     * releases the AudioRecord even if reading throws, while onComplete is reached only when the
     * loop exits normally.
     */
    private void readAudio(FlowableEmitter emitter) throws Exception {

        AudioRecord audioRecord = new AudioRecord(AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE * 128);
        saveHelper.prepareFile();
        try {

            if (state == STARTED)
                state = RECORDING;

            audioRecord.startRecording();

            emitter.onNext(startMarker);
            buffer = new byte[BUFFER_SIZE * 128];
            // Loops until state leaves RECORDING, either through stop (STOPPING) or cancel (-1).
            // While paused, nothing is read and the loop only re-checks state.
            do {
                if (!paused.get()) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // A zero or negative result (AudioRecord returns error codes as negatives)
                    // cancels the whole recording, which sets state to -1 and so ends this loop.
                    if (read <=  0) {
                        abort();
                    } else {
                        // The buffer is reused by the next read, so each chunk is copied before it
                        // leaves this thread.
                        emitter.onNext(buffer.clone());
                    }
                }
            } while (state == RECORDING);
        } finally {
            emitter.onNext(endMarker);
            audioRecord.release();
        }
        emitter.onComplete();
    }

    private void startSaving() {

        // This subscription is not added to disposables; it lasts until the read loop ends and the
        // source completes.
        audioFlowable
                .subscribeOn(Schedulers.io())
                .subscribe(audioProcessor);

        // The writer side buffers chunks so that a slow file write never makes the processor
        // signal a missing-backpressure error. Markers are filtered out before writing.
        disposables.add(audioProcessor.onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .filter(AudioRecorder::hasData)
                .subscribeWith(new DisposableSubscriber<byte[]>() {
                    @Override
                    public void onNext(byte[] b) {
                        writeAudio(b);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Resetting to PREPARING and notifying lock is what releases a thread
                        // blocked in stop(); the finally keeps that release even if finish throws.
                        try {
                            saveHelper.finish(lastTime);
                        } finally {
                            synchronized (lock) {
                                state = PREPARING;
                                lock.notifyAll();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        saveHelper.finish(lastTime);
                        synchronized (lock) {
                            state = PREPARING;
                            lock.notifyAll();
                        }

                    }
                    public void writeAudio(byte[] bytes ) {
                        saveHelper.writeBytes(bytes);
                    }
                }));

    }

    // The start and end markers are single bytes and are not written to the file.
    private static boolean hasData(byte[] b) throws Exception {
        return b.length > 1;
    }

    /**
     * Blocks the caller until the writer's onComplete or onError resets state, or until cancel
     * sets -1. An interrupt is swallowed, and any state other than STOPPING after waking ends the
     * wait.
     */
    public void stop() {

        if (state != PREPARING) {
            synchronized (lock) {
                if (state == STARTED || state == RECORDING) {
                    state = STOPPING;
                }
                while (state != PREPARING && state != -1) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {

                    }
                    if (state != STOPPING) break;
                }
            }

        }
        disposables.dispose();
    }

    /**
     * Sets -1 without taking lock, so a running read loop exits at its next check. finish closes
     * and saves the file immediately, with lastTime still null if no second has been counted yet.
     */
    public void cancel() {
        state = -1;
        saveHelper.finish(lastTime);
        disposables.dispose();
    }

    /**
     * True in every state except PREPARING, including STOPPING and -1.
     */
    public boolean isRecording() {
        return state != PREPARING;
    }

    public Flowable<byte[]> getAudioFlowable() {
        return audioProcessor;
    }

    /**
     * Ticks are delivered on the main thread. The returned disposable is also held in disposables,
     * so stop and cancel end it too.
     */
    public Disposable subscribeTicks(Consumer<Long> consumer) {
        Disposable subscribe = tickProcessor.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
        disposables.add(subscribe);
        return subscribe;
    }

    /**
     * Elapsed recording time; millis is always the second count times 1000.
     */
    public static class RecordTime {
        public long seconds = 0;
        public long minutes = 0;
        public long hours = 0;
        public long millis = 0;
    }
}
