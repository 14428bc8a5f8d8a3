/*
 * Mutable holder for one int, taken from the constructor argument.
 */
package bluetooth.hid;

public class IntValue {
    public int value;

    public IntValue(int cmd) {
        this.value = cmd;
    }
}
