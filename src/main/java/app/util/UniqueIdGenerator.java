/*
 * Produces numeric ids from the current second and a lock-guarded counter that starts above 1.
 */
package app.util;

public class UniqueIdGenerator {
    private static int counter = 1;
    private static Object lock = new Object();

    public static int nextSequence() {
        synchronized (lock) {
            return ++counter;
        }
    }

    public static synchronized String generateId() {
        long tick = System.currentTimeMillis() / 1000;
        // Seconds fill the high 32 bits and the sequence fills the low bits. For example, tick 1
        // with sequence 2 gives 4294967298.
        return String.valueOf((tick << 32) | nextSequence());
    }
}
