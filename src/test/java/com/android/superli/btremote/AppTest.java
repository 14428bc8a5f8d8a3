package com.android.superli.btremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import logging.LogFacade;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startPlantsTheLogTree() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        LogFacade.log("connected %s", "host");
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.ERROR, item.type);
        assertEquals("connected host", item.msg);
    }
}
