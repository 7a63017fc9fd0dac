/*
 * Checks that MissionParams.Status.parse turns server codes 0, 1 and 2 into their states, and a
 * code outside them, such as 7, into Unknown.
 */
package me.priviza.youyouyun.api.mission;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MissionParamsTest {

    @Test
    public void statusParsesServerCodesAndFallsBackForOthers() {
        // the detail screen shows parse(code).getDesc() and offers publish for 0, finish for 1
        assertEquals(MissionParams.Status.Unpublished, MissionParams.Status.parse(0));
        assertEquals(MissionParams.Status.Ongoing, MissionParams.Status.parse(1));
        assertEquals(MissionParams.Status.Finished, MissionParams.Status.parse(2));
        assertEquals(MissionParams.Status.Unknown, MissionParams.Status.parse(7));
    }
}
