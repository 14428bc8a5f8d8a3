/*
 * Receives a toggle event as two flags, isSettings and isChecked.
 */
package app.callback;

public interface ToggleListener {

    void onToggle(boolean isSettings, boolean isChecked);

}
