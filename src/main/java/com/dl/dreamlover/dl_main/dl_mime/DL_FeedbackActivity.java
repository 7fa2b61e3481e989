/*
 * Collects feedback text and a phone number, checks both when send is tapped, and closes with a
 * confirmation toast once they pass; the back control just closes the screen. Other screens open
 * it through the static jump helper.
 */
package com.dl.dreamlover.dl_main.dl_mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_utils.dl_data.StringUtil;

public class DL_FeedbackActivity extends DL_BaseActivity {
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.feedbackEt)
    EditText feedbackEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.sendTv)
    TextView sendTv;

    /**
     * Starts this screen from any context with an explicit intent that carries no extras.
     */
    public static void jump(Context context) {
        Intent intent = new Intent(context, DL_FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.backTv, R.id.sendTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.sendTv:
                // Checks run in order and stop at the first failure. Feedback that is only
                // whitespace counts as empty. The trimmed phone number must then pass
                // StringUtil.isMobileNO.
                if (feedbackEt.getText().toString().trim().equals("")) {
                    showToast("请输入反馈意见");
                    return;
                }
                if (!StringUtil.isMobileNO(phoneEt.getText().toString().trim())) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Once both checks pass, the code shows a toast and closes the screen without
                // making any other call.
                showToast("已反馈");
                finish();
                break;
        }
    }
}
