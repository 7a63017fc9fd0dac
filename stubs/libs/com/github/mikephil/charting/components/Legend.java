// Stand-in for MPAndroidChart's Legend (not served by any registry here): when enabled, the charts draw one plain row
// of colour boxes and labels at the top right; the placement settings are accepted and ignored.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * Only TOP exists here; MPAndroidChart also offers CENTER and BOTTOM.
     */
    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { HORIZONTAL }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }
}
