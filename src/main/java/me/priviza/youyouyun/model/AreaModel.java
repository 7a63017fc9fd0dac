/*
 * Wraps one name for the picker. toString returns the same text as getPickerViewText, so code that
 * shows or prints the object by its string gets the name.
 */
package me.priviza.youyouyun.model;

/**
 * An entry of the province, city and district picker. Callers pass the region code, name and two
 * nulls; only the name is kept, as it is all the picker shows.
 */
public class AreaModel {

    private String name;

    public AreaModel(long code, String name, String description, String others) {
        this.name = name;
    }

    /** The text the picker shows for this entry. */
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return getPickerViewText();
    }
}
