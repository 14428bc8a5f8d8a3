// Stand-in for the Lelink cast SDK (com.hpplay, served by no registry): told whether binding worked.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
