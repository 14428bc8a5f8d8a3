/*
 * Keeps one shared holder for the chosen LelinkServiceInfo, which stays null until setServiceInfo
 * is called, and for an IBindSdkListener whose callback ignores its argument.
 */
package app.remote2;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class CastManager {

    private static CastManager instance;

    private LelinkServiceInfo serviceInfo;
    private IBindSdkListener listener = b -> {

    };

    private CastManager() {
    }

    public static CastManager getInstance() {
        // Each call takes a lock on the class object, so concurrent first calls still end up
        // sharing one instance.
        synchronized (CastManager.class) {
            if (instance == null) {
                instance = new CastManager();
            }
            return instance;
        }
    }

    public IBindSdkListener getListener() {
        return listener;
    }

    public LelinkServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
