/*
 * main hands its arguments to the single test through system properties and runs it with
 * JUnitCore, which brings up the Robolectric environment. The test starts the backend and the TV,
 * fakes the Bluetooth phone and launches the chosen splash. It then pumps the main looper and
 * launches each activity the app starts, while a lifecycle callback keeps the last resumed one for
 * the screenshot.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.settings.AppSettings;
import backend.BackendServer;
import devices.ShadowBluetoothHidDevice;
import devices.WifiTv;

/**
 * Runs the app under Robolectric as a phone would (not a test): the backend stand-in, a Wi-Fi TV on the
 * network, a phone with the HID-device profile and a bonded laptop, then a shell's splash screen. It starts each activity the app
 * asks for and lets the clock run through the splash, then saves the screen to target/start-SHELL.png and
 * prints the resumed activity. Arguments: "bt" or "ir" (the shell), and "agreed" for a user who agreed to
 * the privacy terms on an earlier start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Set by the lifecycle callback on every resume, so after the loop it holds the activity on
     * screen; it stays null if none resumed.
     */
    private Activity resumed;

    public static void main(String[] args) {
        // With no arguments the bt shell starts; run() reads the property back.
        System.setProperty("start.shell", args.length > 0 ? args[0] : "bt");
        // Only a second argument of exactly "agreed" makes this true.
        System.setProperty("start.agreed", String.valueOf(args.length > 1 && args[1].equals("agreed")));
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Port 0 lets the server take a free port, which is then read back for the backend URL.
        BackendServer server = new BackendServer(0);
        System.setProperty("backend.url", "http://127.0.0.1:" + server.port());
        // SSDP discovery is pointed straight at the TV's own port on the loopback address.
        System.setProperty("ssdp.target", "127.0.0.1:" + new WifiTv("Living room TV").ssdpPort());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowBluetoothHidDevice.install();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice laptop = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(laptop).setName("Laptop");
        shadowOf(laptop).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(laptop));
        // Boolean.getBoolean reads the property main set, so without main it gives false.
        AppSettings.setAgree(Boolean.getBoolean("start.agreed"));
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { resumed = a; }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        boolean ir = System.getProperty("start.shell").equals("ir");
        // The splash class is loaded by name: "ir" picks the ir shell's XSplashActivity, anything
        // else the bt SplashActivity.
        Robolectric.buildActivity(Class.forName(ir ? "com.android.superli.iremote.ui.activity.XSplashActivity"
                : "com.android.superli.btremote.ui.activity.SplashActivity").asSubclass(Activity.class)).setup();
        // Fifty rounds of 100 ms let 5 s of simulated clock pass.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Robolectric records started activities without creating them, so each one found is
            // built here with its own intent; an intent without a component is skipped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
        }
        View screen = resumed.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                canvas.save();
                // Each showing dialog is drawn centred: a 1080×1920 screen and a 900×600 dialog
                // give an offset of 90, 660.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        String png = "target/start-" + System.getProperty("start.shell") + ".png";
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("resumed: " + resumed.getClass().getName() + "  (screen: " + png + ")");
        server.stop();
    }
}
