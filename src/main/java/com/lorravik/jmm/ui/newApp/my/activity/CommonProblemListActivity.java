/*
 * Shows question categories in one list and the questions of the chosen category in a second list.
 * initData loads the categories, and on success the questions of the first category load
 * automatically. Tapping a category loads its questions and moves the highlight through the title
 * adapter's position. Tapping a question opens CommonProblemDetailsActivity with its id. Each list
 * is replaced as a whole on every successful response.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.my.adapter.CommonProblemContentAdapter;
import com.lorravik.jmm.ui.newApp.my.adapter.CommonProblemTitleAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.SelectQuestionByCategoryId;
import com.lorravik.jmm.ui.newApp.my.bean.SelectQuestionCategory;
import com.tamic.novate.Throwable;

import java.util.HashMap;
import java.util.List;

public class CommonProblemListActivity extends BaseActivity {


    private RecyclerView recycler_1;
    private RecyclerView recycler_2;
    /**
     * Feeds the category list; its stored position marks which row is highlighted.
     */
    private CommonProblemTitleAdapter titleAdapter;
    private CommonProblemContentAdapter contentAdapter;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_common_problem_list;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.add_text_11);

    }

    @Override
    protected void findViews() {
        recycler_1 = findViewById(R.id.recycler_1);
        recycler_2 = findViewById(R.id.recycler_2);
        recycler_1.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_2.setLayoutManager(new LinearLayoutManager(mContext));
        titleAdapter = new CommonProblemTitleAdapter();
        recycler_1.setAdapter(titleAdapter);
        contentAdapter = new CommonProblemContentAdapter();
        recycler_2.setAdapter(contentAdapter);

        // Requests the tapped category's questions first, then records the position and redraws
        // every row so the highlight moves at once, before the response arrives.
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectQuestionCategory.ResultBean resultBean = titleAdapter.getItem(position);
                select_question_by_category_id(resultBean.getQuestionCategoryId());
                titleAdapter.setPosition(position);
                titleAdapter.notifyDataSetChanged();
            }
        });

        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The question id comes from the content adapter's current data, which holds the
                // questions of the last category loaded.
                SelectQuestionByCategoryId.ResultBean resultBean = contentAdapter.getItem(position);
                CommonProblemDetailsActivity.startThisActivity(mContext,resultBean.getQuestionId());
            }
        });
    }

    @Override
    protected void initData() {
        select_question_category();
    }

    private void select_question_category() {
        HashMap<String, Object> params = new HashMap<>();
        // Sends an empty parameter map; the category list does not depend on the user.
        NovateUtils.getInstance().Post2(mContext, Url.select_question_category.getUrl(), params, new NovateUtils.setRequestReturn<SelectQuestionCategory>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(SelectQuestionCategory selectQuestionCategory) {
                List<SelectQuestionCategory.ResultBean> resultBeanList = selectQuestionCategory.getResult();
                titleAdapter.setNewData(resultBeanList);
                // Loading the first category right away keeps the question list from starting
                // blank. An empty category list skips this step. Any exception here is printed and
                // swallowed, and the content list stays unchanged.
                try {
                    if(resultBeanList.size() != 0){
                        select_question_by_category_id(resultBeanList.get(0).getQuestionCategoryId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    private void select_question_by_category_id(String questionCategoryId) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("questionCategoryId",questionCategoryId);
        NovateUtils.getInstance().Post2(mContext, Url.select_question_by_category_id.getUrl(), params, new NovateUtils.setRequestReturn<SelectQuestionByCategoryId>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(SelectQuestionByCategoryId selectQuestionByCategoryId) {
                // Replaces the whole question list with the chosen category's questions. Errors
                // only show a toast and keep the previous list.
                contentAdapter.setNewData(selectQuestionByCategoryId.getResult());
            }
        });

    }

    /**
     * No extras are needed; the screen loads all its data itself.
     */
    public static void startThisActivity(Context context){
        context.startActivity(new Intent(context,CommonProblemListActivity.class));
    }
}
