/*
 * Delayed step for CommandAction: when run, it asks the action's client to show options for the
 * command text together with its argument list.
 */
package cn.mitabex.client;

/**
 * 延迟发送简单命令的任务。
 */
final class CommandTask implements Runnable {
    private CommandAction action;
    private final String text;
    private final String[] args;

    CommandTask(CommandAction action, String text, String[] args) {
        this.action = action;
        this.text = text;
        this.args = args;
    }

    @Override
    public final void run() {
        Mitabex.showOptions(this.action.client, this.text, this.args);
    }
}
