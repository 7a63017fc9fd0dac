/*
 * All three fields are set once in the constructor and only read through getters. clazz holds a
 * plain string, not a Class.
 */
package me.priviza.youyouyun.module.toolbox;

/**
 * An entry of the toolbox's management grid: its title, the class name of the screen it opens and
 * the name of its icon drawable.
 */
public class ManagerBean {

    private String name;
    private String clazz;
    private String icon;

    public ManagerBean(String name, String clazz, String icon) {
        this.name = name;
        this.clazz = clazz;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getClazz() {
        return clazz;
    }

    public String getIcon() {
        return icon;
    }
}
