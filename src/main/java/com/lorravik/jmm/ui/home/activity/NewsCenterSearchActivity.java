/*
 * Searches news content by keyword and shows the results in three switchable categories. Pressing
 * send, or releasing Enter, in the search box stores the text and calls getData, which posts it to
 * the search endpoint. A successful response is kept in bean and the first category is shown. The
 * three labels call setAdapterData, which swaps the adapter's list between the journalism, video
 * and community lists of that stored result and highlights the chosen label. Tapping a result
 * opens a web or video detail screen, depending on the item's type.
 */
package com.lorravik.jmm.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.adapter.NewsCenterAdapter;
import com.lorravik.jmm.ui.home.bean.JournalismCentreList;
import com.lorravik.jmm.ui.home.bean.JournalismCentreSearchList;
import com.lorravik.jmm.widget.ClearEditText;

import java.util.HashMap;

public class NewsCenterSearchActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText ed_search;
    private TextView tv_cancel;
    private RecyclerView recycler_search_myteam;
    private TextView tv_1,tv_2,tv_3;
    private View line1;
    private NewsCenterAdapter adapter;
    /**
     * Text of the last submitted search. It is set only on send or Enter release, just before
     * getData reads it.
     */
    private String search_key;
    /**
     * Result data from the most recent response with code "0", and null until then. A failed or
     * non-zero response leaves the previous result in place.
     */
    private JournalismCentreSearchList.ResultBean.JournalismCentreBean bean;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_news_center_search;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        ed_search = (ClearEditText) findViewById(R.id.ed_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        recycler_search_myteam = (RecyclerView) findViewById(R.id.recycler_search_myteam);
        line1 = findViewById(R.id.line1);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);

        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);

        // The divider stays hidden until setAdapterData first shows results.
        line1.setVisibility(View.GONE);
        recycler_search_myteam.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewsCenterAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are cast to JournalismCentreListBean, so all three result lists must hold
                // that type. Types "0" and "2" open the same web detail screen with type "3" and
                // an empty title, "1" opens the video screen with its cover and video path, and
                // any other type does nothing.
                JournalismCentreList.ResultBean.JournalismCentreListBean bean = (JournalismCentreList.ResultBean.JournalismCentreListBean) adapter.getData().get(position);
                if (bean.getType().equals("0")) {
                    Intent intent = new Intent(mContext, HomeWebActivity.class);
                    intent.putExtra("journalismCentreId", bean.getJc_id());
                    intent.putExtra("title", "");
                    intent.putExtra("type", "3");
                    startActivity(intent);
                } else if (bean.getType().equals("1")) {
                    Intent intent = new Intent(mContext, NewsCenterVidoeActivity.class);
                    intent.putExtra("journalismCentreId", bean.getJc_id());
                    intent.putExtra("cover_pic", bean.getCover_pic());
                    intent.putExtra("video_path", bean.getVideo_path());
                    startActivity(intent);
                } else if (bean.getType().equals("2")) {
                    Intent intent = new Intent(mContext, HomeWebActivity.class);
                    intent.putExtra("journalismCentreId", bean.getJc_id());
                    intent.putExtra("title", "");
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //点击搜索的时候隐藏软键盘
                LoginCheck.getInstance().getInputMethodManager(NewsCenterSearchActivity.this.mContext, ed_search);
                // A blank query shows a toast and returns false without searching; the keyboard
                // has already been hidden above.
                if (StringUtil.isBlank(textView.getText().toString())) {
                    ToastUtils.Toast(NewsCenterSearchActivity.this.mContext,
                            "请输入要搜索的内容");
                    return false;
                }
                // Accepts either the IME send action or a hardware Enter key event; returning true
                // marks the event as handled.
                if (i == EditorInfo.IME_ACTION_SEND
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 回车键只在抬起时触发搜索
                    if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_UP) {
                        // Enter key-down is consumed without searching, so one press runs one
                        // search, on key-up.
                        return true;
                    }
                    search_key = textView.getText().toString();
                    getData();
                    return true;
                }
                return false;
            }
        });
        recycler_search_myteam.setAdapter(adapter);
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("search", search_key);
        // Posts a map holding only "search" with the stored key. On error, the message of the
        // library's Throwable is shown as a toast.
        NovateUtils.getInstance().Post(mContext, Url.journalism_centre_search_list.getUrl(), map, new NovateUtils.setRequestReturn<JournalismCentreSearchList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(JournalismCentreSearchList list) {
                // Only code "0" updates bean. The empty view is set before the data, so an empty
                // journalism list shows the no-results message. A new result always opens on the
                // first category.
                if (list != null && list.getCode().equals("0")) {
                    bean = list.getResult().getJournalismCentre();
                    adapter.setEmptyView(getView());
                    setAdapterData(0);
                }
            }
        });
    }

    /**
     * Builds a fresh placeholder view with a no-results message each time a search succeeds.
     */
    private View getView() {
        View view = View.inflate(mContext, R.layout.view_image_empty, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("暂时没有你搜索的内容");
        return view;
    }

    @Override
    public void onClick(View v) {
        // The three labels map to category indexes 0, 1 and 2 for setAdapterData.
        switch (v.getId()) {
            case R.id.tv_1:
                setAdapterData(0);
                break;
            case R.id.tv_2:
                setAdapterData(1);
                break;
            case R.id.tv_3:
                setAdapterData(2);
                break;
        }
    }

    private void setAdapterData(int num) {
        // Before any successful search, tapping a label does nothing.
        if (bean==null)return;
        line1.setVisibility(View.VISIBLE);
        // Each branch loads one list and gives its label the main color at size 18, while the
        // other two labels turn black at size 15. For example, num 1 shows the video list with the
        // second label highlighted. Any other value only shows the divider.
        if (num==0){
            adapter.setNewData(bean.getJournalismList());
            tv_1.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            tv_2.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_3.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_1.setTextSize(18);
            tv_2.setTextSize(15);
            tv_3.setTextSize(15);
        }else if (num==1){
            adapter.setNewData(bean.getVideoList());
            tv_1.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_2.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            tv_3.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_1.setTextSize(15);
            tv_2.setTextSize(18);
            tv_3.setTextSize(15);
        }else if (num==2){
            adapter.setNewData(bean.getCommunityList());
            tv_1.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_2.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_3.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            tv_1.setTextSize(15);
            tv_2.setTextSize(15);
            tv_3.setTextSize(18);
        }
    }
}
