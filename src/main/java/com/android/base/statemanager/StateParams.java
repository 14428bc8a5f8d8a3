package com.android.base.statemanager;

/**
 * Handed to a StateConfigurer with the layout each time the loading state shows; it carries
 * nothing yet.
 */
public class StateParams {
}
