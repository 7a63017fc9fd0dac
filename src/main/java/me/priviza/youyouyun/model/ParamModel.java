/*
 * Describes one form field as plain strings and an int, with no parsing or checks. Code that
 * builds the form reads paramType to pick an input and paramValue for the current entry.
 */
package me.priviza.youyouyun.model;

/** One order or task form field: code, label, input type ("Select", "Image", "Radio", "phone", ...), value, length limit and whether it is required (1). */
public class ParamModel {

    private String paramCode;
    private String paramName;
    private String paramType;
    private String paramValue;
    /**
     * A string, not a number, so a length limit must be parsed before use, and a null or
     * non-numeric value has to be handled.
     */
    private String maxValue;
    /**
     * Any value other than 1, including the default 0, reads as optional.
     */
    private int required;

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }
}
