/*
 * Shows a list of brands in a styled dialog and hands the tapped brand to a registered listener.
 * The constructor inflates the layout, wires the back button to dismiss, and fills a RecyclerView
 * through the inner adapter. It then places the view in a Dialog that ignores touches outside it.
 * Tapping a row dismisses the dialog first and then calls the listener. The listener field is read
 * only at click time, so setListener may be called any time before the tap.
 */
package ui.dialog;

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
import com.android.superli.iremote.bean.remote.BrandBean;

import java.util.List;

public class BrandPickerDialog {
    private RecyclerView brandList;
    private BrandAdapter adapter;

    private Dialog dialog;

    public BrandPickerDialog(Activity act, List<BrandBean> brands) {
        View contentView = LayoutInflater.from(act).inflate(R.layout.dialog_brand_picker, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(contentView.getContext()).setView(contentView);
        contentView.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        brandList = contentView.findViewById(R.id.recyclerView);
        // The adapter is attached to the list before its items are set, so the list draws the
        // brands as soon as setItems fills the adapter.
        adapter = new BrandAdapter(act);
        brandList.setHasFixedSize(true);
        brandList.setLayoutManager(new LinearLayoutManager(act));
        brandList.setAdapter(adapter);
        adapter.setItems(brands);

        dialog = new Dialog(act, R.style.iBaseDialog);
        dialog.setContentView(contentView);
        // Touches outside the dialog do not close it; the back button view and a row tap both
        // close it through dismiss.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Both guards make repeated or early calls no-ops: nothing happens when the dialog is missing
     * or already hidden.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Mirrors dismiss: show is ignored while the dialog is already visible, so a double call does
     * not stack windows.
     */
    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Binds each BrandBean to an item_brand row, filling tvBrandName from getInterBrandName.
     */
    private class BrandAdapter extends SingleAdapter<BrandBean> {
        public BrandAdapter(Context context) {
            super(context, R.layout.item_brand);
        }

        @Override
        protected void bindItem(SuperViewHolder holder, BrandBean brand, int position) {
            super.bindItem(holder, brand, position);
            TextView tvBrandName = (TextView) holder.getView(R.id.tvBrandName);
            tvBrandName.setText(brand.getInterBrandName());
            // A new click listener is set on every bind, capturing that row's brand, so a recycled
            // row always reports the brand it currently shows.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, so the listener runs after the
                    // picker has been asked to close.
                    dismiss();
                    if (listener != null) {
                        listener.onBrandSelected(brand);
                    }
                }
            });
        }
    }

    public void setListener(BrandSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setListener is called; while null, a row tap only closes the dialog.
     */
    private BrandSelectListener listener;

    public interface BrandSelectListener {
        void onBrandSelected(BrandBean brand);
    }
}
