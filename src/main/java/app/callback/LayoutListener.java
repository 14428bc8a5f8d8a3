/*
 * Reports that a ViewItem's bounds changed, passing the bounds before and after the change.
 * RestrictTo limits calls to the library, its library group and subclasses.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import geometry.Bounds;
import item.ViewItem;

public interface LayoutListener {

    @RestrictTo({
            RestrictTo.Scope.LIBRARY,
            RestrictTo.Scope.LIBRARY_GROUP,
            RestrictTo.Scope.SUBCLASSES
    })
    void onLayoutChanged(@NonNull ViewItem viewItem,
                         @NonNull Bounds preBounds,
                         @NonNull Bounds curBounds);

}
