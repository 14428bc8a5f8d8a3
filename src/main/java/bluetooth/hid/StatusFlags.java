/*
 * Plain holder of four boolean flags and two ints, all starting at false or zero.
 */
package bluetooth.hid;

public class StatusFlags {
    public boolean enabled = false;
    public boolean ready = false;
    public boolean paused = false;
    public boolean locked = false;

    public int count = 0;
    public int index = 0;
}
