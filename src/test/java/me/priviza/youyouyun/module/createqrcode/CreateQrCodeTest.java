/*
 * Checks the QR code card screen as it is started by CommonsUtils.createQrCode. For a plain card
 * it checks the caption chosen by the des kind. For a product card it checks the greeting built
 * from the signed-in user's name and saving the card as an image file.
 */
package me.priviza.youyouyun.module.createqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CreateQrCodeTest extends AppTestBase {

    /**
     * Signs in a named user and lets createQrCode start the screen with title 名片 and the given
     * product flag and des kind. It then builds the activity from the intent that was started.
     */
    private CreateQrCodeActivity open(boolean product, int des) {
        Screens.signIn("\"userid\":\"7\",\"name\":\"小赵\",\"companyId\":\"3\"");
        CommonsUtils.createQrCode(RuntimeEnvironment.getApplication(), false, "名片", "https://h.example/p?id=1", "", product, des);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CreateQrCodeActivity.class, intent).setup().get();
    }

    private static String text(CreateQrCodeActivity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void aPlainCardCarriesTheCaptionOfItsKind() {
        // Each des constant picks its own caption for a card that is not a product card.
        assertEquals("扫描二维码，即可提交商机申请", text(open(false, CreateQrCodeActivity.DES_BUSINESS), R.id.create_qr_code_des_tv));
        assertEquals("打开微信或支付宝扫一扫，可直接购买商品", text(open(false, CreateQrCodeActivity.DES_DEFAULT), R.id.create_qr_code_des_tv));
    }

    @Test
    public void aProductCardGreetsInTheUsersNameAndIsSavedAsAnImage() {
        CreateQrCodeActivity act = open(true, 0);
        // The product card's greeting carries the name given at sign-in in open.
        assertTrue(text(act, R.id.qr_code_description_tv).contains("我是您可信赖的朋友：\n小赵\n"));
        // Saving shows a success toast and writes the card as a JPEG named after the title passed
        // to createQrCode.
        act.findViewById(R.id.create_qr_code_save_btn).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(FileUtils.getUnizoneDir(), "名片.jpg").isFile());
    }
}
