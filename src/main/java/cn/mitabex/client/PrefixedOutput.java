/*
 * Input listener that sends the prefix given at construction followed by each entered text,
 * unchanged, when the client has an output. Unlike InputCallback it neither trims the text nor
 * clears the view, and getCanvas returns the client's canvas.
 */
package cn.mitabex.client;

import unnamed.GameCanvas;
import unnamed.InputListener;

final class PrefixedOutput extends InputListener {
    private final String prefix;
    private Mitabex client;

    PrefixedOutput(Mitabex client, String prefix) {
        this.client = client;
        this.prefix = prefix;
    }

    @Override
    protected final void onInput(String text) {
        if (Mitabex.getOutput(this.client) != null) {
            Mitabex.getOutput(this.client).showMessage(this.prefix + text);
        }

    }

    @Override
    public final GameCanvas getCanvas() {
        return Mitabex.getCanvas(this.client);
    }
}
