/*
 * The Runnable handed to GameCanvas for the right soft key; it opens a popup with a single action
 * and passes itself to that CloseConnectionAction.
 */
package cn.mitabex.client;

import unnamed.ActionBase;

/**
 * 连接对话框，可关闭连接。
 */
final class ConnectionDialog implements Runnable {
    final Mitabex client;

    ConnectionDialog(Mitabex client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.getDialog().showDialog("网络连接", new ActionBase[]{new CloseConnectionAction(this, "关闭连接")});
    }
}
