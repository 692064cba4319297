/*
 * A menu entry labelled by the channel's toString. Picking it opens a text box that takes up to
 * 512 characters of any input and starts empty, with no icon command; the text entered there goes
 * to a PrefixedOutput that holds the channel code and a space.
 */
package cn.mitabex.client;

import unnamed.ActionBase;
import unnamed.DispatchHolder;
import unnamed.EventArgs;
import unnamed.Labeled;

/**
 * 频道动作：输入的文字加上频道代码后发出。
 */
final class ChannelAction extends ActionBase {
    private final Mitabex client;
    private final Labeled channel;

    ChannelAction(Mitabex client, Labeled channel) {
        super(channel.toString());
        this.client = client;
        this.channel = channel;
    }

    @Override
    public final void onSelect(EventArgs e) {
        DispatchHolder.dispatcher().showInput(new PrefixedOutput(this.client, this.channel.getCode() + " "), 512, 0, "", false, this.channel.toString());
    }
}
