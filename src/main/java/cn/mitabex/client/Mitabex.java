/*
 * Runs the client. startApp builds the shared menu and the canvas once, then starts the countdown
 * and a reader thread; run connects, keeps the output for the rest of the client, and turns each
 * server line either into shown text or into a new menu entry. The menu Vector is shared with the
 * canvas, which copies it whenever the left soft key opens the menu, so an entry added here shows
 * the next time the menu opens. cancelled is set by the first received line and by stopSession;
 * stopped is set only by stopSession and ends the read loop.
 */
package cn.mitabex.client;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.ActionBase;
import unnamed.GameCanvas;
import unnamed.GuildBroadcast;
import unnamed.MapTarget;

/**
 * 游戏客户端 MIDlet：显示界面，连接服务器，逐行读取服务器的消息。
 */
public final class Mitabex extends MIDlet implements Runnable {
    static boolean silverCoinMode;
    /**
     * The key of the hidden welcome text; this build gives it no value.
     */
    static String decodeKey;
    private static Mitabex instance;
    private final Vector menu = new Vector();
    private GameCanvas canvas;
    private GameOutput output;
    private boolean cancelled;
    private boolean stopped;

    public static Mitabex getInstance() {
        return instance;
    }

    @Override
    protected final void startApp() {
        // MIDP may call startApp again after pauseApp; an existing canvas means setup has already
        // run, and running it again would add a second channel entry and a second reader thread.
        if (this.canvas != null) {
            return;
        }
        instance = this;
        this.menu.addElement(new ChannelAction(this, new GuildBroadcast()));
        this.canvas = new GameCanvas(this.menu, new ConnectionDialog(this));
        Display.getDisplay(this).setCurrent(this.canvas);
        // The countdown sleeps, so it gets a timer of its own.
        new Timer().schedule(new CountdownTask(this), 0L);
        // Connecting and the blocking reads happen on this thread, off the thread that called
        // startApp.
        new Thread(this).start();
    }

    /**
     * Connects, starts the login, then reads the server's lines until the connection ends.
     */
    @Override
    public final void run() {
        try {
            // If the URL cannot be opened, Connector.open throws IOException, the catch below ends
            // the method, and no lines are read.
            StreamConnection connection = (StreamConnection) Connector.open(Config.getInstance().getServerUrl());
            this.output = new StreamOutput(connection);
            // The login throws on the hidden text, which ends its own thread only.
            new Thread(new ServerLoginTask(this)).start();
            Reader in = new InputStreamReader(connection.openInputStream(), "UTF-8");
            StringBuffer line = new StringBuffer();
            // stopped is checked only before each read, so after stopSession a blocked read still
            // waits for one more character or for the end of the stream. Text after the last
            // newline is dropped when the stream ends, and a carriage return before a newline
            // stays in the line.
            for (int c; !this.stopped && (c = in.read()) != -1; ) {
                if (c != '\n') {
                    line.append((char) c);
                } else {
                    receive(line.toString());
                    line.setLength(0);
                }
            }
        } catch (IOException e) {
        }
        // Cleared after the loop ends or an IOException, so getOutput returns null from then on.
        this.output = null;
    }

    /**
     * A line is text for the view unless it starts with U+001C and a letter; then TAB separated
     * fields follow, an empty one meaning null.
     */
    private void receive(String line) {
        // Every line counts as an answer for isCancelled, even one that is ignored below.
        this.cancelled = true;
        // A line of one character, or one without the leading U+001C, yields a space; the space
        // fails the letter test below, so the whole line is shown in white.
        char kind = line.length() > 1 && line.charAt(0) == '\u001c' ? line.charAt(1) : ' ';
        if (!Character.isUpperCase(kind) && !Character.isLowerCase(kind)) {
            this.canvas.appendText(line, 0xFFFFFF);
            return;
        }
        // Only 'B', 'N' and 'T' lines are used; a marked line with any other letter is split and
        // then ignored. For example, a marked "Blook<TAB>look" gives the fields ["look", "look"].
        String[] fields = Util.split(line.substring(2), "\t");
        if (kind == 'B') {
            // A 'B' line needs at least two fields, or this index throws.
            String raw = fields[1];
            int hotkeyIndex = raw.indexOf(':');
            int keyPos = raw.indexOf('|');
            // The command ends at the first ':' or '|', whichever comes first. For
            // "wang:hij|follow;hello" the colon is at 4 and the bar at 8, so the command is
            // "wang"; with neither character, all of raw is used.
            int end = Math.min(hotkeyIndex == -1 ? raw.length() : hotkeyIndex, keyPos == -1 ? raw.length() : keyPos);
            // Field 4, when present and not empty, is split at ';'; fields 2 and 3 also go through
            // field, so an empty or absent field becomes null.
            String args = field(fields, 4);
            addAction(new CommandAction(this, fields[0], keyPos != -1, hotkeyIndex, raw, keyPos, raw.substring(0, end), field(fields, 2), args == null ? null : Util.split(args, ";"), field(fields, 3)));
        } else if (kind == 'N' || kind == 'T') {
            // Fields are the id, name, title and ';'-separated exits, so an 'N' or 'T' line needs
            // four fields. An 'N' entry is labelled with the name and a 'T' entry with the title.
            MapTarget target = new MapTarget(fields[0], fields[1], fields[2], Util.split(fields[3], ";"));
            addAction(kind == 'N' ? (ActionBase) new TargetAction(this, fields[1], target) : new DelayedTargetAction(this, fields[2], target));
        }
    }

    private static String field(String[] fields, int index) {
        // For example, fields ["a", ""] give null both for index 1 and for index 5.
        return index < fields.length && fields[index].length() > 0 ? fields[index] : null;
    }

    /**
     * The channel entry stays last in the menu.
     */
    private void addAction(ActionBase action) {
        // startApp adds the channel entry before the reader thread exists, so size() is at least 1
        // here; each new action goes just before that entry and after the earlier actions.
        this.menu.insertElementAt(action, this.menu.size() - 1);
    }

    static GameOutput getOutput(Mitabex m) {
        return m.output;
    }

    static GameCanvas getCanvas(Mitabex m) {
        return m.canvas;
    }

    static GameCanvas getView(Mitabex m) {
        return m.canvas;
    }

    final GameCanvas getDialog() {
        return this.canvas;
    }

    static String getConfirmText(Mitabex m) {
        return Config.getInstance().getConfirmText();
    }

    static String getLinkUrl(Mitabex m) {
        return Config.getInstance().getLinkUrl();
    }

    /**
     * True once the first server line has come or the session was stopped.
     */
    static boolean isCancelled(Mitabex m) {
        return m.cancelled;
    }

    static void updateCountdown(Mitabex m, int seconds) {
        // For example, 5 shows as "5秒" in the canvas's top right corner.
        m.canvas.setStatus(seconds + "秒");
    }

    static void finishCountdown(Mitabex m) {
        // A null status is not drawn, so the corner is left empty.
        m.canvas.setStatus(null);
    }

    /**
     * Shows popup text with one action per arg, each sending "text arg".
     */
    static void showOptions(Mitabex m, String text, String[] args) {
        ActionBase[] actions = new ActionBase[args.length];
        for (int i = 0; i < args.length; ++i) {
            // For example, text "buy" with args sword and shield gives "buy sword" and "buy
            // shield", each labelled with its arg.
            String sent = text + " " + args[i];
            actions[i] = new CommandAction(m, args[i], false, -1, sent, -1, sent, null, null, null);
        }
        m.canvas.showDialog(text, actions);
    }

    /**
     * Shows popup text with one move per exit of the target.
     */
    static void selectTarget(Mitabex m, String text, MapTarget target) {
        ActionBase[] actions = new ActionBase[target.getExitCount()];
        for (int i = 0; i < actions.length; ++i) {
            actions[i] = new MapMoveAction(m, target.getExit(i), target, i);
        }
        m.canvas.showDialog(text, actions);
    }

    final void onTimeout() {
        // callSerially runs ConfirmDialog on the event thread, in turn with key and paint events,
        // rather than on the thread that called onTimeout.
        Display.getDisplay(this).callSerially(new ConfirmDialog(this));
    }

    /**
     * The countdown is cancelled and no more lines are read.
     */
    final void stopSession() {
        this.cancelled = true;
        this.stopped = true;
    }

    @Override
    protected final void pauseApp() {
    }

    @Override
    protected final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        stopSession();
    }
}
