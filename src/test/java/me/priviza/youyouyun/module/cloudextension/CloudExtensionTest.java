/*
 * Checks that the extension screen, opened with the award type, hosts an AwardFragment in its
 * content frame. It also checks that the award/list request the fragment makes carries the
 * cross-company source. Signing in comes before building the activity, so the screen is created
 * with that user already present.
 */
package me.priviza.youyouyun.module.cloudextension;

import static me.priviza.youyouyun.module.Screens.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.award.AwardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CloudExtensionTest extends AppTestBase {

    @Test
    public void awardTypeHostsTheCrossCompanyAwardList() throws Exception {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        Intent intent = new Intent().putExtra("titleId", R.string.app_name).putExtra("type", CloudExtensionActivity.AWARD_TYPE);
        CloudExtensionActivity screen = Robolectric.buildActivity(CloudExtensionActivity.class, intent).setup().get();
        // Time is passed before the checks so the fragment's request has been made and its body
        // can be read back.
        passTime();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.cloudextension_content_flt) instanceof AwardFragment);
        assertEquals("{\"lastTimeStamp\":-1,\"offset\":32767,\"source\":\"transboundary\"}", body(server, "award/list"));
    }
}
