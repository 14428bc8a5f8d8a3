/*
 * Registers itself on the activity's iv_mouse view through bind and, on each click of that view,
 * opens a new MouseDialog2 under the tag MouseDialog. bind must come before any click, since
 * onClick uses the stored activity's support fragment manager.
 */
package app.talvaro.mouse;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.base.utils.ViewUtil;
import com.android.superli.talvaro.R;
import com.android.superli.btremote.ui.dialog.MouseDialog2;

public class MouseIconClickHandlerAlt implements View.OnClickListener {

    private AppCompatActivity activity;

    public void bind(AppCompatActivity activity) {
        this.activity = activity;
        ViewUtil.setOnClickListener(activity.findViewById(R.id.iv_mouse), this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_mouse) {
            MouseDialog2 mouseDialog2 = new MouseDialog2();
            mouseDialog2.show(activity.getSupportFragmentManager(), "MouseDialog");
        }
    }
}
