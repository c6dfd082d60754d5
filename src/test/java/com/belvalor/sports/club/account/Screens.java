package com.belvalor.sports.club.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvalor.sports.club.AppTestSupport;

import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The phone's camera for the account screens, beyond the shared Ui. */
final class Screens {
    private Screens() {
    }

    /** The camera app: writes a photo where it was asked to and reports it taken. */
    static void takePhoto(Activity caller, File target) throws IOException {
        ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", r.intent.getAction());
        writeJpeg(target);
        shadowOf(caller).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
        AppTestSupport.idle();
    }

    static File writeJpeg(File target) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0xC8A078);
            }
        }
        target.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", target);
        return target;
    }
}
