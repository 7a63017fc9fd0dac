/*
 * Holds a receiver's name and phone with an address split into five parts, and joins those parts
 * into one string on request.
 */
package me.priviza.youyouyun.module.address;

/** A delivery address and its receiver, passed between screens as JSON. */
public class AddressBean {

    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String street;
    private String detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /** The whole address: province, city, area, street and detail run together. */
    public String getDetailAddress() {
        // Parts are joined with no separator. For example, province "A", city "B", area null,
        // street "C" and detail "D" give "ABCD". If all five are null, the result is the empty
        // string.
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{province, city, area, street, detail}) {
            // Null parts are skipped, because appending a null String to a StringBuilder adds the
            // text "null".
            if (part != null) {
                address.append(part);
            }
        }
        return address.toString();
    }
}
