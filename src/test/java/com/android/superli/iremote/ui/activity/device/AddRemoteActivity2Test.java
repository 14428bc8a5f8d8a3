/*
 * Tests the model search on AddRemoteActivity2 against the three outcomes it handles. A known
 * model opens RemoteMsgActivity with that remote. A partial name opens a dialog of similar models.
 * An unknown model opens ChooseDeviceTypeActivity, which in turn starts TestAllKeyActivity with
 * the candidate code sets. search fills in the brand and model, clicks search, and waits for
 * either a started screen or a dialog other than the progress dialog.
 */
package com.android.superli.iremote.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.iremote.R;
import com.android.superli.iremote.bean.remote.BrandBean;
import com.android.superli.iremote.bean.remote.RemoteBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testing.Backend;
import testing.IrRemotes;

@RunWith(RobolectricTestRunner.class)
public class AddRemoteActivity2Test {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Resetting ShadowDialog first makes getLatestDialog return a dialog from this search only.
     * The brand is always the first stored BrandBean. The returned intent is null when the answer
     * was a dialog.
     */
    private Intent search(AddRemoteActivity2 screen, String model) throws Exception {
        ShadowDialog.reset();
        ((EditText) screen.findViewById(R.id.input_brand)).setText(LitePal.findAll(BrandBean.class).get(0).getInterBrandName());
        ((EditText) screen.findViewById(R.id.input_model)).setText(model);
        screen.findViewById(R.id.btn_search).performClick();
        // a request shows a progress dialog; the answer opens a screen or the dialog of similar models
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theModelSearchOpensTheRemoteASimilarModelOrTheTypeChoice() throws Exception {
        ActivityController<AddRemoteActivity2> controller = Robolectric.buildActivity(AddRemoteActivity2.class).setup();
        AddRemoteActivity2 screen = controller.get();
        // The screen is given window focus, and the test then waits for three brands to be stored.
        controller.windowFocusChanged(true);
        Backend.await(() -> LitePal.findAll(BrandBean.class).size() == 3);

        // code 0: the model is known
        Intent found = search(screen, "le32a");
        assertEquals(RemoteMsgActivity.class.getName(), found.getComponent().getClassName());
        // The intent carries the found RemoteBean under "DeviceBean", with code set 1001.
        assertEquals("1001", ((RemoteBean) found.getSerializableExtra("DeviceBean")).ecode_id);

        // code 2: similar models to choose from
        search(screen, "LE");
        RecyclerView models = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_grid);
        // "LE" matches two models; the second row is LE40B, and clicking it starts a screen with
        // that model.
        assertEquals(2, models.getAdapter().getItemCount());
        IrRemotes.row(models, 1).performClick();
        assertEquals("LE40B", ((RemoteBean) shadowOf(screen).getNextStartedActivity().getSerializableExtra("DeviceBean")).model_name);

        // code 1: no such model, so the device type is asked and its code sets are tested
        Intent types = search(screen, "QQ");
        ChooseDeviceTypeActivity choose = Robolectric.buildActivity(ChooseDeviceTypeActivity.class, types).setup().get();
        RecyclerView list = choose.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        // The type list has one entry, and choosing it must start TestAllKeyActivity with two
        // code-set ids.
        assertEquals(1, list.getAdapter().getItemCount());
        IrRemotes.row(list, 0).performClick();
        Backend.await(() -> shadowOf(choose).peekNextStartedActivity() != null);
        Intent test = shadowOf(choose).getNextStartedActivity();
        assertEquals(TestAllKeyActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(2, ((java.util.List<?>) test.getSerializableExtra("ids")).size());
    }
}
