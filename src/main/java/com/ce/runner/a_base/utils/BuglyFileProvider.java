/*
 * Adds nothing to FileProvider; it is a distinct class name with FileProvider's behaviour.
 */
package com.ce.runner.a_base.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
