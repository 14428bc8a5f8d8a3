/*
 * Receives a Context and a non-null ViewItem; each implementation decides what binding does.
 */
package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import item.ViewItem;

public interface ViewBinder {

    void bindView(@NonNull Context context, @NonNull ViewItem viewItem);

}
