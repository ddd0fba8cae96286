/*
 * Drives the account screens under Robolectric against a local HTTP server that
 * StandInServer.start brings up once for the class, with users already on it. The helpers start
 * activities with TestSupport.start, fill in the fields and poll with waitUntil until the
 * asynchronous request finishes, which usually shows as the activity finishing. The signed-in
 * state lives in PrefsUtils preferences ("userid", "nickname", "email", "headpic"). The tests read
 * these and sometimes clear one to prove its value came back from the server. Two tests point the
 * app at an unreachable server through the wearaday.server system property and restore it in
 * finally.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.start;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.utils.PrefsUtils;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The account jobs against the stand-in server: register, log in, QQ, sign out, user centre, profile edits. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The register link only starts RegisteActivity, so the test launches it itself from the
        // captured intent.
        login.findViewById(R.id.registe_link).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisteActivity.class.getName(), next.getComponent().getClassName());

        // Registration also logs the new user in: afterwards a user id is stored and the nickname
        // is the part of the email before '@'.
        register(next, "dee@example.com", "pass4");
        String userId = PrefsUtils.getString(login, "userid", "");
        assertTrue(PrefsUtils.isLoggedIn(login));
        assertEquals("dee", PrefsUtils.getNickname(login));

        // With the stored id cleared, the check below passes only if logging in writes it again
        // from the server's reply.
        PrefsUtils.putString(login, "userid", "");
        logIn("dee@example.com", "pass4");
        assertEquals(userId, PrefsUtils.getString(login, "userid", ""));
        assertEquals("dee@example.com", PrefsUtils.getString(login, "email", ""));
    }

    @Test
    public void emptyFieldsAndWrongPasswordsAreRefused() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.user_name)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.pw_edit)).setText("wrong");
        // The button is disabled while the request runs, so waiting for it to be enabled again
        // waits for the refusal.
        login.loginButton.performClick();
        waitUntil(() -> login.loginButton.isEnabled());
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsUtils.isLoggedIn(login));
        // A refused login leaves the screen open.
        assertFalse(login.isFinishing());

        RegisteActivity reg = start(RegisteActivity.class);
        reg.emailEdit.setText("fay@example.com");
        // With only an email filled in, registration is refused before any request is made.
        reg.submitButton.performClick();
        assertEquals(reg.getString(R.string.user_register_show_null_message), ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.password)).setText("one");
        ((EditText) reg.findViewById(R.id.password_confirm)).setText("two");
        // Passwords that differ are refused the same way.
        reg.submitButton.performClick();
        assertEquals(reg.getString(R.string.user_register_show_password_error_message), ShadowToast.getTextOfLatestToast());
        // No request was sent, so the progress view never appeared.
        assertEquals(View.GONE, reg.progressView.getVisibility());

        // Registered, but the login that follows gets no reply: the progress goes, the failure shows.
        reg.progressView.setVisibility(View.VISIBLE);
        // Saved so finally can restore it for the tests that follow.
        String server = System.getProperty("wearaday.server");
        // Nothing listens on port 1.
        System.setProperty("wearaday.server", "http://127.0.0.1:1");
        try {
            // loginAccount is called directly, as after a successful registration, so only the
            // login request meets the unreachable server.
            reg.loginAccount("fay@example.com", "one");
            waitUntil(() -> reg.progressView.getVisibility() == View.GONE);
        } finally {
            System.setProperty("wearaday.server", server);
        }
        assertEquals(reg.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqLoginSaysItIsNotAvailable() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.qq_login).performClick();
        // Idling the main looper runs the posted work that shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.qq_client_inavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsUtils.isLoggedIn(login));
    }

    @Test
    public void userCentreShowsTheUserAndSignsOut() throws Exception {
        // A real login fills the preferences the user centre reads.
        logIn("ann@example.com", "secret1");
        UserCenterActivity centre = start(UserCenterActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", ((TextView) centre.findViewById(R.id.nickname)).getText().toString());
        TextView email = (TextView) centre.findViewById(R.id.user_email);
        assertEquals(centre.getString(R.string.user_center_email, "ann@example.com"), email.getText().toString());

        // Signing out clears the login, opens MainActivity and closes the centre.
        centre.findViewById(R.id.exit).performClick();
        assertFalse(PrefsUtils.isLoggedIn(centre));
        assertEquals(MainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void settingsSignOutForgetsTheUser() throws Exception {
        logIn("ann@example.com", "secret1");
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.exit_user).performClick();
        assertFalse(PrefsUtils.isLoggedIn(settings));
        assertEquals("", PrefsUtils.getNickname(settings));
        assertTrue(settings.isFinishing());
        // The sign-out is also broadcast under this action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.action.save.exit.user.cn".equals(i.getAction())));
    }

    @Test
    public void userDetailsAreLoadedFromTheServer() throws Exception {
        // Only the user id is set, with no nickname, so everything shown must come from the
        // server's record for user 2.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "userid", "2");
        UserCenterDetailActivity detail = start(UserCenterDetailActivity.class);
        waitUntil(() -> detail.loadingView.getVisibility() == View.GONE);
        assertEquals("Bo", detail.nicknameEdit.getText().toString());
        assertEquals("bo@example.com", detail.emailEdit.getText().toString());
        assertTrue(detail.maleRadio.isChecked());
        // Loading also stores the fetched nickname locally.
        assertEquals("Bo", PrefsUtils.getNickname(detail));
    }

    @Test
    public void editedNicknameIsStoredAndShown() throws Exception {
        // A fresh account starts with a known nickname, the local part of its email.
        register(new Intent(RuntimeEnvironment.getApplication(), RegisteActivity.class), "eve@example.com", "pass5");
        UserCenterDetailActivity detail = openDetail();
        assertEquals("eve", detail.nicknameEdit.getText().toString());

        detail.nicknameEdit.performClick();
        // The nickname field opens EditUserInfoActivity for a result; Robolectric does not pass
        // results between activities, so the test starts the editor from that intent and hands its
        // result back with receiveResult.
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        EditUserInfoActivity editor = start(EditUserInfoActivity.class, edit.intent);
        ((EditText) editor.findViewById(R.id.edit_txt)).setText("Evie");
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(detail).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Evie", detail.nicknameEdit.getText().toString());

        // The select_dishes button saves the profile to the server and closes the screen.
        detail.findViewById(R.id.select_dishes).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("Evie", PrefsUtils.getNickname(detail));
        // With the local nickname cleared, reopening the screen can show the new one only if the
        // server stored it.
        PrefsUtils.putString(detail, "nickname", "");
        assertEquals("Evie", openDetail().nicknameEdit.getText().toString());
    }

    @Test
    public void fieldEditorRefusesBadValues() {
        // Type 0 edits the nickname, and eleven characters is over its limit.
        EditUserInfoActivity nick = start(EditUserInfoActivity.class, new Intent().putExtra("type", 0));
        ((EditText) nick.findViewById(R.id.edit_txt)).setText("Elevenchars");
        nick.findViewById(R.id.btn_save).performClick();
        assertEquals(nick.getString(R.string.tip_short_name), ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        // Type 2 edits the phone number, and five digits are refused.
        EditUserInfoActivity phone = start(EditUserInfoActivity.class, new Intent().putExtra("type", 2));
        ((EditText) phone.findViewById(R.id.edit_txt)).setText("12345");
        phone.findViewById(R.id.btn_save).performClick();
        assertEquals(phone.getString(R.string.tip_bad_phone), ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        logIn("bo@example.com", "secret2");
        UserCenterDetailActivity detail = openDetail();
        // The avatar button starts the Crop library's picker with REQUEST_PICK.
        detail.findViewById(R.id.avatar_edit).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        File picked = new File(detail.getCacheDir(), "picked.png");
        // The picked image's result starts the crop screen.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Crop.getOutput reads the output Uri the detail screen gave the crop screen.
        Uri output = Crop.getOutput(crop.intent);
        // The crop screen writes the cropped square where it was told to.
        byte[] png = smallPng();
        Files.write(new File(output.getPath()).toPath(), png);
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("output", output));

        // The upload starts when the crop result arrives, and the success toast marks its end.
        waitUntil(() -> detail.getString(R.string.photo_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        String headPic = PrefsUtils.getString(detail, "headpic", "");
        // The stored head picture URL must serve exactly the uploaded bytes.
        try (InputStream in = new URL(headPic).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    private static void register(Intent intent, String email, String password) throws Exception {
        RegisteActivity reg = start(RegisteActivity.class, intent);
        reg.emailEdit.setText(email);
        ((EditText) reg.findViewById(R.id.password)).setText(password);
        ((EditText) reg.findViewById(R.id.password_confirm)).setText(password);
        reg.submitButton.performClick();
        // Finishing marks a completed registration, which also logs the new user in.
        waitUntil(reg::isFinishing);
    }

    private static void logIn(String email, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.user_name)).setText(email);
        ((EditText) login.findViewById(R.id.pw_edit)).setText(password);
        login.loginButton.performClick();
        // The login screen finishes only after a successful login.
        waitUntil(login::isFinishing);
    }

    private static UserCenterDetailActivity openDetail() throws Exception {
        UserCenterDetailActivity detail = start(UserCenterDetailActivity.class);
        // The loading view hides once the user's record has been fetched.
        waitUntil(() -> detail.loadingView.getVisibility() == View.GONE);
        return detail;
    }

    private static byte[] smallPng() {
        // A 4×4 image of one colour; PNG is lossless, so the quality argument of 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
