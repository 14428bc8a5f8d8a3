/*
 * Reports whether a call comes within intervalMillis of the one before it.
 */
package app.util;

public class ClickThrottle {
    private long lastTime = 0L;
    private int intervalMillis;

    public ClickThrottle(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public boolean isTooFrequent() {
        boolean isTooFrequent = (System.currentTimeMillis() - this.lastTime) <= this.intervalMillis;
        // The time is recorded on every call. With a 500 ms interval, clicks 300 ms apart are all
        // too frequent after the first.
        this.lastTime = System.currentTimeMillis();
        return isTooFrequent;
    }
}
