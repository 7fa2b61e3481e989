/*
 * Walks through six multiple-choice questions one at a time, each with three answer texts taken
 * from parallel arrays by a 1-based index. Tapping an answer row marks its checkbox and sets the
 * next flag, and nextTv will not advance until a row is picked. Advancing clears the marks and
 * shows the next question and title. On the sixth question nextTv sets RESULT_OK and finishes,
 * which DL_DreamerFragment takes as the cue to load another page, while backTv finishes without a
 * result. Only whether an answer was picked is kept, not which one.
 */
package com.dl.dreamlover.dl_main.dl_fdream;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;

public class DL_QuestionAction extends DL_BaseActivity {

    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.nextTv)
    TextView nextTv;

    @BindView(R.id.questionIv)
    ImageView questionIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.questionTv)
    TextView questionTv;
    @BindView(R.id.checkbox1)
    TextView checkbox1;
    @BindView(R.id.a1)
    TextView a1;
    @BindView(R.id.checkbox2)
    TextView checkbox2;
    @BindView(R.id.a2)
    TextView a2;
    @BindView(R.id.checkbox3)
    TextView checkbox3;
    @BindView(R.id.a3)
    TextView a3;

    /**
     * Becomes true once any row is picked for the current question, and is reset on each advance.
     */
    private boolean next = false;
    /**
     * qs, a1s, a2s and a3s are parallel: entry i holds question i+1 and its three answers. All
     * four have six entries, which the index == 6 check relies on.
     */
    private String[] qs = new String[]{
            "人多的时候，进入电梯的你一般是怎么站的",
            "从下面三双袜子中选出一双你最喜欢的",
            "假期没有和朋友相约，你一个在家都会做什么",
            "交了新（男/女）朋友，还是会忘不了前任吗",
            "你内心会十分重视（男/女）朋友的外在颜值条件吗",
            "你是一个比较主动的人吗"
    };
    private String[] a1s = new String[]{
            "面对电梯门站在最最后面最里面",
            "圣诞树的图案",
            "睡觉",
            "不会",
            "会",
            "是的"
    };
    private String[] a2s = new String[]{
            "站在两侧面",
            "圆点图案",
            "做运动",
            "会",
            "不会",
            "不是"
    };
    private String[] a3s = new String[]{
            "面向电梯墙壁",
            "纯色袜子",
            "追剧",
            "要看情况",
            "要看情况",
            "要看情况"
    };

    /**
     * The 1-based number of the question on screen, from 1 to 6. The arrays are read at index - 1.
     */
    private int index = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Glide.with(this)
                .load(AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/15921930583842474.png")
                .into(questionIv);
        // The title is set for the first question here; later titles come from the switch on
        // nextTv.
        titleTv.setText("第一题");
        questionTv.setText(qs[index - 1]);
        a1.setText(a1s[index - 1]);
        a2.setText(a2s[index - 1]);
        a3.setText(a3s[index - 1]);
    }


   @OnClick({R.id.backTv, R.id.nextTv,R.id.l1,R.id.l2,R.id.l3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            // Marks box 1 and clears the other two, so only one box is ever marked; l2 and l3 do
            // the same for their own box.
            case R.id.l1:
                next = true;
                checkbox1.setBackgroundResource(R.mipmap.check_p);
                checkbox2.setBackgroundResource(R.mipmap.check_n);
                checkbox3.setBackgroundResource(R.mipmap.check_n);
                break;
            case R.id.l2:
                next = true;
                checkbox1.setBackgroundResource(R.mipmap.check_n);
                checkbox2.setBackgroundResource(R.mipmap.check_p);
                checkbox3.setBackgroundResource(R.mipmap.check_n);
                break;
            case R.id.l3:
                next = true;
                checkbox1.setBackgroundResource(R.mipmap.check_n);
                checkbox2.setBackgroundResource(R.mipmap.check_n);
                checkbox3.setBackgroundResource(R.mipmap.check_p);
                break;
            case R.id.nextTv:
                // With no row picked, a toast is shown and the question stays.
                if (!next) {
                    showToast("请选择一个答案");
                    return;
                }
                // The last question finishes before index can grow past 6, so the arrays are never
                // read at index 6.
                if (index == 6) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                // Clears the flag and all marks so the next question starts unanswered.
                next = false;
                checkbox1.setBackgroundResource(R.mipmap.check_n);
                checkbox2.setBackgroundResource(R.mipmap.check_n);
                checkbox3.setBackgroundResource(R.mipmap.check_n);
                // For example, index 2 becomes 3, and then qs[2] and the answers at [2] are shown.
                index ++;
                questionTv.setText(qs[index -1]);
                a1.setText(a1s[index - 1]);
                a2.setText(a2s[index - 1]);
                a3.setText(a3s[index - 1]);
                // Sets the numbered title. At 6 it also relabels nextTv, since its next tap
                // finishes the quiz.
                switch (index) {
                    case 2:
                        titleTv.setText("第二题");

                        break;
                    case 3:
                        titleTv.setText("第三题");

                        break;
                    case 4:
                        titleTv.setText("第四题");

                        break;
                    case 5:
                        titleTv.setText("第五题");

                        break;
                    case 6:
                        titleTv.setText("第六题");
                        nextTv.setText("完成");
                        break;
                }
                break;
        }
    }
}
