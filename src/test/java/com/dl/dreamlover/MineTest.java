/*
 * Drives the profile reached from the mine tab's face image, and the edit, settings and feedback
 * screens opened from it. openProfile only records the intent that launches the profile. Each test
 * starts the profile itself, so storeDream can add dreams to Realm first and the profile counts
 * them. openFromProfile starts the profile and returns the intent a profile row launched, which
 * the test then starts. Logout and logoff both lead back to login, but only logoff clears the
 * stored user.
 */
package com.dl.dreamlover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.dreamlover.dl_main.DL_MainActivity;
import com.dl.dreamlover.dl_main.dl_home.DL_HomeVo;
import com.dl.dreamlover.dl_main.dl_login.DL_LoginActivity;
import com.dl.dreamlover.dl_main.dl_mime.DL_EditActivity;
import com.dl.dreamlover.dl_main.dl_mime.DL_FeedbackActivity;
import com.dl.dreamlover.dl_main.dl_mime.DL_MineActivity;
import com.dl.dreamlover.dl_main.dl_mime.DL_MineFragment;
import com.dl.dreamlover.dl_main.dl_mime.DL_SettingActivity;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import io.realm.Realm;

/** The profile, its editing, the settings and the feedback. */
public class MineTest extends AppTest {
    private DL_MainActivity main;
    /**
     * This intent started the profile. It is kept so tests can start the profile with it and later
     * return the profile's result to main.
     */
    private Intent mineRequest;
    private DL_MineActivity mine;

    @Before
    public void openProfile() throws Exception {
        main = startMain();
        click(main.findViewById(R.id.mineLl));
        click(fragmentView(main, DL_MineFragment.class).findViewById(R.id.faceIv));
        mineRequest = started(DL_MineActivity.class);
    }

    /**
     * Adds one dream of the given type for the given user. This runs inside a Realm transaction,
     * because Realm allows writes only there.
     */
    private void storeDream(int type, long userId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DL_HomeVo dream = realm.createObject(DL_HomeVo.class);
        dream.setType(type);
        dream.setUserId(userId);
        // The title carries the type, so a list row can be matched to its dream; type 3 gives 梦3.
        dream.setTitle("梦" + type);
        realm.commitTransaction();
    }

    private Intent openFromProfile(int viewId, Class<? extends Activity> screen) {
        mine = start(DL_MineActivity.class, mineRequest);
        click(mine.findViewById(viewId));
        return started(screen);
    }

    @Test
    public void profileShowsTheUserAndCountsItsDreamsPerType() {
        storeDream(1, UserUtil.getUser().getUserId());
        storeDream(3, UserUtil.getUser().getUserId());
        mine = start(DL_MineActivity.class, mineRequest);
        View screen = mine.getWindow().getDecorView();
        assertEquals("Dragon", text(screen, R.id.nickTv));
        // The default user's sex 1 and age 18 read as 男·18岁.
        assertEquals("男·18岁", text(screen, R.id.saTv));
        // Types 1 and 3 are counted under num2 and num3, so num1's type has no dreams and reads 0.
        assertEquals("好梦·0", text(screen, R.id.num1));
        assertEquals("噩梦·1", text(screen, R.id.num2));
        assertEquals("怪梦·1", text(screen, R.id.num3));
        RecyclerView dreams = mine.findViewById(R.id.mRlv);
        // Only the user's own two dreams are listed, with the type 3 dream second.
        assertEquals(2, dreams.getAdapter().getItemCount());
        assertEquals("梦3", text(row(dreams, 1), R.id.titleTv));
    }

    @Test
    public void editsAreStoredOnTheUser() {
        DL_EditActivity edit = start(DL_EditActivity.class, openFromProfile(R.id.editTv, DL_EditActivity.class));
        ((EditText) edit.findViewById(R.id.nickEt)).setText("Luna");
        click(edit.findViewById(R.id.girlLl));
        click(edit.findViewById(R.id.ageRl));
        // The age picker is the DialogFragment tagged "tag", and its item at index 7 gives age 25.
        DialogFragment ages = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("tag");
        ViewGroup items = ages.getView().findViewById(R.id.itemLl);
        click(items.getChildAt(7));
        DL_User user = UserUtil.getUser();
        // Nick, sex and age are already on the stored user, and no save button is pressed first.
        assertEquals("Luna", user.getNick());
        assertEquals(2, user.getSex());
        assertEquals(25, user.getAge());
        assertEquals("25岁", text(edit.getWindow().getDecorView(), R.id.ageTv));

        click(edit.findViewById(R.id.faceIv));
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // A denied storage permission only toasts. After the grant, tapping the face starts a
        // GET_CONTENT pick for a result.
        edit.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请允许相册权限", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        click(edit.findViewById(R.id.faceIv));
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        // A provider for DocumentsContract.PROVIDER_INTERFACE with this authority is registered so
        // that the platform treats the returned URI as a document URI, not a plain content URI.
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        Uri document = DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "msf:42");
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));
        // The downloads document with id msf:42 must end in the failure toast and leave the face
        // unchanged.
        assertEquals("获取图片失败", toast());
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png").getPath();
        // A file URI's path is stored as the face as it stands.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        assertEquals(path, UserUtil.getUser().getFace());
    }

    @Test
    public void logoutOpensLoginKeepsTheUserAndClosesTheScreensBehind() {
        Intent request = openFromProfile(R.id.settingTv, DL_SettingActivity.class);
        DL_SettingActivity setting = start(DL_SettingActivity.class, request);
        click(setting.findViewById(R.id.versionUpdateCheckRl));
        assertEquals("您已经是最新版本", toast());
        click(setting.findViewById(R.id.logoutTv));
        started(DL_LoginActivity.class);
        // Logout keeps the stored user, unlike logoff.
        assertNotNull(UserUtil.getUser());
        returnResult(mine, request, setting);
        returnResult(main, mineRequest, mine);
        // The settings result goes to the profile and the profile's result to main. Main must then
        // finish, so no screen stays behind login.
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoffClearsTheUserSoTheNextLoginCreatesANewOne() {
        DL_SettingActivity setting = start(DL_SettingActivity.class, openFromProfile(R.id.settingTv, DL_SettingActivity.class));
        click(setting.findViewById(R.id.logoffTv));
        // Only the positive button of the logoff dialog clears the current user.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(UserUtil.getUser());
        DL_LoginActivity login = start(DL_LoginActivity.class, started(DL_LoginActivity.class));
        click(login.findViewById(R.id.checkTv));
        click(login.findViewById(R.id.loginTv));
        assertNotNull(UserUtil.getUser());
        // Two users named Dragon exist afterwards, so the new login created a fresh record while
        // the cleared user stayed in Realm.
        assertEquals(2, Realm.getDefaultInstance().where(DL_User.class).equalTo("nick", "Dragon").findAll().size());
    }

    @Test
    public void feedbackNeedsTextAndAGoodPhoneNumber() {
        DL_SettingActivity setting = start(DL_SettingActivity.class, openFromProfile(R.id.settingTv, DL_SettingActivity.class));
        click(setting.findViewById(R.id.feedbackRl));
        DL_FeedbackActivity feedback = start(DL_FeedbackActivity.class, started(DL_FeedbackActivity.class));
        click(feedback.findViewById(R.id.sendTv));
        // The feedback text is checked before the phone number.
        assertEquals("请输入反馈意见", toast());
        ((TextView) feedback.findViewById(R.id.feedbackEt)).setText("很好用");
        ((TextView) feedback.findViewById(R.id.phoneEt)).setText("1381234567");
        click(feedback.findViewById(R.id.sendTv));
        // Ten digits fail the phone check.
        assertEquals("请输入正确的手机号", toast());
        ((TextView) feedback.findViewById(R.id.phoneEt)).setText("13812345678");
        // Eleven digits starting with 138 pass, and the screen then toasts and closes.
        click(feedback.findViewById(R.id.sendTv));
        assertEquals("已反馈", toast());
        assertTrue(feedback.isFinishing());
    }
}
