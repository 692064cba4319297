/*
 * A process-wide singleton that holds one int, which is zero until setCount is called; the
 * integration test expects it to equal the canvas's number of lines.
 */
package cn.mitabex.client;

/**
 * 游戏状态：界面显示的行数。
 */
public final class GameContext {
    private static final GameContext instance = new GameContext();
    private int count;

    public static GameContext getInstance() {
        return instance;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
