/*
 * Fetches a list for one date string and shows it together with two counts, split by the bazaar
 * type of each entry. startThisActivity stores the date under the "dateString" extra, and onCreate
 * reads it back. onCreate binds the views in initView before it calls getData, so the views exist
 * by the time the network callback writes to them. getData posts the user id and the date, then
 * fills the list and both counters from the same response.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.bean.GsonYeJiShiChangInfo;
import com.lorravik.jmm.ui.distributor.bean.YeJiShiChangInfo;
import com.lorravik.jmm.ui.newApp.my.adapter.BZYJSJAdapter;
import com.utils.BarUtil;
import com.utils.TitleBarView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

public class BiaoZhunShiChangActivityy extends Activity {


    private TitleBarView titleBarView;
    private ListView dataListView;
    private TextView biaoZhunNum,qianLiNum;
    /**
     * Date read from the launching intent; it is put into the request unchanged as "date", null
     * included if the extra is absent.
     */
    private String dataStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE,0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_bzyjscc);
        dataStr = getIntent().getStringExtra("dateString");
        initView();
        getData();

    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        dataListView = findViewById(R.id.dataListView);
        titleBarView.setActivity(this);
        biaoZhunNum = findViewById(R.id.biaoZhunNum);
        qianLiNum = findViewById(R.id.qianLiNum);
    }

    public  static void startThisActivity(Context context,String dataString)
    {
        Intent intent = new Intent(context,BiaoZhunShiChangActivityy.class);
        // This key must match the one onCreate reads with getStringExtra.
        intent.putExtra("dateString",dataString);
        context.startActivity(intent);
    }

    private void getData()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("date",dataStr );
        // The map is passed to addSingInfo only after every parameter is set, and that same map
        // object is then posted.
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.ye_ji_shi_chang.getUrl(), map, new HttpCallBack(GsonYeJiShiChangInfo.class) {
            @Override
            public void onFail(String str) {
                Toast.makeText(BiaoZhunShiChangActivityy.this,str,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                GsonYeJiShiChangInfo bean = (GsonYeJiShiChangInfo) o;
                dataListView.setAdapter(new BZYJSJAdapter(BiaoZhunShiChangActivityy.this,bean.getStandardPerformanceBazaarList()));
                // Entries whose bazaar type is 0 are counted for qianLiNum, and all remaining
                // entries go to biaoZhunNum. Example: 5 entries, 2 of them type 0, give qianLiNum
                // 2 and biaoZhunNum 5 - 2 = 3.
                int num = 0;
                for (YeJiShiChangInfo yeJiShiChangInfo:bean.getStandardPerformanceBazaarList())
                {
                    if (yeJiShiChangInfo.getBazaar_type() == 0)
                    {
                        num = num + 1;
                    }
                }
                qianLiNum.setText(num+"");
                // num is reused here as total minus the type-0 count, so every non-zero type lands
                // in this counter.
                num = bean.getStandardPerformanceBazaarList().size() - num;
                biaoZhunNum.setText(num+"");

            }
        });
    }

}
