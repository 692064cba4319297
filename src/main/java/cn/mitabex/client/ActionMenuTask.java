/*
 * Builds one popup for a command button, titled with its command, in which each item becomes a
 * CommandAction that carries the same owner. It is shown through the view's showDialog, so it
 * takes the place of any popup that is already open.
 */
package cn.mitabex.client;

import unnamed.ActionBase;

/**
 * 显示命令按钮的动作菜单。
 */
final class ActionMenuTask implements Runnable {
    private CommandAction action;
    private final String owner;
    private final String command;
    private final String[] items;

    ActionMenuTask(CommandAction action, String owner, String command, String[] items) {
        this.action = action;
        this.owner = owner;
        this.command = command;
        this.items = items;
    }

    /**
     * An item "[x...]label" sends "x command"; any other item sends itself.
     */
    @Override
    public final void run() {
        ActionBase[] actions = new ActionBase[this.items.length];
        for (int i = 0; i < this.items.length; ++i) {
            String sent = this.items[i];
            if (sent.startsWith("[") && sent.length() > 1) {
                // Only the character after the bracket is used: item "[h]击杀" with command "wang"
                // sends "h wang", while the item's full text stays its label.
                sent = sent.charAt(1) + " " + this.command;
            }
            actions[i] = new CommandAction(this.action.client, this.items[i], false, -1, sent, -1, sent, null, null, this.owner);
        }
        Mitabex.getView(this.action.client).showDialog(this.command, actions);
    }
}
