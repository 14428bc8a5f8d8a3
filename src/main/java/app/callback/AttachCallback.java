/*
 * Notifies an implementer with the non-null ViewItem when that item is attached.
 */
package app.callback;

import androidx.annotation.NonNull;

import item.ViewItem;

public interface AttachCallback {

    void onAttached(@NonNull ViewItem viewItem);

}
