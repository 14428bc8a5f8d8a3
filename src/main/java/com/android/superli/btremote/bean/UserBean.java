package com.android.superli.btremote.bean;

/**
 * Posted on the bus when the signed-in user's details change.
 */
public class UserBean {
}
