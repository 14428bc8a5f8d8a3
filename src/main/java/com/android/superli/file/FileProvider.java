/*
 * Declares an unchanged subclass of the AndroidX FileProvider in this package.
 */
package com.android.superli.file;

public class FileProvider extends androidx.core.content.FileProvider {
}
