/*
 * Shows the title and content of a single question, whose id arrives in the "questionId" extra.
 * findViews reads the id from the intent, and initData passes it to get_question. get_question
 * posts the id and writes the response's title and content into the two text views. An error only
 * shows a toast and leaves the views as they were.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.my.bean.GetQuestion;
import com.tamic.novate.Throwable;

import java.util.HashMap;

public class CommonProblemDetailsActivity extends BaseActivity{


    private TextView tv_name;
    private TextView tv_content;
    /**
     * Null when the activity was started without the extra. It is still sent as the request
     * parameter.
     */
    private String questionId;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_common_problem_details;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.add_text_12);
    }

    @Override
    protected void findViews() {
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        questionId = getIntent().getStringExtra("questionId");
    }

    @Override
    protected void initData() {
        get_question();
    }

    private void get_question() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("questionId",questionId);

        // Both text views are filled from one response, so the title and content always come from
        // the same question.
        NovateUtils.getInstance().Post2(mContext, Url.get_question.getUrl(), params, new NovateUtils.setRequestReturn<GetQuestion>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(GetQuestion getQuestion) {
                tv_name.setText(getQuestion.getResult().getTitle());
                tv_content.setText(getQuestion.getResult().getContent());
            }
        });
    }

    /**
     * This key must match the one findViews reads.
     */
    public static void startThisActivity(Context context, String questionId){
        Intent intent = new Intent(context,CommonProblemDetailsActivity.class);
        intent.putExtra("questionId",questionId);
        context.startActivity(intent);
    }
}
