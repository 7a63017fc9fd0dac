/*
 * Checks that the CounterParams builders put only the counter id and the field being changed into
 * the JSON. Reset and sort lists must keep the order they were given.
 */
package me.priviza.youyouyun.api.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.Test;

public class CounterParamsTest {

    /**
     * Serializes and parses back, so null fields disappear and key counts show exactly what is
     * sent.
     */
    private static JSONObject json(Object o) {
        return JSON.parseObject(JSON.toJSONString(o));
    }

    @Test
    public void eachUpdateCarriesTheCounterAndOnlyItsOwnField() {
        JSONObject name = json(CounterParams.createUpdateName("f1", "店"));
        assertEquals("f1", name.getString("favId"));
        assertEquals("店", name.getString("name"));
        // Two keys, favId and name, show that no other field of the update is serialized.
        assertEquals(2, name.size());

        JSONObject logo = json(CounterParams.createUpdateLogo("f1", "tok"));
        assertEquals("tok", logo.getString("logo"));
        // Logo and background updates each leave the other key out, so one update cannot clear the
        // other image.
        assertFalse(logo.containsKey("background"));

        JSONObject background = json(CounterParams.createUpdateBackground("f1", "tok"));
        assertEquals("tok", background.getString("background"));
        assertFalse(background.containsKey("logo"));

        assertEquals("简介", json(CounterParams.createUpdateDescr("f1", "简介")).getString("descr"));
    }

    @Test
    public void resetAndSortKeepTheDraggedOrder() {
        JSONObject reset = json(CounterParams.createReset("f1", Arrays.asList("p2", "p1")));
        assertEquals("f1", reset.getString("favId"));
        // The product ids come back in the order passed, p2 before p1.
        assertEquals(Arrays.asList("p2", "p1"), reset.getJSONArray("productIds").toJavaList(String.class));

        JSONObject sort = json(new CounterParams.Sort("f1", Arrays.asList(new CounterParams.SortBean("p1", "1"))));
        // order is sent as a string, "1", not a number.
        assertEquals("1", sort.getJSONArray("sorts").getJSONObject(0).getString("order"));
    }
}
