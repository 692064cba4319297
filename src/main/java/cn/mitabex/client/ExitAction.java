/*
 * Cancel button of ConfirmDialog. It calls destroyApp(true) on the client and prints the stack
 * trace if a state change exception is thrown, then always calls notifyDestroyed.
 */
package cn.mitabex.client;

import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.ActionBase;
import unnamed.EventArgs;

/**
 * 退出应用动作。
 */
final class ExitAction extends ActionBase {
    private ConfirmDialog owner;

    ExitAction(ConfirmDialog owner, String label) {
        super(label);
        this.owner = owner;
    }

    @Override
    public final void onSelect(EventArgs e) {
        try {
            this.owner.client.destroyApp(true);
        } catch (MIDletStateChangeException ex) {
            ex.printStackTrace();
        }

        this.owner.client.notifyDestroyed();
    }
}
