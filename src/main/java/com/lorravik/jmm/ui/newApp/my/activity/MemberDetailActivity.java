/*
 * Shows one partner's profile and a per-month detail list. findViews reads the PartnerUserInfo
 * extra that startThisActivity stores, fills the photo, name and role label, and keeps the user
 * id. initData then posts that id to the partner-details endpoint and gives the returned list to a
 * non-scrolling list view.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.CircleImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.my.adapter.Mode2MemberDetailAdapter;
import com.lorravik.jmm.ui.newApp.my.bean.PartnerDetailInfo;
import com.lorravik.jmm.ui.newApp.my.bean.PartnerUserInfo;
import com.lorravik.jmm.utils.UserTypeUtils;
import com.lorravik.jmm.widget.NoScrollListView;
import com.ruffian.library.widget.RTextView;
import com.utils.TitleBarView;
import com.utils.httpinterface.HttpArrayCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDetailActivity extends BaseActivity {
    private TitleBarView titleBarView;
    private CircleImageView userPhoto;
    private TextView userName;
    private RTextView userType;
    private NoScrollListView monthListView;
    /**
     * Set in findViews from the intent extra, so getData depends on findViews having run first.
     */
    private String userId;
    @Override
    protected void findViews() {
        titleBarView=findViewById(R.id.titleBarView);
        titleBarView.setActivity(this);
        userPhoto=findViewById(R.id.userPhoto);
        userName=findViewById(R.id.userName);
        userType=findViewById(R.id.userType);
        monthListView=findViewById(R.id.monthListView);
        // Expects the "info" extra that startThisActivity puts in the intent.
        PartnerUserInfo info=(PartnerUserInfo) getIntent().getSerializableExtra("info");
        ImageLoaderUtils.loadUrl(mContext,info.getUserUrl(),userPhoto);
        userName.setText(info.getUserName());
        // The role label comes from UserTypeUtils mapping the partner's second-phase role value.
        userType.setText(UserTypeUtils.getUserType(info.getUserSecondPhaseRole()));
        // Concatenating with "" turns the id into the string form the request body uses.
        userId=info.getUserId()+"";
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_member_detail;
    }

    /**
     * Callers pass the partner object itself, and it travels as a Serializable extra.
     */
    public static void startThisActivity(Context context, PartnerUserInfo info) {
        Intent intent=new Intent(context,MemberDetailActivity.class);
        intent.putExtra("info",info);
        context.startActivity(intent);
    }

    private void getData() {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        // The body goes through addSingInfo before posting, as in the other InsNovate requests.
        InsNovate.addSingInfo(body);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.performance_partner_details.getUrl(), body, new HttpArrayCallBack(PartnerDetailInfo.class) {
            @Override
            public void onSuccess(Object obj) {
                List<PartnerDetailInfo> list=(List<PartnerDetailInfo>)obj;
                // A null list leaves the list view without an adapter, while an empty list still
                // installs one that shows no rows.
                if(list!=null){
                    monthListView.setAdapter(new Mode2MemberDetailAdapter(MemberDetailActivity.this,list));
                }
            }

            @Override
            public void onFail(String message) {
                // A failure only shows the message, and the header data already shown stays.
                Toast.makeText(MemberDetailActivity.this,message,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
