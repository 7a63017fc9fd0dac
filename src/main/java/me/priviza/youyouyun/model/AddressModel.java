/*
 * Plain data holder for a district lookup reply: a status code, a message and a list of
 * DistrictsModel entries. Each is read and written through accessors that store and return the
 * values as given, with no checks and no copies.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** District reply of the map service's district lookup. */
public class AddressModel {

    private int status;
    private String message;
    private List<DistrictsModel> districts;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DistrictsModel> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrictsModel> districts) {
        this.districts = districts;
    }
}
