/*
 * Wraps a Runnable so that it can be scheduled as a TimerTask; each run delegates straight to the
 * wrapped task.
 */
package cn.mitabex.client;

import java.util.TimerTask;

final class RunnableTimerTask extends TimerTask {
    private final Runnable task;

    RunnableTimerTask(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
