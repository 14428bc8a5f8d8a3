/*
 * A ResourceCache with no members of its own.
 */
package app.icons;

public class DefaultResourceCache implements ResourceCache {
}
