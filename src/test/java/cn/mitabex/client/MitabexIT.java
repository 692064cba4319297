/*
 * Starts the packaged client in headless MicroEmulator, using a copied manifest that points it at
 * a loopback ServerSocket, and then plays the server. start writes the given lines; the tests
 * press keys through DisplayAccess, read the canvas's private fields by reflection, and read what
 * the client sends one line at a time. Each test begins with start, and stop closes both sockets
 * afterwards; a test that restarts the client calls stop itself first. Every wait has a time
 * limit, so a missing screen or message fails the test instead of hanging it.
 */
package cn.mitabex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.After;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

import unnamed.Effect;
import unnamed.Target;

/**
 * Runs the built jar in MicroEmulator, plays the server on a socket and presses the phone's keys.
 */
public class MitabexIT {
    /**
     * Key codes as the emulator delivers them; LEFT and RIGHT equal GameCanvas's soft keys, so
     * inside a popup LEFT acts as fire.
     */
    static final int LEFT = -6, RIGHT = -7, UP = -1, DOWN = -2, FIRE = -5;
    private ServerSocket server;
    private Socket client;
    private BufferedReader fromClient;
    private Canvas canvas;

    void start(int countdown, String... lines) throws Exception {
        // Port 0 takes any free port, which the manifest then names.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // MicroEmulator lets the manifest win over a JAD, so the test's settings go into a copy of the jar.
        File jar = File.createTempFile("test", ".jar", new File("target"));
        jar.deleteOnExit();
        try (JarFile built = new JarFile("target/mitabex.jar")) {
            Manifest manifest = built.getManifest();
            manifest.getMainAttributes().putValue("Mitabex-Server", "socket://localhost:" + server.getLocalPort());
            manifest.getMainAttributes().putValue("Mitabex-Countdown", String.valueOf(countdown));
            try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
                for (JarEntry entry : Collections.list(built.entries())) {
                    // The old manifest is skipped because JarOutputStream has already written the
                    // new one; copying it as well would add a second entry with the same name.
                    if (!entry.getName().startsWith("META-INF/")) {
                        out.putNextEntry(new JarEntry(entry.getName()));
                        built.getInputStream(entry).transferTo(out);
                    }
                }
            }
        }
        Headless.main(new String[] {"--quiet", jar.getPath()});
        // Ten-second limits make a client that never connects or never sends fail the test instead
        // of hanging it.
        server.setSoTimeout(10000);
        client = server.accept();
        client.setSoTimeout(10000);
        fromClient = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
        // Lines are sent only once the canvas is current, so the canvas field holds the screen
        // they are drawn on.
        await(() -> display() != null && display().getCurrent() instanceof Canvas);
        canvas = (Canvas) display().getCurrent();
        for (String line : lines) {
            client.getOutputStream().write((line + "\n").getBytes("UTF-8"));
        }
        client.getOutputStream().flush();
    }

    @After
    public void stop() throws Exception {
        server.close();
        if (client != null) {
            client.close();
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void keys(int... codes) throws Exception {
        for (int code : codes) {
            // The pause lets the screen or popup change from the previous key settle before the
            // next key.
            Thread.sleep(100);
            display().keyPressed(code);
        }
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not at its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Up to 100 tries, 100 ms apart, about 10 seconds in all, before failing with "timed out".
        for (int i = 0; !condition.call(); i++) {
            assertTrue("timed out", i < 100);
            Thread.sleep(100);
        }
    }

    /** Waits for the popup with the given text. */
    void popup(String text) throws Exception {
        await(() -> {
            Object item = field(canvas, "item");
            return item != null && text.equals(field(item, "text"));
        });
    }

    /** Waits for the menu to hold that many entries, then opens it. */
    void menu(int entries) throws Exception {
        // Both conditions matter: entries arrive from the reader thread, and LEFT opens the menu
        // only when no popup is open.
        await(() -> ((Vector) field(canvas, "menu")).size() == entries && field(canvas, "item") == null);
        keys(LEFT);
        popup("菜单");
    }

    String labels() throws Exception {
        // Each action prints as its label, so this lists the open popup's entries.
        return Arrays.toString((Object[]) field(field(canvas, "item"), "actions"));
    }

    /** The text lines of the canvas, an icon by its class name. */
    String text() throws Exception {
        StringBuilder text = new StringBuilder();
        // A clone is walked because the reader thread may add lines meanwhile; an icon shows as
        // its class name, such as ValueEffect.
        for (Object line : (Vector) ((Vector) field(canvas, "lines")).clone()) {
            for (Object part : (Vector) line) {
                text.append(part instanceof String ? part : part.getClass().getSimpleName());
            }
            text.append('\n');
        }
        return text.toString();
    }

    /** Waits for the text box with that title. */
    static TextBox box(String title) throws Exception {
        await(() -> display().getCurrent() instanceof TextBox && title.equals(display().getCurrent().getTitle()));
        return (TextBox) display().getCurrent();
    }

    /** Runs the command so labelled of the current screen. */
    static void command(String label) throws Exception {
        Displayable screen = display().getCurrent();
        // Every command with that label is fired, each against the screen that was current before
        // the first one.
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) ui).getCommand();
            if (c.getLabel().equals(label)) {
                display().commandAction(c, screen);
            }
        }
    }

    String received() throws Exception {
        // Blocks until a line comes; null means the client closed the connection.
        return fromClient.readLine();
    }

    @Test
    public void showsNoticeAndServerLines() throws Exception {
        start(30, "你好，世界");
        // A line without the U+001C mark shows as text, and the connecting notice must appear as
        // well.
        await(() -> text().contains("你好，世界\n") && text().contains("正在连接游戏服务器"));
    }

    @Test
    public void buttonSendsItsCommand() throws Exception {
        start(30, "\u001cBlook\tlook", "\u001cB问\tlook\t\task");
        // Two buttons plus the channel entry make three entries.
        menu(3);
        keys(FIRE);
        assertEquals("look", received());
        menu(3);
        // In the popup LEFT acts as fire; the second button's fourth field, "ask", goes before its
        // command, giving "ask look".
        keys(DOWN, LEFT);
        assertEquals("ask look", received());
    }

    @Test
    public void optionsPopupSendsThePickedOption() throws Exception {
        start(30, "\u001cB买\tbuy\t\t\tsword;shield");
        // Field 4 lists the options, so picking the button opens a popup titled with its command.
        menu(2);
        keys(FIRE);
        popup("buy");
        // Cursor 1 is on "shield", which is sent after the command, as showOptions builds it.
        keys(DOWN, FIRE);
        assertEquals("buy shield", received());
    }

    @Test
    public void actionMenuSendsHotkeyOrItem() throws Exception {
        start(30, "\u001cB王\twang:hij|follow;hello", "\u001cB回\tr:h");
        menu(3);
        keys(FIRE);
        popup("wang");
        // The part before ':' is the command; each letter after the colon becomes a bracketed
        // item, and each ';' piece after '|' becomes an item of its own.
        assertEquals("[[h]击杀, [i]询问, [j]买, follow, hello]", labels());
        // RIGHT closes the popup without sending anything.
        keys(RIGHT);
        menu(3);
        keys(FIRE);
        popup("wang");
        // The first item's bracketed letter is sent before the command.
        keys(FIRE);
        assertEquals("h wang", received());
        menu(3);
        keys(FIRE);
        popup("wang");
        // Pressing up twice from 0 among five items wraps to 4 and then 3, the item "follow",
        // which is sent as it stands.
        keys(UP, UP, FIRE);
        assertEquals("follow", received());
        menu(3);
        // The second button, "r:h", sends only "r", the text before ':'.
        keys(DOWN, FIRE);
        assertEquals("r", received());
    }

    @Test
    public void typedCommandIsSentWithItsPrefix() throws Exception {
        start(30, "\u001cB命令\t\u001cfanwg");
        menu(2);
        keys(FIRE);
        // The typed text is sent trimmed, after the button's prefix.
        box("请输入命令").setString(" go north ");
        command("确定");
        assertEquals("fwggo north", received());
        menu(2);
        keys(FIRE);
        box("请输入命令").setString("look");
        // Cancel sends nothing: the next line read is the one from the third round.
        command("取消");
        menu(2);
        keys(FIRE);
        box("请输入命令").setString("");
        command("确定");
        // Empty input still sends the prefix on its own.
        assertEquals("fwg", received());
    }

    @Test
    public void pickerAppendsIconCodes() throws Exception {
        start(30, "\u001cB命令\t\u001cfanwg");
        menu(2);
        keys(FIRE);
        box("请输入命令").setString("a");
        command("图标");
        await(() -> display().getCurrent() instanceof Canvas);
        // Key 3 on the picker adds "{2}" to the text and returns to the box.
        keys(Canvas.KEY_NUM3);
        assertEquals("a{2}", box("请输入命令").getString());
        command("图标");
        await(() -> display().getCurrent() instanceof Canvas);
        // Key code -4 followed by key 1 adds "{9}".
        keys(-4, Canvas.KEY_NUM1);
        assertEquals("a{2}{9}", box("请输入命令").getString());
        command("图标");
        await(() -> display().getCurrent() instanceof Canvas);
        // Back returns to the box with its text unchanged.
        command("返回");
        assertEquals("a{2}{9}", box("请输入命令").getString());
        command("确定");
        // The inserted codes are sent as plain text after the prefix.
        assertEquals("fwga{2}{9}", received());
    }

    @Test
    public void mapTargetOffersItsExits() throws Exception {
        start(30, "\u001cN12\tgate\t城门\tnorth;east", "\u001cT7\tinn\t客栈\tup");
        menu(3);
        // The 'N' entry shows its name field, the 'T' entry its title, and the channel entry stays
        // last.
        assertEquals("[gate, 客栈, 军团广播]", labels());
        keys(FIRE);
        popup("gate");
        keys(DOWN, FIRE);
        // Exit 1 of "north;east" is east, and the sent line names the target id 12.
        assertEquals("map move 12 east", received());
        menu(3);
        keys(DOWN, FIRE);
        popup("客栈");
        keys(FIRE);
        assertEquals("map move 7 up", received());
    }

    @Test
    public void guildBroadcastSendsTheChannelCode() throws Exception {
        start(30);
        // With no server lines, the menu holds only the channel entry.
        menu(1);
        keys(FIRE);
        box("军团广播").setString("hello all");
        command("确定");
        // The typed text arrives after the channel code and a space.
        assertEquals("7 61 hello all", received());
    }

    @Test
    public void closingTheConnectionStopsTheSession() throws Exception {
        start(30, "\u001cBlook\tlook");
        // Waits for the button, so the close happens after the session has started.
        await(() -> ((Vector) field(canvas, "menu")).size() == 2);
        keys(RIGHT);
        popup("网络连接");
        keys(FIRE);
        // Closing the connection ends the stream the test reads from.
        assertNull(received());
        menu(2);
        keys(FIRE);
        // Picking a button afterwards still closes the popup, and the canvas stays current.
        await(() -> field(canvas, "item") == null);
        assertSame(canvas, display().getCurrent());
    }

    @Test
    public void countdownEndsInTheConfirmDialog() throws Exception {
        Vector<String> messages = new Vector<>();
        // The emulator reports an opened link as a message, and each message is collected here.
        Message.addListener((level, title, text, error) -> messages.add(text));
        start(2);
        // A countdown of 2 shows "1秒" before it runs out.
        await(() -> "1秒".equals(field(canvas, "status")));
        popup("服务器没有响应，是否打开网站？");
        assertEquals("[确定, 取消]", labels());
        // Picking cancel moves the display off the canvas, yet no message names the link.
        keys(DOWN, FIRE);
        await(() -> display() != null && display().getCurrent() != canvas);
        assertFalse(messages.toString().contains("http://localhost/"));
        stop();
        start(2);
        popup("服务器没有响应，是否打开网站？");
        // Picking OK opens the link, which then shows up in the collected messages.
        keys(FIRE);
        await(() -> display() != null && display().getCurrent() != canvas && messages.toString().contains("http://localhost/"));
        stop();
        start(2, "欢迎");
        // A server line that arrives before the countdown ends cancels it, so three seconds later
        // no popup is open.
        Thread.sleep(3000);
        assertNull(field(canvas, "item"));
    }

    @Test
    public void iconCodesAreDrawnAsIcons() throws Exception {
        start(30, "hi {3} and {12} {99}");
        // Codes 3 and 12 become icons; 99 is past the 36 icons, so "{99}" stays text.
        await(() -> text().contains("hi ValueEffect and ValueEffect {99}\n"));
        Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        display().paint(screen.getGraphics());
        int[] rgb = new int[screen.getWidth() * screen.getHeight()];
        screen.getRGB(rgb, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        List<Integer> pixels = Arrays.stream(rgb).boxed().collect(Collectors.toList());
        int first = pixels.indexOf(icon(3)), second = pixels.indexOf(icon(12));
        // Each icon's centre colour must appear on screen, the first before the second, on the
        // same pixel row.
        assertTrue(first >= 0 && first < second && first / screen.getWidth() == second / screen.getWidth());
    }

    @Test
    public void effectDrawsItsIcon() throws Exception {
        start(30);
        Image image = Image.createImage(16, 16);
        // Target's constructor is package private, so reflection builds one around the image's
        // Graphics.
        Constructor<Target> target = Target.class.getDeclaredConstructor(Graphics.class);
        target.setAccessible(true);
        // An icon effect returns its width, 16, and draws cell 5 at the given point.
        assertEquals(16, Effect.create("icons", 5).apply(target.newInstance(image.getGraphics()), null, 0, 0));
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 8, 8, 1, 1);
        assertEquals(icon(5), rgb[0]);
    }

    /** The colour in the middle of an icon of the strip. */
    static int icon(int index) throws Exception {
        // For example, index 5 reads the pixel at x 88, y 8 of the strip the build copied to
        // target/classes.
        return ImageIO.read(new File("target/classes/icons.png")).getRGB(index * 16 + 8, 8);
    }

    @Test
    public void counterFollowsTheLinesShown() throws Exception {
        // Forty characters must wrap to more than two lines on the emulator's screen.
        start(30, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        await(() -> text().contains("十\n"));
        // GameContext is loaded through the canvas's class loader, because the emulator's copy of
        // the class has its own static instance, separate from the test's.
        Class<?> context = canvas.getClass().getClassLoader().loadClass(GameContext.class.getName());
        Object count = context.getMethod("getCount").invoke(context.getMethod("getInstance").invoke(null));
        assertEquals(((Vector) field(canvas, "lines")).size(), count);
        assertTrue((Integer) count > 2);
    }
}
