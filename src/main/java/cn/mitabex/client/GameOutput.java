/*
 * Channel that client actions send messages, commands and text through. In the code shown, actions
 * use showMessage to send, and getConnection when closing.
 */
package cn.mitabex.client;

import javax.microedition.io.Connection;

/**
 * 游戏输出接口
 */
public interface GameOutput {
    void showMessage(String message);

    void reset();

    /**
     * @return 底层连接对象。
     */
    Connection getConnection();

    void setStatus(int state);

    void sendCommand(String command, int type);

    void sendText(String text);
}
