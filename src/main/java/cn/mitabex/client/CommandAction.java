/*
 * Runs a configured game command when its menu entry is selected. When a hotkey is flagged, it
 * builds a pop-up menu from one-letter key codes in the raw command plus semicolon-separated extra
 * entries, and schedules that menu after 300 ms. Otherwise it schedules an options prompt, opens a
 * free text input, or sends the command straight to the output. Commands "r" and "l" never go
 * through the scheduled tasks and are sent as plain messages instead.
 */
package cn.mitabex.client;

import java.util.Vector;

import unnamed.ActionBase;
import unnamed.DispatchHolder;
import unnamed.EventArgs;

/**
 * 命令按钮动作
 */
final class CommandAction extends ActionBase {
    private final boolean hasHotkey;
    private final int hotkeyIndex;
    private final String rawCommand;
    private final int keyPos;
    private final String command;
    private final String suffix;
    private final String[] args;
    private final String owner;
    final Mitabex client;

    CommandAction(Mitabex client, String label, boolean hasHotkey, int hotkeyIndex, String rawCommand, int keyPos, String command, String suffix, String[] args, String owner) {
        super(label);
        this.client = client;
        this.hasHotkey = hasHotkey;
        this.hotkeyIndex = hotkeyIndex;
        this.rawCommand = rawCommand;
        this.keyPos = keyPos;
        this.command = command;
        this.suffix = suffix;
        this.args = args;
        this.owner = owner;
    }

    @Override
    public final void onSelect(EventArgs e) {
        // The menu path runs when either hasHotkey is true or hotkeyIndex is not -1.
        if (this.hasHotkey || this.hotkeyIndex != -1) {
            // Everything after keyPos becomes extra entries. If keyPos is -1 this is substring(0),
            // so the whole raw command is split on ";".
            String[] extraItems = Util.split(this.rawCommand.substring(this.keyPos + 1), ";");
            // The key codes sit between hotkeyIndex and keyPos, or run to the end of the string
            // when keyPos is negative. For example, raw "x|ai#buy" with hotkeyIndex 1 and keyPos 4
            // gives keys "ai" and extras {"buy"}.
            String keys = this.rawCommand.substring(this.hotkeyIndex + 1, this.keyPos < 0 ? this.rawCommand.length() : this.keyPos);
            Vector items = new Vector();

            // Each recognised letter adds its fixed bracket-tagged entry in the order the letters
            // appear. Unknown letters are skipped, and a repeated letter adds the same entry
            // again.
            for (int i = 0; i < keys.length(); ++i) {
                switch (keys.charAt(i)) {
                    case 'a':
                        items.addElement("[a\n?]查看");
                        break;
                    case 'd':
                        items.addElement("[d]组队");
                        break;
                    case 'h':
                        items.addElement("[h]击杀");
                        break;
                    case 'i':
                        items.addElement("[i]询问");
                        break;
                    case 'j':
                        items.addElement("[j]买");
                        break;
                    case 'k':
                        items.addElement("[k]卖");
                        break;
                    case 'l':
                        items.addElement("[l]给人");
                        break;
                    case 'm':
                        items.addElement("[m]丢弃");
                        break;
                    case 'n':
                        items.addElement("[n]吃");
                        break;
                    default:
                        break;
                }
            }

            // Extra entries always come after the key-code entries.
            for (int i = 0; i < extraItems.length; ++i) {
                items.addElement(extraItems[i]);
            }

            String[] menuItems = new String[items.size()];
            items.copyInto(menuItems);
            if (!"r".equals(this.command) && !"l".equals(this.command)) {
                Util.schedule(new ActionMenuTask(this, this.owner, this.command, menuItems), 300L);
            } else if (Mitabex.getOutput(this.client) != null) {
                Mitabex.getOutput(this.client).showMessage(this.command);
            }
        } else {
            // The static silverCoinMode flag is recomputed on every selection that takes this
            // path. It is true only for "r" or "l" with a non-null suffix containing the
            // silver-coin word, and false otherwise.
            Mitabex.silverCoinMode = this.suffix != null && this.suffix.indexOf("银币") != -1 && ("r".equals(this.command) || "l".equals(this.command));
            if (this.args != null) {
                if (!"r".equals(this.command) && !"l".equals(this.command)) {
                    Util.schedule(new CommandTask(this, this.command, this.args), 300L);
                } else if (Mitabex.getOutput(this.client) != null) {
                    Mitabex.getOutput(this.client).showMessage(this.command);
                }
            }

            // This control-character command opens a text input, which InputCallback handles,
            // instead of sending anything.
            if ("\u001cfanwg".equals(this.command)) {
                DispatchHolder.dispatcher().showInput(new InputCallback(this), 512, 0, "", true, "请输入命令");
            } else {
                // Only commands without args are sent directly from here; when args exist, the
                // scheduled CommandTask handles them instead. The owner, when set, is put in front
                // of the command with a space.
                if (Mitabex.getOutput(this.client) != null && this.args == null) {
                    if (this.owner == null) {
                        Mitabex.getOutput(this.client).showMessage(this.command);
                    } else {
                        Mitabex.getOutput(this.client).showMessage(this.owner + " " + this.command);
                    }
                }

            }
        }
    }
}
