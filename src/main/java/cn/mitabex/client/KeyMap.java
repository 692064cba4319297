/*
 * Names the canvas's left and right soft key codes for shared use.
 */
package cn.mitabex.client;

import unnamed.GameCanvas;

public interface KeyMap {

    int SOFT_KEY_LEFT = GameCanvas.LEFT_SOFT_KEY;
    int SOFT_KEY_RIGHT = GameCanvas.RIGHT_SOFT_KEY;
}
