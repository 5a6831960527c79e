/*
 * Describes one wheel slice: its fill color, the label drawn along its arc, and a weight that the
 * wheel's drawing code does not read.
 */
package com.norvivel.spinandstatus.spinner.WheelViewData;

public final class WheelViewItem {
    public int color;

    public String label;

    public int weight;
}
