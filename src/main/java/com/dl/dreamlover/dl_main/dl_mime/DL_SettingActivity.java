/*
 * Settings screen with back, logoff, logout, version check, user agreement, privacy policy and
 * feedback entries. Logoff asks for confirmation, then clears the master flag on the current user
 * in Realm. Both logoff and logout open the login screen, return RESULT_OK to the caller and
 * close, and the profile screen passes that result on. The two document entries show a string
 * resource in a TextDialog inside a dialog that cannot be cancelled.
 */
package com.dl.dreamlover.dl_main.dl_mime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_login.DL_LoginActivity;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_utils.dl_dialog.TextDialog;

import io.realm.Realm;

public class DL_SettingActivity extends DL_BaseActivity {
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.logoffTv)
    TextView logoffTv;
    @BindView(R.id.logoutTv)
    TextView logoutTv;
    @BindView(R.id.versionUpdateCheckRl)
    RelativeLayout versionUpdateCheckRl;
    @BindView(R.id.userAgreementRl)
    RelativeLayout userAgreementRl;
    @BindView(R.id.privacyPoliceRl)
    RelativeLayout privacyPoliceRl;
    @BindView(R.id.feedbackRl)
    RelativeLayout feedbackRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.backTv, R.id.logoffTv, R.id.logoutTv, R.id.versionUpdateCheckRl, R.id.userAgreementRl, R.id.privacyPoliceRl, R.id.feedbackRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.logoffTv:
                new AlertDialog.Builder(this)
                        .setTitle("注销登录")
                        .setMessage("注销登录会删除你的个人所有记录！")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认注销", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The handler opens its own Realm instance and closes it after the
                                // commit, because the activity holds none.
                                Realm realm = Realm.getDefaultInstance();

                                // Realm writes must happen inside a transaction, so the lookup and
                                // the flag change sit between begin and commit.
                                realm.beginTransaction();
                                // Finds the user marked master and clears that flag; no records
                                // are deleted here.
                                DL_User user = realm.where(DL_User.class).equalTo("master", true).findFirst();
                                user.setMaster(false);
                                realm.commitTransaction();
                                realm.close();

                                startActivity(DL_LoginActivity.class);
                                // RESULT_OK tells DL_MineActivity, which used request 1266, to
                                // close itself and report onward.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }).show();
            // Reached right after show(); the dialog's buttons run later.
            break;
            case R.id.logoutTv:
                startActivity(DL_LoginActivity.class);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.versionUpdateCheckRl:
                // The reply is a fixed toast; no check is made.
                showToast("您已经是最新版本");
                break;
            case R.id.userAgreementRl:
                showUserAgreement();
                break;
            case R.id.privacyPoliceRl:
                showPrivacyPolicy();
                break;
            case R.id.feedbackRl:
                DL_FeedbackActivity.jump(this);
                break;
        }
    }

    private void showPrivacyPolicy() {
        TextDialog textDialog = new TextDialog(this);
        textDialog.setTitle("隐私政策");
        textDialog.setContentStr(getResources().getString(R.string.privacyPolice));
        // Not cancelable, so back presses and taps outside do not close it; only the agree button
        // dismisses it.
        final AlertDialog alert = new AlertDialog.Builder(this).setView(textDialog).setCancelable(false).create();
        // A transparent window background lets the TextDialog's own layout set the visible shape.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparency);
        // Blanking the disagree label leaves a single confirm button.
        textDialog.disagreeTv.setText("");
        textDialog.agreeTv.setText("确定");
        textDialog.agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    private void showUserAgreement() {
        TextDialog textDialog = new TextDialog(this);
        textDialog.setTitle("用户协议");
        textDialog.setContentStr(getResources().getString(R.string.userAgreement));
        // Same setup as showPrivacyPolicy, with a different title and text resource.
        final AlertDialog alert = new AlertDialog.Builder(this).setCancelable(false).setView(textDialog).create();
        alert.getWindow().setBackgroundDrawableResource(R.color.transparency);
        textDialog.disagreeTv.setText("");
        textDialog.agreeTv.setText("确定");
        textDialog.agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }
}
