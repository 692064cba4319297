/*
 * Counts down from the configured number of seconds, sleeping one second per step and reporting
 * progress to the client. When the count runs out without being cancelled it calls onTimeout. In
 * every case it ends by calling finishCountdown.
 */
package cn.mitabex.client;

import java.util.TimerTask;

/**
 * 倒计时任务，每秒递减一次，结束时通知客户端。
 */
final class CountdownTask extends TimerTask {
    private Mitabex client;
    private int remaining;

    CountdownTask(Mitabex client) {
        this.client = client;
        this.remaining = Config.getInstance().getCountdownSeconds();
    }

    @Override
    public final void run() {
        // remaining is decremented in the loop test, so inside the body remaining + 1 is the value
        // before this step. With 30 configured, reports are made at 29, 24, 19, 14, 9 and 4;
        // cancellation is checked before each sleep.
        while (remaining-- > 0 && !Mitabex.isCancelled(this.client)) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if ((remaining + 1) == Config.getInstance().getCountdownSeconds()) {
                Mitabex.updateCountdown(this.client, remaining);
            } else if ((remaining + 1) % 5 == 0) {
                Mitabex.updateCountdown(this.client, remaining);
            }
        }

        if (!Mitabex.isCancelled(this.client)) {
            this.client.onTimeout();// time's up
        }

        Mitabex.finishCountdown(this.client);
    }
}
