/*
 * Pairs a parameter name with its value, both strings, in a plain holder with getters and setters.
 */
package me.priviza.youyouyun.model;

/** An input of a points rule, filled in by the user. */
public class IntegralParamModel {

    private String paramName;
    /**
     * Text whatever the input, so numeric inputs need parsing.
     */
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
