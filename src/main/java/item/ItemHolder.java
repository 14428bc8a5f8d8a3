package item;

/**
 * A list item type named by the app.callback listeners; they pass it on and call nothing on it.
 */
public interface ItemHolder {
}
