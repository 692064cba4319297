/*
 * Implements GameOutput over one StreamConnection. Every send path ends in showMessage, which
 * writes the text and a newline as UTF-8 and flushes at once, so the server can read each message
 * as one line. reset and setStatus do nothing, and sendCommand ignores type.
 */
package cn.mitabex.client;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.StreamConnection;

/**
 * 经由连接发出的游戏输出，每条消息一行（UTF-8）。
 */
final class StreamOutput implements GameOutput {
    private final StreamConnection connection;
    private final OutputStream out;

    StreamOutput(StreamConnection connection) throws IOException {
        this.connection = connection;
        this.out = connection.openOutputStream();
    }

    /**
     * A write error, such as a closed connection, drops the message.
     */
    @Override
    public final synchronized void showMessage(String message) {
        try {
            // synchronized keeps each message and its newline together when several threads send
            // at once; for example, "look" goes out as the bytes of "look\n".
            this.out.write((message + "\n").getBytes("UTF-8"));
            this.out.flush();
        } catch (IOException e) {
        }
    }

    @Override
    public final void reset() {
    }

    @Override
    public final Connection getConnection() {
        return this.connection;
    }

    @Override
    public final void setStatus(int state) {
    }

    @Override
    public final void sendCommand(String command, int type) {
        showMessage(command);
    }

    @Override
    public final void sendText(String text) {
        showMessage(text);
    }
}
