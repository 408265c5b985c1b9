/*
 * Searches partners by a name keyword and lists the matches. onCreate wires the search field, the
 * cancel button and the list adapter, and it opens the soft keyboard so typing can start at once.
 * Pressing the keyboard's search action stores the text in searchContentStr, hides the keyboard
 * and calls searchUser. searchUser posts the user id and name and replaces the adapter data with
 * the returned list. Tapping a result opens MemberDetailActivity with that PartnerUserInfo.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.newApp.my.adapter.SearchUserAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.PartnerUserInfo;
import com.utils.BarUtil;
import com.utils.httpinterface.HttpArrayCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessPartnerSearchActivity extends Activity implements View.OnClickListener {



    private LinearLayout typeSearchLayout;
    private EditText searchContent;
    private TextView searchCancle;
    private RecyclerView recyclerview;
    private TextView emptyNotify;
    private SearchUserAdapter searchUserAdapter;
    /**
     * Last submitted query. It is written only when the search action fires with non-empty text,
     * and searchUser reads it from there.
     */
    private String searchContentStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BarUtil.setColor(this, Color.WHITE,0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_business_paartner_search);
        typeSearchLayout =  findViewById(R.id.typeSearchLayout);
        searchContent =  findViewById(R.id.searchContent);
        searchCancle =  findViewById(R.id.searchCancle);
        searchCancle.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        emptyNotify =  findViewById(R.id.emptyNotify);

        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed by returning true. Every other
                // action returns false, so the editor's default behaviour still runs. Empty text
                // shows a prompt instead of sending a request. Whitespace-only text is not empty,
                // so it is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContentStr = searchContent.getText().toString();
                    if (!searchContentStr.isEmpty()){
                        hideKeyboard(searchContent);
                        searchUser();
                    }else {
                        Toast.makeText(BusinessPartnerSearchActivity.this,"请输入姓名关键字",Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        searchUserAdapter = new SearchUserAdapter();
        recyclerview.setAdapter(searchUserAdapter);



        searchUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which each successful search
                // replaces as a whole.
                PartnerUserInfo partnerUserInfo = searchUserAdapter.getData().get(position);
                MemberDetailActivity.startThisActivity(BusinessPartnerSearchActivity.this,partnerUserInfo);
            }
        });


        // 显示键盘
        showSoftInputFromWindow();
    }


    /**
     * 显示键盘
     */
    private void showSoftInputFromWindow() {
        // The field is made focusable and given focus first, because showSoftInput targets the
        // view that holds input focus. Since onCreate calls this, the keyboard opens as the screen
        // appears.
        searchContent.setFocusable(true);
        searchContent.setFocusableInTouchMode(true);
        searchContent.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) searchContent
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(searchContent, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // Cancel only closes the screen; the results are not kept anywhere.
            case R.id.searchCancle:finish();
                break;
        }
    }


    /**
     * 关闭软键盘
     */
    public void hideKeyboard(View ed) {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the window token of the given view, so any view attached
        // to this window works.
        imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    public static void startThisActivity(Context context)
    {
        Intent startAct = new Intent(context,BusinessPartnerSearchActivity.class);
        context.startActivity(startAct);
    }



    private void searchUser()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("name", searchContentStr);
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.query_performance_partner.getUrl(), map, new HttpArrayCallBack(PartnerUserInfo.class) {
            @Override
            public void onFail(String str) {
                Toast.makeText(BusinessPartnerSearchActivity.this,str,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                // Each response replaces the earlier results entirely. The empty notice shows only
                // when the server returns zero matches. On failure, the old list and the notice
                // stay as they were.
                List<PartnerUserInfo> data = (List<PartnerUserInfo>) o;
                searchUserAdapter.setNewData(data);
                if (data.size() > 0){
                    emptyNotify.setVisibility(View.GONE);
                }else
                {
                    emptyNotify.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
