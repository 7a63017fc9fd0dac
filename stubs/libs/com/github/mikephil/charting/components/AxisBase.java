// Stand-in for MPAndroidChart's AxisBase (not served by any registry here): the settings both axes take.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private boolean drawLabels = true;

    /** Grid lines are never drawn by the stand-in charts. */
    public void setDrawGridLines(boolean drawGridLines) {
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}
