/*
 * Delayed step for DelayedTargetAction: it selects the stored target through the client, passing
 * the target's title as the label.
 */
package cn.mitabex.client;

import unnamed.MapTarget;

/**
 * 选择目标的任务。
 */
final class TargetTask implements Runnable {
    private DelayedTargetAction action;
    private final MapTarget target;

    TargetTask(DelayedTargetAction action, MapTarget target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        Mitabex.selectTarget(this.action.client, this.target.getTitle(), this.target);
    }
}
