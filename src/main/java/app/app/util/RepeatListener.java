/*
 * Callbacks for a repeating action: one at its start, one per repeat with a count, and one at its
 * end.
 */
package app.util;

public interface RepeatListener
{
    void onRepeatStart();

    void onRepeat(int repeatCount);

    void onRepeatEnd();
}
