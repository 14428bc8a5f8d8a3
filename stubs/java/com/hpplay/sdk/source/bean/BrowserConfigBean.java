// Stand-in for the Lelink cast SDK (com.hpplay, served by no registry): which discoveries to run.
package com.hpplay.sdk.source.bean;

public class BrowserConfigBean {
    public boolean useLelink;
    public boolean useDlna;
    public boolean useBLE;
    public boolean useSonic;
}
