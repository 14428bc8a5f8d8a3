/*
 * Builds an ItemView for a ViewItem from a Context; NonNull marks both arguments and the result as
 * never null.
 */
package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import item.ItemView;
import item.ViewItem;

public interface ItemViewFactory {

    @NonNull
    ItemView createItemView(@NonNull Context context, @NonNull ViewItem viewItem);

}
