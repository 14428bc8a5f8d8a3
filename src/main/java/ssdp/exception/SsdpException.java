/*
 * Defines an unchecked exception type with no extra state.
 */
package ssdp.exception;

public class SsdpException extends RuntimeException {
}
