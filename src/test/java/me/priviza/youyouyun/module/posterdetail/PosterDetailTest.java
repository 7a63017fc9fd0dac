/*
 * Sets a signed-in user and opens the poster detail screen with an image URL and a long poster
 * name. The toolbar shows the name cut short, the greeting embeds the user's name, and a QR image
 * is present.
 */
package me.priviza.youyouyun.module.posterdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PosterDetailTest extends AppTestBase {

    @Test
    public void posterGreetsInTheUsersNameWithAShopCodeUnderALongTitleCut() {
        // The user is set directly instead of through a sign-in, so the greeting can only take its
        // name from this model.
        SKApplication.setUser(JSON.parseObject("{\"user\":{\"userid\":\"7\",\"companyId\":\"3\",\"name\":\"王\"}}", UserModel.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterDetailActivity.class)
                .putExtra(PosterDetailActivity.KEY_POSTER_IMAGE, "http://127.0.0.1/p.png")
                .putExtra(PosterDetailActivity.KEY_POSTER_NAME, "一二三四五六七八九十十一");
        PosterDetailActivity act = Robolectric.buildActivity(PosterDetailActivity.class, intent).setup().get();

        // The name has 12 characters, and the title keeps the first 10 and appends three dots.
        assertEquals("一二三四五六七八九十...", ((TextView) act.findViewById(R.id.toolbar_title_tv)).getText().toString());
        assertEquals("尊敬的客户\n您好，我是您可信赖的朋友——王，\n长按识别右边二维码，会有更多惊喜哦！",
                ((TextView) act.findViewById(R.id.tv_content)).getText().toString());
        assertNotNull(((ImageView) act.findViewById(R.id.iv_qrCode)).getDrawable());
    }
}
