// Stand-in for AndroidAutoSize's CancelAdapt marker (me.jessyan:autosize, served by no registry).
package com.android.base.autosize.internal;

/**
 * Marks a screen that keeps the system's own density; nothing scales screens here.
 */
public interface CancelAdapt {
}
