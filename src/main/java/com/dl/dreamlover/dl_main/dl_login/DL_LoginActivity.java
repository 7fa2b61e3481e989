/*
 * Login screen that lets the user in only after they accept the user agreement and privacy policy.
 * On create it shows the logo image from the stored config's static URL and opens a consent dialog
 * that cannot be cancelled, whose inline links open the full texts. The check field is the single
 * acceptance flag: the tick box, the consent dialog and the two text dialogs set or clear it,
 * keeping the tick box image in step. The login button goes on only when check is true, first
 * creating a local user in Realm if none is stored.
 */
package com.dl.dreamlover.dl_main.dl_login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.DL_MainActivity;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;
import com.dl.dreamlover.dl_utils.dl_dialog.PPDialog;
import com.dl.dreamlover.dl_utils.dl_dialog.TextDialog;

import io.realm.Realm;

public class DL_LoginActivity extends DL_BaseActivity {

    @BindView(R.id.checkTv)
    TextView checkTv;
    @BindView(R.id.loginTv)
    TextView loginTv;
    @BindView(R.id.privacyPoliceTv)
    TextView privacyPoliceTv;
    @BindView(R.id.userAgreementTv)
    TextView userAgreementTv;
    @BindView(R.id.loginIv)
    ImageView loginIv;
    /**
     * Acceptance flag shared by all click handlers; it starts false, so login is refused until the
     * user ticks the box or agrees in a dialog.
     */
    private boolean check = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
        // The consent dialog is shown on every create, not only on first launch.
        showPPUA();
    }

    private void initView() {
        Glide.with(this).load(AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/15916092735277530.png").into(loginIv);
    }

    @OnClick({R.id.checkTv, R.id.loginTv, R.id.privacyPoliceTv, R.id.userAgreementTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkTv:
                if (check) {
                    checkTv.setBackgroundResource(R.mipmap.pick_n);
                    check = false;
                } else {
                    checkTv.setBackgroundResource(R.mipmap.pick_p);
                    check = true;
                }
                break;
            case R.id.loginTv:
                if (check) {
                    // A user is created only when none is stored, so logging in again with a
                    // stored user skips creation.
                    if (UserUtil.getUser() == null) {
                        //realm直接创建
                        Realm defaultInstance = Realm.getDefaultInstance();
                        // All field writes must happen inside the transaction, because Realm
                        // rejects changes to a managed object outside one.
                        defaultInstance.beginTransaction();
                        DL_User dl_user =defaultInstance.createObject(DL_User.class);
                        dl_user.setSex(1);
                        dl_user.setNick("Dragon");
                        dl_user.setAge(18);
                        dl_user.setFace(AppUtil.getLoadDataResponse().getStaticUrl()+"upload/100-170/15905788980101981.jpg");
                        // The user id is the current time in milliseconds, so its value depends on
                        // when the login happened.
                        dl_user.setUserId(System.currentTimeMillis());
                        dl_user.setMaster(true);
                        defaultInstance.commitTransaction();
                        // Each getDefaultInstance call opens a reference that has to be closed,
                        // which is done right after the commit.
                        defaultInstance.close();
                    }
                    startActivity(DL_MainActivity.class);
                    finish();
                } else {
                    // Without acceptance a toast asks the user to read the user agreement and
                    // privacy policy, and nothing else happens.
                    showToast("请阅读并理解用户协议和隐私政策");
                }
                break;
            case R.id.privacyPoliceTv:
                showPrivacyPolicy();
                break;
            case R.id.userAgreementTv:
                showUserAgreement();
                break;
        }
    }

    /**
     * Builds the consent text from a fixed paragraph plus two clickable, theme-coloured link
     * spans, so tapping either title opens the matching full-text dialog on top of this one.
     */
    private void showPPUA() {
        //隐私政策span
        SpannableStringBuilder ppStr = new SpannableStringBuilder("《隐私政策》");
        //用户协议span
        SpannableStringBuilder suStr = new SpannableStringBuilder("《用户协议》");

        //设置隐私政策颜色
        ForegroundColorSpan ppColor = new ForegroundColorSpan(getResources().getColor(R.color.theme));
        //设置用户协议颜色
        ForegroundColorSpan suColor = new ForegroundColorSpan(getResources().getColor(R.color.theme));
        //设置隐私政策点击事件
        ppStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacyPolicy();
            }
        }, 0, ppStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置用户协议点击事件
        suStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showUserAgreement();
            }
        }, 0, suStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each span covers the whole bracketed title, from 0 to its length, and is exclusive at
        // both ends so text appended later does not pick it up.
        ppStr.setSpan(ppColor, 0, ppStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置隐私政策颜色
        suStr.setSpan(suColor, 0, suStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置用户协议颜色
        PPDialog ppDialog = new PPDialog(this);
        ppDialog.contentTv.setText("请你务必审慎阅读、重复理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集的设备信息、操作日志等个人信息。你可以在“设置”中查看，删除个人信息。你可阅读");
        // The append order puts the user agreement link first, then the privacy policy link,
        // matching the wording of the paragraph.
        ppDialog.contentTv.append(suStr);
        ppDialog.contentTv.append("和");
        ppDialog.contentTv.append(ppStr);
        ppDialog.contentTv.append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务");
        //一定要设置Movement Method才能有效果
        ppDialog.contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Not cancelable, so Back or an outside tap cannot close it; only the two buttons below
        // do.
        AlertDialog ppuaDialog = new AlertDialog.Builder(this)
                .setView(ppDialog)
                .setCancelable(false)
                .create();
        // A transparent window background lets the custom view's own shape show instead of the
        // default dialog frame.
        ppuaDialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
        // Declining clears acceptance, while confirming below sets it; both keep the tick image in
        // step and close the dialog.
        ppDialog.dismissTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check = false;
                checkTv.setBackgroundResource(R.mipmap.pick_n);
                ppuaDialog.dismiss();
            }
        });
        ppDialog.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check = true;
                checkTv.setBackgroundResource(R.mipmap.pick_p);
                ppuaDialog.dismiss();
            }
        });
        ppuaDialog.show();
    }

    private void showPrivacyPolicy() {
        TextDialog ppDialog = new TextDialog(this);
        ppDialog.setTitle("隐私政策");
        ppDialog.setContentStr(getResources().getString(R.string.privacyPolice));
        AlertDialog ppAlert = new AlertDialog.Builder(this)
                .setView(ppDialog)
                .setCancelable(false)
                .create();
        ppAlert.getWindow().setBackgroundDrawableResource(R.color.transparency);
        // In the privacy dialog agreeing only closes it, and only declining changes state, by
        // clearing acceptance.
        ppDialog.agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppAlert.dismiss();
            }
        });
        ppDialog.disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check = false;
                checkTv.setBackgroundResource(R.mipmap.pick_n);
                ppAlert.dismiss();
            }
        });
        ppAlert.show();
    }

    private void showUserAgreement() {
        TextDialog suDialog = new TextDialog(this);
        suDialog.setTitle("用户协议");
        suDialog.setContentStr(getResources().getString(R.string.userAgreement));
        AlertDialog suAlert = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(suDialog)
                .create();
        suAlert.getWindow().setBackgroundDrawableResource(R.color.transparency);
        // In the agreement dialog the roles are reversed: agreeing sets acceptance, and declining
        // just closes it.
        suDialog.agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check = true;
                checkTv.setBackgroundResource(R.mipmap.pick_p);
                suAlert.dismiss();
            }
        });
        suDialog.disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suAlert.dismiss();
            }
        });
        suAlert.show();
    }
}
