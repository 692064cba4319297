/*
 * Ends the client session and then closes the output's underlying connection. The close only
 * happens when an output exists, and any exception thrown while closing is swallowed, so selecting
 * this never fails.
 */
package cn.mitabex.client;

import unnamed.ActionBase;
import unnamed.EventArgs;

/**
 * 关闭连接动作。
 */
final class CloseConnectionAction extends ActionBase {
    private ConnectionDialog owner;

    CloseConnectionAction(ConnectionDialog owner, String label) {
        super(label);
        this.owner = owner;
    }

    @Override
    public final void onSelect(EventArgs e) {
        this.owner.client.stopSession();
        if (Mitabex.getOutput(this.owner.client) != null) {
            try {
                Mitabex.getOutput(this.owner.client).getConnection().close();
            } catch (Exception ex) {
            }
        }

    }
}
