/*
 * Duration codes for AbstractToast: 0 short, 1 long.
 */
package com.garvabex.parents.common.toast;

public class HtToast {
    public static final int short_duration = 0;
    public static final int long_duration = 1;
}
