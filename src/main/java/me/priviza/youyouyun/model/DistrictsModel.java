/*
 * Forms a tree where each node stores a name and a list of nodes of the same type, so a walk must
 * recurse and stop where districts is null or empty.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** A district of the map service's district lookup, with its child districts. */
public class DistrictsModel {

    private String name;
    private List<DistrictsModel> districts;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictsModel> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrictsModel> districts) {
        this.districts = districts;
    }
}
