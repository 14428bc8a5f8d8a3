/*
 * Delivers a click on an item to an implementer as its non-null ViewItem.
 */
package app.callback;

import androidx.annotation.NonNull;

import item.ViewItem;

public interface ItemCallback {

    void onItemClick(@NonNull ViewItem viewItem);

}
