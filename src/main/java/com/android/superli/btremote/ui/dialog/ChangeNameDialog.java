/*
 * Shows a dialog for editing a name. setName seeds the text field, onCreateView inflates the
 * layout, and onViewCreated sizes the view and wires both buttons to onClick. Confirm hands the
 * edited text to the OnNameSetListener if it is not blank. The setters return the dialog so calls
 * can be chained. They must run before the view is created, because the seeded name is copied into
 * the field only in onViewCreated.
 */
package com.android.superli.btremote.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.android.base.utils.StringUtils;
import com.android.base.utils.ToastUtils;
import com.android.base.utils.ViewUtil;
import com.android.superli.btremote.R;

public class ChangeNameDialog extends MDialogFragment implements View.OnClickListener {

    /**
     * Starts empty, so the field shows nothing when setName is never called. It is read only once,
     * in onViewCreated.
     */
    private String name = "";
    private OnNameSetListener listener;

    private EditText editName;

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, so the view id picks the branch. Clicks from any other
        // id do nothing.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            dismiss();
            String newName = editName.getText().toString();
            // When StringUtils.isBlank reports the text blank, only a toast is shown and the
            // listener is not called.
            if (StringUtils.isBlank(newName)) {
                ToastUtils.showShortResource(R.string.shurumingcheng);
                return;
            }
            if (listener != null) {
                listener.onSelected(newName);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // The width is 85% of the display width; for example, 1080 px gives (int) 918.0 = 918 px.
        // The height wraps the content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_confirm = view.findViewById(R.id.tv_confirm);

        ViewUtil.setOnClickListener(tv_cancel, this);
        ViewUtil.setOnClickListener(tv_confirm, this);

        // Kept in a field because onClick later reads the typed text from it.
        editName = view.findViewById(R.id.et_name);
        editName.setText(name);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_modify_name, container, false);
    }

    /**
     * Stores the initial name and returns this for chaining, e.g. new
     * ChangeNameDialog().setName(n).setListener(l).
     */
    public ChangeNameDialog setName(String name) {
        this.name = name;
        return this;
    }

    public ChangeNameDialog setListener(OnNameSetListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Receives the confirmed name, which is never blank.
     */
    public interface OnNameSetListener {
        void onSelected(String name);
    }

}
