/*
 * Appends the configured notice to the client's view. It then decodes the configured welcome data,
 * decrypts it with the client's decodeKey, and sends the resulting text through the output's
 * showMessage.
 */
package cn.mitabex.client;

import unnamed.Codec;

/**
 * 显示提示文本，再发出解码后的文本。
 */
final class ServerLoginTask implements Runnable {
    private Mitabex client;

    ServerLoginTask(Mitabex client) {
        this.client = client;
    }

    @Override
    public final void run() {
        Mitabex.getView(this.client).appendText(Config.getInstance().getNotice(), 15990100);
        String welcomeMsg = new String(Codec.decode(Config.getInstance().getWelcomeData()));
        Mitabex.getOutput(this.client).showMessage(Codec.toText(Codec.decrypt(welcomeMsg, Mitabex.decodeKey)));
    }
}
