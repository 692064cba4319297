/*
 * Menu action that, when selected, schedules a NamedTargetTask after 500 ms. That task selects the
 * stored target through the client by the target's name.
 */
package cn.mitabex.client;

import unnamed.ActionBase;
import unnamed.EventArgs;
import unnamed.MapTarget;

/**
 * 目标名称动作，延迟 500ms 后选中目标。
 */
final class TargetAction extends ActionBase {
    private final MapTarget target;
    final Mitabex client;

    TargetAction(Mitabex client, String label, MapTarget target) {
        super(label);
        this.client = client;
        this.target = target;
    }

    @Override
    public final void onSelect(EventArgs e) {
        Util.schedule(new NamedTargetTask(this, this.target), 500L);
    }
}
