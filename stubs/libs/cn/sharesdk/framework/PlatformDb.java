// Stand-in for ShareSDK's PlatformDb (not served by any registry here): the signed-in account's data, empty until a
// test has Platform answer COMPLETE.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> data = new HashMap<>();

    void set(Map<String, String> values) {
        data.clear();
        if (values != null) data.putAll(values);
    }

    /** All data as a JSON object, e.g. {"token":"...","openid":"..."}. */
    public String exportData() {
        return new JSONObject(data).toString();
    }

    public String getUserName() {
        return data.get("nickname");
    }

    public String getUserIcon() {
        return data.get("icon");
    }
}
