/*
 * Menu action that, when selected, schedules a TargetTask after 500 ms. That task selects the
 * stored target through the client using the target's title, whereas TargetAction uses its name.
 */
package cn.mitabex.client;

import unnamed.ActionBase;
import unnamed.EventArgs;
import unnamed.MapTarget;

/**
 * 目标动作，延迟 500ms 后选择目标。
 */
final class DelayedTargetAction extends ActionBase {
    private final MapTarget target;
    final Mitabex client;

    DelayedTargetAction(Mitabex client, String label, MapTarget target) {
        super(label);
        this.client = client;
        this.target = target;
    }

    @Override
    public final void onSelect(EventArgs e) {
        Util.schedule(new TargetTask(this, this.target), 500L);
    }
}
