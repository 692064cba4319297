/*
 * Delayed step for TargetAction: it selects the stored target through the client, passing the
 * target's name as the label, unlike TargetTask, which passes the title.
 */
package cn.mitabex.client;

import unnamed.MapTarget;

/**
 * 按目标名称选择目标的任务。
 */
final class NamedTargetTask implements Runnable {
    private TargetAction action;
    private final MapTarget target;

    NamedTargetTask(TargetAction action, MapTarget target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        Mitabex.selectTarget(this.action.client, this.target.getName(), this.target);
    }
}
