/*
 * Mutable mouse state: three button flags, x and y movement deltas, and a wheel value, all
 * starting at false or zero. toString prints them all, labelling middle as mid.
 */
package bluetooth.hid;

public class MouseReport {
    public boolean left = false;
    public boolean right = false;
    public boolean middle = false;
    public int dx = 0;
    public int dy = 0;
    public int wheel = 0;

    @Override
    public String toString() {
        return "MouseReport{" +
                "left=" + left +
                ", right=" + right +
                ", mid=" + middle +
                ", dx=" + dx +
                ", dy=" + dy +
                ", wheel=" + wheel +
                '}';
    }
}
