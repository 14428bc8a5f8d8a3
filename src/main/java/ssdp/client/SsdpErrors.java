/*
 * Offers a static hook, reportError, that takes a listener and an exception.
 */
package ssdp.client;

public final class SsdpErrors {

    public static void reportError(SsdpListener listener, Exception e) {

    }

}
