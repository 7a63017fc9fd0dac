/*
 * Hosts the marketing fragment in a plain FragmentActivity and checks that its web view loads the
 * share-guide page bundled in the app's assets. commitNow adds the fragment synchronously, so its
 * views already exist when the web view is looked up right after.
 */
package me.priviza.youyouyun.module.marketing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MarketingTest extends AppTestBase {

    @Test
    public void showsTheBundledShareGuide() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MarketingFragment.newInstance()).commitNow();

        WebView page = host.findViewById(R.id.marketing_wv);
        assertEquals("file:///android_asset/html/share_guide_page.html", shadowOf(page).getLastLoadedUrl());
    }
}
