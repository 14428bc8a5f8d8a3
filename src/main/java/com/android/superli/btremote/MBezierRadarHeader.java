package com.android.superli.btremote;

import android.content.Context;

import com.scwang.smart.refresh.header.BezierRadarHeader;

/**
 * The pull-to-refresh header of the share lists: the radar header, coloured by the screens with
 * setPrimaryColor.
 */
public class MBezierRadarHeader extends BezierRadarHeader {

    public MBezierRadarHeader(Context context) {
        super(context);
    }
}
