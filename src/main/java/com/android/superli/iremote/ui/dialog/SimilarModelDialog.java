/*
 * Wraps a plain Android Dialog that shows remote models in a vertical list and reports the tapped
 * RemoteBean to a ModelSelectListener. The constructor inflates the view, wires the close button,
 * fills ModelsAdpter with the given models and builds the Dialog in the IrDialog style. Callers
 * then use setListener and show. Both dismiss and show check isShowing, so calling either one
 * again has no further effect.
 */
package com.android.superli.iremote.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.RemoteBean;

import java.util.List;

public class SimilarModelDialog {

    private Dialog dialog;
    private RecyclerView recyclerView;
    private ModelsAdpter adapter;

    /**
     * Read when a row is tapped, not at construction, so setListener can be called after the
     * constructor as long as it happens before a tap.
     */
    private ModelSelectListener listener;


    public interface ModelSelectListener {
        void onModelSelected(RemoteBean remoteBean);
    }


    public SimilarModelDialog(Activity activity, List<RemoteBean> models) {

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_similar_model, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(dialogView.getContext())
                .setView(dialogView);

        View btn_close = dialogView.findViewById(R.id.similar_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_grid);
        adapter = new ModelsAdpter(activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setItems(models);

        dialog = new Dialog(activity, R.style.IrDialog);


        dialog.setContentView(dialogView);
        // Touches outside the dialog do not close it; only the close button, a row tap or the
        // system back action can.
        dialog.setCanceledOnTouchOutside(false);


    }

    /**
     * Does nothing when the dialog is already hidden, so the close button and a row tap can both
     * call it.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Calling show while the dialog is already visible has no effect.
     */
    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    public void setListener(ModelSelectListener listener) {
        this.listener = listener;
    }

    public class ModelsAdpter extends SingleAdapter<RemoteBean> {

        public ModelsAdpter(Context context) {
            super(context, R.layout.item_similar_model);
        }

        @Override
        protected void bindItem(SuperViewHolder holder, RemoteBean bean, int position) {
            super.bindItem(holder, bean, position);
            TextView model = (TextView) holder.getView(R.id.item_name);
            // Row text is the brand name followed by the model name in parentheses; for example,
            // brand X with model Y gives X(Y).
            model.setText(bean.getInterBrandName() + "(" + bean.model_name + ")");

            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes first and the listener is notified after; the listener is
                    // skipped if setListener was never called.
                    dismiss();
                    if (listener != null)
                        listener.onModelSelected(bean);
                }
            });
        }
    }


}
