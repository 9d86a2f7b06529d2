/*
 * Holds the app's custom permission name as a string constant.
 */
package com.ce.runner;

public final class Manifest {

    public static final class permission {
        public static final String runner = "getui.permission.GetuiService.com.ce.runner";
    }
}
