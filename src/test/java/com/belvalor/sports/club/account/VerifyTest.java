/*
 * Walks face verification from the list of verifications through the photo, preview and completion
 * screens, then checks the server record and the list badge. Album.install provides the phone's
 * photo folder, and the camera is simulated by writing a photo to the output URI the app asks for.
 * takeFaceSteps is shared by two users: one with no record yet, and one whose record was rejected.
 * Each of them expects a different faceStatus to be passed to the photo screen.
 */
package com.belvalor.sports.club.account;

import static com.belvalor.sports.club.Ui.forResult;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.verify.activity.FaceCompleteActivity;
import com.belvalor.sports.club.verify.activity.FaceShowActivity;
import com.belvalor.sports.club.verify.activity.FaceTakePhotoActivity;
import com.belvalor.sports.club.verify.activity.MyVerifyActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.phone.Album;
import standin.server.StandInServer;
import standin.server.Table;

/** My verifications and the face-verification steps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class VerifyTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        // The photo folder must exist before takeFaceSteps asks Album to write a camera photo into
        // it.
        Album.install();
        // FileProvider keeps the folders it resolved in a static cache; each test has new ones.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private JsonObject faceRecord(int uid) {
        // A copy of the first face-verification row for uid, or null if that user has none.
        return Ui.row(server, "faceVerifications", f -> Table.i(f, "uid") == uid);
    }

    /** Tap the face row, take a photo, submit it and confirm; back on the list. */
    private void takeFaceSteps(MyVerifyActivity list, int faceStatus) throws Exception {
        // Row 0 is the face kind. The click goes through performClick directly, so there is no
        // check that it is enabled.
        row((RecyclerView) list.findViewById(R.id.verify_list), 0).performClick();
        FaceTakePhotoActivity take = forResult(list, FaceTakePhotoActivity.class);
        // The default -9 tells a missing extra apart from a real status. A new user gets 1 here
        // and the rejected user gets 2.
        assertEquals(faceStatus, take.getIntent().getIntExtra("faceStatus", -9));
        tap(take, R.id.verify_take_photo);
        // Tapping the button must ask for an image-capture intent. Its EXTRA_OUTPUT URI is where
        // the photo has to be written.
        ShadowActivity.IntentForResult camera = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Album.takePhoto(take, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // An empty result intent is enough, because the photo already sits at the output URI the
        // app chose.
        shadowOf(take).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        AppTestSupport.idle();
        FaceShowActivity show = forResult(take, FaceShowActivity.class);
        tap(show, R.id.face_show_submit);
        FaceCompleteActivity complete = forResult(show, FaceCompleteActivity.class);
        tap(complete, R.id.face_complete_confirm);
        // Screens finish innermost first, and each hands its result to the screen that asked for
        // it. The list receives its result last, before the test reads its rows again.
        Ui.finish(show, complete);
        Ui.finish(take, show);
        Ui.finish(list, take);
    }

    @Test
    public void firstFaceVerificationGoesToReview() throws Exception {
        AppTestSupport.logIn("13500000000", "abc123");
        MyVerifyActivity list = Ui.start(MyVerifyActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.verify_list);
        // The list holds two kinds of verification, and this test uses the first one.
        assertEquals(2, rows.getAdapter().getItemCount());
        View face = row(rows, 0);
        assertEquals("实名认证", text(face, R.id.verify_name));
        // With no record yet the status badge is hidden.
        assertEquals(View.GONE, face.findViewById(R.id.verify_status_bg).getVisibility());

        takeFaceSteps(list, 1);

        JsonObject record = faceRecord(51);
        // The submitted record starts with status 0, and its photo was uploaded to the server.
        assertEquals(0, Table.i(record, "status"));
        assertTrue(Table.s(record, "photo").startsWith(server.baseUrl() + "files/up"));
        face = row(rows, 0);
        assertEquals(View.VISIBLE, face.findViewById(R.id.verify_status_bg).getVisibility());
        assertEquals("审核中", text(face, R.id.verify_status_text));
    }

    @Test
    public void rejectedVerificationIsShownAndCanBeSentAgain() throws Exception {
        AppTestSupport.logIn("13400000000", "abc123");
        MyVerifyActivity list = Ui.start(MyVerifyActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.verify_list);
        View face = row(rows, 0);
        // User 52 begins with a rejected face record.
        assertEquals("认证失败", text(face, R.id.verify_status_text));
        // The second kind is not open yet: no badge, and a tap leads nowhere.
        View coach = row(rows, 1);
        assertEquals(View.GONE, coach.findViewById(R.id.verify_status_bg).getVisibility());
        coach.performClick();
        // Null shows that tapping the second row asked for no screen at all.
        assertNull(shadowOf(list).getNextStartedActivityForResult());

        takeFaceSteps(list, 2);

        // Sending again puts the record back to status 0 and the pending badge text.
        assertEquals(0, Table.i(faceRecord(52), "status"));
        assertEquals("审核中", text(row(rows, 0), R.id.verify_status_text));
    }
}
