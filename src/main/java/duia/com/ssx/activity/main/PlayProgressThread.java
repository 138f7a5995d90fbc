/*
 * A thread that starts the one-second progress ticks of the player screen. It cancels any timer
 * and task already held in VideoPlayActivity's progressTimer and progressTimerTask, then stores
 * its new pair there, so repeated prepares never stack tickers. Each tick only posts PROGRESS to
 * the activity's UiHandler, which reads the player on the main thread.
 */
package duia.com.ssx.activity.main;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Started on every prepare: replaces the player screen's progress timer with one that asks for a
 * progress update every second (stopPlayback cancels it).
 */
public class PlayProgressThread extends Thread {

    private final VideoPlayActivity activity;

    public PlayProgressThread(VideoPlayActivity activity) {
        super("PlayProgressThread");
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cancelling the old timer and task before making new ones keeps one ticker per screen,
        // even though a thread is started on every prepare.
        if (activity.progressTimer != null) {
            activity.progressTimer.cancel();
        }
        if (activity.progressTimerTask != null) {
            activity.progressTimerTask.cancel();
        }
        // The timer runs on a daemon thread, so it does not keep the process alive on its own.
        Timer timer = new Timer("PlayProgressTimer", true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                activity.uiHandler.sendEmptyMessage(UiHandler.PROGRESS);
            }
        };
        // The new pair is stored before scheduling, so a cancel that reads these fields reaches
        // the ticker that is about to run.
        activity.progressTimer = timer;
        activity.progressTimerTask = task;
        // The first delay is 0, so the bar updates at once, then every 1000 ms.
        timer.schedule(task, 0, 1000);
    }
}
