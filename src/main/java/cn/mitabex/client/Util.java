/*
 * Static helpers: one shared Timer for one-shot tasks, and a splitter that keeps empty pieces.
 */
package cn.mitabex.client;

import java.util.Timer;
import java.util.Vector;

final class Util {
    /**
     * The Timer runs every scheduled task in turn on its one background thread, so a task that
     * blocks holds up all the others.
     */
    private static final Timer timer = new Timer();

    /**
     * Runs the task once, ms later, on the one shared timer.
     */
    static void schedule(Runnable task, long ms) {
        timer.schedule(new RunnableTimerTask(task), ms);
    }

    /**
     * Every piece between separators, empty ones included.
     */
    static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        for (int end; (end = text.indexOf(separator, start)) != -1; start = end + separator.length()) {
            parts.addElement(text.substring(start, end));
        }
        // The piece after the last separator is always added: "a;;b" gives ["a", "", "b"] and ""
        // gives [""].
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
