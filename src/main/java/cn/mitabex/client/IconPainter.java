/*
 * Loads the strip only on the first draw and keeps it for every later call. Cell index starts at x
 * = index * 16, so index 5 starts at x 80; the Target overload only unwraps its Graphics.
 */
package cn.mitabex.client;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Target;

/**
 * 绘制图标：图标条 /icons.png 中 16x16 的格子。
 */
public final class IconPainter {
    public static final int COUNT = 36;
    private static Image icons;

    public static void drawIcon(Graphics g, int x, int y, int index) {
        if (icons == null) {
            try {
                icons = Image.createImage("/icons.png");
            } catch (IOException e) {
                // A missing or unreadable image fails the draw with an unchecked exception instead
                // of drawing nothing.
                throw new RuntimeException(e.toString());
            }
        }
        g.drawRegion(icons, index * 16, 0, 16, 16, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static void drawIcon(Target target, int x, int y, int index) {
        drawIcon(target.getGraphics(), x, y, index);
    }
}
