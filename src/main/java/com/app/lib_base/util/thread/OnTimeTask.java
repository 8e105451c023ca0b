/*
 * Runs the task on a Timer's own background thread, first at once and then every period ms; cancel
 * stops it and can be called repeatedly.
 */
package com.app.lib_base.util.thread;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务：start() 后立即执行一次，之后每 period 毫秒执行一次
 */
public class OnTimeTask {
    private final long mPeriod;
    private final TimerTask mTask;
    private Timer mTimer;

    public OnTimeTask(long period, TimerTask task) {
        mPeriod = period;
        mTask = task;
    }

    public void start() {
        mTimer = new Timer();
        // A TimerTask can be scheduled only once, so a second start with the same task throws
        // IllegalStateException, even after cancel.
        mTimer.schedule(mTask, 0, mPeriod);
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
