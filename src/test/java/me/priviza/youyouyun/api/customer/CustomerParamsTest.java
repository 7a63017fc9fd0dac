/*
 * Checks CustomerParams list and edit bodies. Filter enums are sent as their ordinals, None as -1.
 * The list kind is sent as type 0 for intention and 1 for regular. None must stay the last
 * constant of each enum.
 */
package me.priviza.youyouyun.api.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class CustomerParamsTest {

    private static JSONObject json(Object o) {
        return JSON.parseObject(JSON.toJSONString(o));
    }

    @Test
    public void intentionListSendsOrdinalsAndNoneAsMinusOne() {
        JSONObject all = json(CustomerParams.createIntentionList("", "", CustomerParams.CustomerLevel.None,
                CustomerParams.CustomerBuyRating.None));
        // The intention list is type 0, and the regular list below is type 1.
        assertEquals(0, all.getIntValue("type"));
        // None maps to -1, not to its ordinal 5, so the server applies no level filter.
        assertEquals(-1, all.getIntValue("level"));
        assertEquals(-1, all.getIntValue("buyRating"));

        JSONObject filtered = json(CustomerParams.createIntentionList("王", "t1", CustomerParams.CustomerLevel.C,
                CustomerParams.CustomerBuyRating.Medium));
        // C sits at ordinal 2 and Medium at ordinal 1, and those ordinals are what gets sent.
        assertEquals(2, filtered.getIntValue("level"));
        assertEquals(1, filtered.getIntValue("buyRating"));
        assertEquals("王", filtered.getString("keyword"));
        assertEquals("t1", filtered.getString("target"));
    }

    @Test
    public void regularListSendsTheSortOrdinalWithoutLevelFilters() {
        JSONObject desc = json(CustomerParams.createRegularList("", "", CustomerParams.CustomerRegularType.OrderDesc));
        assertEquals(1, desc.getIntValue("type"));
        // The sort is OrderDesc's ordinal, 2. The regular list always sends -1 for both filters.
        assertEquals(2, desc.getIntValue("sort"));
        assertEquals(-1, desc.getIntValue("level"));
        assertEquals(-1, desc.getIntValue("buyRating"));
    }

    @Test
    public void modifySendsTheWholeCustomerWithItsId() {
        // The last two arguments are buyRating then level, as the asserts on 3 and 0 show.
        JSONObject body = json(CustomerParams.createModify("c9", "王", "138", "路1号", null, "[\"p1\"]", "[]", 3, 0));
        assertEquals("c9", body.getString("id"));
        assertEquals("王", body.getString("name"));
        assertEquals("138", body.getString("phone"));
        assertEquals("路1号", body.getString("address"));
        assertEquals("[\"p1\"]", body.getString("purpose"));
        assertEquals(3, body.getIntValue("buyRating"));
        assertEquals(0, body.getIntValue("level"));
        // An add has no id key at all, not even an empty one.
        assertFalse(json(CustomerParams.createAdd("王", "138", "路1号", null, null, null, -1, -1)).containsKey("id"));
    }

    @Test
    public void noneIsTheLastConstantSoPickersCanDropIt() {
        // the modify screen offers values() minus the last; detail screens index codes 0-4 and 0-3
        CustomerParams.CustomerLevel[] levels = CustomerParams.CustomerLevel.values();
        CustomerParams.CustomerBuyRating[] ratings = CustomerParams.CustomerBuyRating.values();
        // Pickers drop the last constant, so a constant added after None would be dropped instead
        // of None.
        assertEquals(CustomerParams.CustomerLevel.None, levels[levels.length - 1]);
        assertEquals(6, levels.length);
        assertEquals(CustomerParams.CustomerBuyRating.None, ratings[ratings.length - 1]);
        assertEquals(5, ratings.length);
    }
}
