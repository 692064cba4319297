/*
 * Handles text typed for the control-character "fanwg" command. When an output exists it trims the
 * input and sends it with a "fwg" prefix. It then clears the view's item either way, and getCanvas
 * returns the client's canvas.
 */
package cn.mitabex.client;

import unnamed.GameCanvas;
import unnamed.InputListener;

/**
 * 输入命令回调，将输入加上前缀 fwg 后发出。
 */
final class InputCallback extends InputListener {
    private CommandAction action;

    InputCallback(CommandAction action) {
        this.action = action;
    }

    @Override
    protected final void onInput(String text) {
        if (Mitabex.getOutput(this.action.client) != null) {
            Mitabex.getOutput(this.action.client).showMessage("fwg" + text.trim());
        }

        Mitabex.getView(this.action.client).setItem(null);
    }

    @Override
    public final GameCanvas getCanvas() {
        return Mitabex.getCanvas(this.action.client);
    }
}
