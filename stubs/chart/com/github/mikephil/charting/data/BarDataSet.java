// Stand-in for the MPAndroidChart library, which is not served here: only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The bars of one series, their label and colours.
 */
public class BarDataSet {

    private List<BarEntry> entries;
    private String label;
    private int[] colors = {0xFF4285F4};

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The colour of bar i: the colours repeat when there are more bars than colours.
     */
    public int getColor(int i) {
        return colors[i % colors.length];
    }
}
