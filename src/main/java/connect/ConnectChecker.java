package connect;

import android.content.Context;

import app.remote2.CastManager;

public class ConnectChecker {

    /** Whether a cast receiver is chosen to play on. */
    public static boolean isConnected(Context context) {
        return CastManager.getInstance().getServiceInfo() != null;
    }
}
