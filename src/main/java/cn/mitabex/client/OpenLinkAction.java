/*
 * Confirm button of ConfirmDialog. It asks the platform to open the client's link URL and ignores
 * ConnectionNotFoundException, then always calls notifyDestroyed, whether or not the request
 * succeeded.
 */
package cn.mitabex.client;

import javax.microedition.io.ConnectionNotFoundException;

import unnamed.ActionBase;
import unnamed.EventArgs;

/**
 * 打开外部链接动作。
 */
final class OpenLinkAction extends ActionBase {
    private ConfirmDialog owner;

    OpenLinkAction(ConfirmDialog owner, String label) {
        super(label);
        this.owner = owner;
    }

    @Override
    public final void onSelect(EventArgs e) {
        try {
            this.owner.client.platformRequest(Mitabex.getLinkUrl(this.owner.client));
        } catch (ConnectionNotFoundException ex) {
        }

        this.owner.client.notifyDestroyed();
    }
}
