/*
 * One keyboard row: its keys in the order they were added and a weight relative to the other rows.
 */
package app.keyboard;

import java.util.List;

public class KeyRow {
    public List<KeyInfo> keys;
    public float rowWeight;

}
