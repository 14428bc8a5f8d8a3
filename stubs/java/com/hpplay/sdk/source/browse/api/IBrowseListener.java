// Stand-in for the Lelink cast SDK (com.hpplay, served by no registry): the receivers a browse found.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int state, List<LelinkServiceInfo> infos);
}
