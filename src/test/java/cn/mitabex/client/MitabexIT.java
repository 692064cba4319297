package cn.mitabex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.After;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs the built jar in MicroEmulator, plays the server on a socket and presses the phone's keys.
 */
public class MitabexIT {
    static final int LEFT = -6, RIGHT = -7, UP = -1, DOWN = -2, FIRE = -5;
    private ServerSocket server;
    private Socket client;
    private BufferedReader fromClient;
    private Object canvas;

    void start(int countdown, String... lines) throws Exception {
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
                    if (!entry.getName().startsWith("META-INF/")) {
                        out.putNextEntry(new JarEntry(entry.getName()));
                        built.getInputStream(entry).transferTo(out);
                    }
                }
            }
        }
        Headless.main(new String[] {"--quiet", jar.getPath()});
        server.setSoTimeout(10000);
        client = server.accept();
        client.setSoTimeout(10000);
        fromClient = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
        canvas = display().getCurrent();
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
            Thread.sleep(100);
            display().keyPressed(code);
        }
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            assertTrue("timed out", i < 100);
            Thread.sleep(100);
        }
    }

    /** Waits for the popup with the given text. */
    void popup(String text) throws Exception {
        await(() -> field(canvas, "item") != null && text.equals(field(field(canvas, "item"), "text")));
    }

    /** The text lines of the canvas, icons as their codes. */
    String text() throws Exception {
        StringBuilder text = new StringBuilder();
        for (Object line : (Vector) field(canvas, "lines")) {
            for (Object part : (Vector) line) {
                text.append(part);
            }
            text.append('\n');
        }
        return text.toString();
    }

    /** Types into the text box with that title and presses the command labelled so. */
    static void type(String title, String text, String command) throws Exception {
        await(() -> display().getCurrent() instanceof TextBox && title.equals(display().getCurrent().getTitle()));
        Displayable box = display().getCurrent();
        if (text != null) {
            ((TextBox) box).setString(text);
        }
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) ui).getCommand();
            if (c.getLabel().equals(command)) {
                display().commandAction(c, box);
            }
        }
    }

    String received() throws Exception {
        return fromClient.readLine();
    }

    @Test
    public void showsNoticeAndServerLines() throws Exception {
        start(30, "你好，世界");
        await(() -> text().contains("你好，世界\n") && text().contains("正在连接游戏服务器"));
    }
}
