/*
 * Creates a non-null ItemHolder for a ViewItem from a Context; neither argument may be null.
 */
package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import item.ItemHolder;
import item.ViewItem;

public interface ViewHolderFactory {

    @NonNull
    ItemHolder createViewHolder(@NonNull Context context, @NonNull ViewItem viewItem);

}
