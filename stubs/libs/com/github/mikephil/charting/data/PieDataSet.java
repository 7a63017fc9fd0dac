// Stand-in for MPAndroidChart's PieDataSet (not served by any registry here): the slice-shape settings are accepted and
// ignored; the stand-in PieChart always writes the values just outside their slices.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    /**
     * Only OUTSIDE_SLICE exists here; MPAndroidChart also has INSIDE_SLICE.
     */
    public enum ValuePosition { OUTSIDE_SLICE }

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setYValuePosition(ValuePosition position) {
    }
}
