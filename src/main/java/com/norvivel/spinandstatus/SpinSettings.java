/*
 * Holds the spin count picked in SpinnerDialog as a mutable static field, starting at 5.
 */
package com.norvivel.spinandstatus;

public final class SpinSettings {
    public static int selectedCount = 5;
}
