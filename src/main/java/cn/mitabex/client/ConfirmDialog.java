/*
 * Builds the confirmation dialog from the client's confirm text, with two buttons: OpenLinkAction
 * for confirm and ExitAction for cancel. The dialog is shown between beginUpdate and endUpdate on
 * the client's canvas.
 */
package cn.mitabex.client;

import unnamed.ActionBase;

/**
 * 确认对话框，确定时打开链接，取消时退出应用。
 */
final class ConfirmDialog implements Runnable {
    final Mitabex client;

    ConfirmDialog(Mitabex client) {
        this.client = client;
    }

    @Override
    public final void run() {
        Mitabex.getCanvas(this.client).beginUpdate();
        ActionBase[] actions = new ActionBase[]{new OpenLinkAction(this, "确定"), new ExitAction(this, "取消")};
        this.client.getDialog().showDialog(Mitabex.getConfirmText(this.client), actions);
        Mitabex.getCanvas(this.client).endUpdate();
    }
}
