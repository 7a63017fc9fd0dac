// Stand-in for MPAndroidChart's DataSet (not served by any registry here): entries, a label and their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<E> {

    private final List<E> entries;
    private final String label;
    /**
     * Entries are gray until a colour is set, unlike MPAndroidChart, whose default colour is a
     * light blue.
     */
    private List<Integer> colors = Collections.singletonList(Color.GRAY);

    public DataSet(List<E> entries, String label) {
        this.entries = entries == null ? new ArrayList<E>() : entries;
        this.label = label;
    }

    public List<E> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Colours repeat when there are fewer colours than entries. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}
