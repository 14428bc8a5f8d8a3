/*
 * Describes one key for KeyboardLayouts: an id, a text label or an icon resource, an optional
 * shifted label, a relative width, and modifier and toggle flags. Each constructor sets only some
 * of these, so the rest keep Java defaults: null labels, zero width and false flags.
 */
package app.keyboard;

public class KeyInfo {
    public boolean modifier;
    public boolean toggle;
    public String label;
    public String shiftLabel;
    public float width;
    /**
     * -1 marks a key with no icon; only the icon constructor sets a resource, and a key built that
     * way has a null label.
     */
    public int iconResId = -1; // 默认没有图标资源
    public long id;

    public KeyInfo(long id, String label) {
        this.id = id;
        this.label = label;
    }

    public KeyInfo(long id, String label, String shiftLabel) {
        this.id = id;
        this.label = label;
        this.shiftLabel = shiftLabel;
    }

    public KeyInfo(long id,String label, float width) {
        this.id = id;
        this.label = label;
        this.width = width;
    }

    public KeyInfo(long id,int iconResId, float width) {
        this.id = id;
        this.iconResId = iconResId;
        this.width = width;
    }

    public KeyInfo(long id, String label, String shiftLabel, float width) {
        this.id = id;
        this.label = label;
        this.shiftLabel = shiftLabel;
        this.width = width;
    }

    public KeyInfo(long id, boolean toggle, String label, float width) {
        this.id = id;
        this.toggle = toggle;
        this.label = label;
        this.width = width;
    }
}
