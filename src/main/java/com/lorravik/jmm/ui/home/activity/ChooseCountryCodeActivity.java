/*
 * Shows a scrollable list of country calling codes and hands the one the user picks back to the
 * activity that launched it. A caller starts it through the static helper with its own request
 * code. onCreate first binds the views and registers their listeners. It then fills the country
 * list, sorts it, attaches it to the list view and indexes it by first letter. The sorted list is
 * shared by the adapter, the row click handler and the letter index, so all three agree on which
 * position holds which entry. Tapping a side-bar letter scrolls to the first row under that
 * letter. Tapping a row finishes the activity with that row's code in the "countryCode" extra.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.bean.CountryCodeInfo;
import com.utils.BarUtil;
import com.utils.TitleBarView;
import com.utils.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Meant to be started for a result. The only place that sets a result is the row click handler, so
 * leaving by any other route gives the caller RESULT_CANCELED with no extras, as the platform does
 * when no result was set.
 */
public class ChooseCountryCodeActivity extends Activity {

    private TitleBarView titleBarView;
    private ListView countryCodeListView;
    private SideBar sideBar;

    // 用于存放每个首字母的位置
    private Map<String, Integer> keyPositionMap = new HashMap<String, Integer>();
    /**
     * After initData runs, this holds every entry in sorted display order. Its indexes are exactly
     * the ListView positions, which is why the click handler and the letter index can use list
     * positions directly.
     */
    List<CountryCodeInfo> countryList = new ArrayList<CountryCodeInfo>();

    /**
     * The chosen code arrives in the caller's onActivityResult under the requestCode passed here.
     * The caller should match the result code 20 set by the click handler, not RESULT_OK.
     */
    public static void startThisForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseCountryCodeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country_code);
        BarUtil.setColor(this, -1, 0);
        BarUtil.setLightMode(this);
        // initView must run before initData, because initData sets the adapter on the ListView
        // that initView looks up and would hit a null field otherwise. The listeners registered in
        // initView read countryList and keyPositionMap only when the user taps, and by then
        // initData has filled both.
        initView();
        initData();
    }

    private void initView() {
        this.titleBarView = (TitleBarView) this.findViewById(R.id.titleBarView);
        this.countryCodeListView = (ListView) this.findViewById(R.id.countryCodeListView);
        this.sideBar = (SideBar) this.findViewById(R.id.sideBar);
        sideBar.setItemSelectedListener(new SideBar.SideBarItemSelectedListener() {
            @Override
            public void itemSelected(String item) {
                // Letters that no entry starts with never enter the map. This guard turns a tap on
                // such a letter into a no-op instead of unboxing a null Integer in setSelection.
                if (keyPositionMap.containsKey(item)) {
                    // setSelection jumps the list so the first entry for the letter is at the top.
                    // For example, if the index maps "B" to 12, row 12 becomes the first visible
                    // row.
                    countryCodeListView.setSelection(keyPositionMap.get(item));
                }
            }

        });
        this.titleBarView.setActivity(this);
        this.countryCodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i can be used on countryList because the adapter was built from this
                // same list object after it was sorted. Only the code string is returned, not the
                // name. Tapping 加拿大 and tapping 美国 both send back "1", so the caller cannot tell
                // them apart.
                String countryCode = countryList.get(i).getCountryCode();
                Intent intent = new Intent();
                intent.putExtra("countryCode", countryCode);
                // The result code is the literal 20 rather than RESULT_OK. finish must follow
                // setResult, or the caller would receive nothing until the user leaves some other
                // way.
                setResult(20, intent);
                ChooseCountryCodeActivity.this.finish();
            }
        });
    }


    private void initData() {
        // Entries are added in no particular order, and the sort after the last add sets the
        // display order. Codes are stored as strings, so values such as "599-9" and "1684" keep
        // their exact text and are never parsed as numbers. Nothing removes repeats: a name added
        // twice, or two names with the same code, each become their own row.
        countryList.add(new CountryCodeInfo("中国台湾", "886"));
        countryList.add(new CountryCodeInfo("中国", "86"));
        countryList.add(new CountryCodeInfo("中国澳门", "853"));
        countryList.add(new CountryCodeInfo("中国香港", "852"));
        countryList.add(new CountryCodeInfo("黑山共和国", "382"));
        countryList.add(new CountryCodeInfo("巴布新几内亚", "675"));
        countryList.add(new CountryCodeInfo("马约特", "262"));
        countryList.add(new CountryCodeInfo("法属波利尼西亚", "689"));
        countryList.add(new CountryCodeInfo("留尼汪", "262"));
        countryList.add(new CountryCodeInfo("瓜德罗普岛", "590"));
        countryList.add(new CountryCodeInfo("几内亚", "224"));
        countryList.add(new CountryCodeInfo("法属圭亚那", "594"));
        countryList.add(new CountryCodeInfo("新喀里多尼亚", "687"));
        countryList.add(new CountryCodeInfo("阿塞拜疆", "994"));
        countryList.add(new CountryCodeInfo("几内亚比绍共和国", "245"));
        countryList.add(new CountryCodeInfo("塞内加尔", "221"));
        countryList.add(new CountryCodeInfo("美属萨摩亚", "1684"));
        countryList.add(new CountryCodeInfo("乌兹别克斯坦", "998"));
        countryList.add(new CountryCodeInfo("吉布提", "253"));
        countryList.add(new CountryCodeInfo("马绍尔群岛", "692"));
        countryList.add(new CountryCodeInfo("比利时", "32"));
        countryList.add(new CountryCodeInfo("博茨瓦纳", "267"));
        countryList.add(new CountryCodeInfo("喀麦隆", "237"));
        countryList.add(new CountryCodeInfo("荷兰", "31"));
        countryList.add(new CountryCodeInfo("马里", "223"));
        countryList.add(new CountryCodeInfo("乌拉圭", "598"));
        countryList.add(new CountryCodeInfo("毛里塔尼亚", "222"));
        countryList.add(new CountryCodeInfo("德国", "49"));
        countryList.add(new CountryCodeInfo("阿尔及利亚", "213"));
        countryList.add(new CountryCodeInfo("马达加斯加", "261"));
        countryList.add(new CountryCodeInfo("布隆迪", "257"));
        countryList.add(new CountryCodeInfo("莱索托", "266"));
        countryList.add(new CountryCodeInfo("亚美尼亚", "374"));
        countryList.add(new CountryCodeInfo("坦桑尼亚", "255"));
        countryList.add(new CountryCodeInfo("圣多美和普林西比", "239"));
        countryList.add(new CountryCodeInfo("尼日利亚", "234"));
        countryList.add(new CountryCodeInfo("乍得", "235"));
        countryList.add(new CountryCodeInfo("突尼斯", "216"));
        countryList.add(new CountryCodeInfo("摩洛哥", "212"));
        countryList.add(new CountryCodeInfo("索马里", "252"));
        countryList.add(new CountryCodeInfo("乌干达", "256"));
        countryList.add(new CountryCodeInfo("古巴", "53"));
        countryList.add(new CountryCodeInfo("厄瓜多尔", "593"));
        countryList.add(new CountryCodeInfo("巴勒斯坦", "970"));
        countryList.add(new CountryCodeInfo("新西兰", "64"));
        countryList.add(new CountryCodeInfo("埃塞俄比亚", "251"));
        countryList.add(new CountryCodeInfo("利比里亚", "231"));
        countryList.add(new CountryCodeInfo("密克罗尼西亚", "691"));
        countryList.add(new CountryCodeInfo("汤加", "676"));
        countryList.add(new CountryCodeInfo("赞比亚", "260"));
        countryList.add(new CountryCodeInfo("刚果民主共和国", "243"));
        countryList.add(new CountryCodeInfo("埃及", "20"));
        countryList.add(new CountryCodeInfo("斯威士兰", "268"));
        countryList.add(new CountryCodeInfo("尼日尔", "227"));
        countryList.add(new CountryCodeInfo("阿曼", "968"));
        countryList.add(new CountryCodeInfo("匈牙利", "36"));
        countryList.add(new CountryCodeInfo("圣基茨和尼维斯", "1869"));
        countryList.add(new CountryCodeInfo("尼加拉瓜", "505"));
        countryList.add(new CountryCodeInfo("巴拿马", "507"));
        countryList.add(new CountryCodeInfo("纳米比亚", "264"));
        countryList.add(new CountryCodeInfo("芬兰", "358"));
        countryList.add(new CountryCodeInfo("肯尼亚", "254"));
        countryList.add(new CountryCodeInfo("叙利亚", "963"));
        countryList.add(new CountryCodeInfo("加蓬", "241"));
        countryList.add(new CountryCodeInfo("贝宁", "229"));
        countryList.add(new CountryCodeInfo("利比亚", "218"));
        countryList.add(new CountryCodeInfo("玻利维亚", "591"));
        countryList.add(new CountryCodeInfo("多米尼加共和国", "1809"));
        countryList.add(new CountryCodeInfo("卢旺达", "250"));
        countryList.add(new CountryCodeInfo("约旦", "962"));
        countryList.add(new CountryCodeInfo("奥地利", "43"));
        countryList.add(new CountryCodeInfo("孟加拉国", "880"));
        countryList.add(new CountryCodeInfo("澳大利亚", "61"));
        countryList.add(new CountryCodeInfo("塔吉克斯坦", "992"));
        countryList.add(new CountryCodeInfo("阿富汗", "93"));
        countryList.add(new CountryCodeInfo("苏丹", "249"));
        countryList.add(new CountryCodeInfo("安哥拉", "244"));
        countryList.add(new CountryCodeInfo("圭亚那", "592"));
        countryList.add(new CountryCodeInfo("阿尔巴尼亚", "355"));
        countryList.add(new CountryCodeInfo("乌克兰", "380"));
        countryList.add(new CountryCodeInfo("摩纳哥", "377"));
        countryList.add(new CountryCodeInfo("多哥", "228"));
        countryList.add(new CountryCodeInfo("斯洛伐克", "421"));
        countryList.add(new CountryCodeInfo("圣文森特和格林纳丁斯", "1784"));
        countryList.add(new CountryCodeInfo("洪都拉斯", "504"));
        countryList.add(new CountryCodeInfo("哈萨克斯坦", "77"));
        countryList.add(new CountryCodeInfo("缅甸", "95"));
        countryList.add(new CountryCodeInfo("科威特", "965"));
        countryList.add(new CountryCodeInfo("爱尔兰", "353"));
        countryList.add(new CountryCodeInfo("委内瑞拉", "58"));
        countryList.add(new CountryCodeInfo("蒙特塞拉特岛", "1664"));
        countryList.add(new CountryCodeInfo("关岛", "1671"));
        countryList.add(new CountryCodeInfo("法国", "33"));
        countryList.add(new CountryCodeInfo("加纳", "233"));
        countryList.add(new CountryCodeInfo("牙买加", "1876"));
        countryList.add(new CountryCodeInfo("安圭拉", "1264"));
        countryList.add(new CountryCodeInfo("开曼群岛", "1345"));
        countryList.add(new CountryCodeInfo("库拉索", "599-9"));
        countryList.add(new CountryCodeInfo("格林纳达", "1473"));
        countryList.add(new CountryCodeInfo("多米尼加", "1767"));
        countryList.add(new CountryCodeInfo("阿鲁巴", "297"));
        countryList.add(new CountryCodeInfo("海地", "509"));
        countryList.add(new CountryCodeInfo("厄立特里亚", "291"));
        countryList.add(new CountryCodeInfo("巴哈马", "1242"));
        countryList.add(new CountryCodeInfo("哥伦比亚", "57"));
        countryList.add(new CountryCodeInfo("伊拉克", "964"));
        countryList.add(new CountryCodeInfo("特克斯和凯科斯群岛", "1649"));
        countryList.add(new CountryCodeInfo("马拉维", "265"));
        countryList.add(new CountryCodeInfo("希腊", "30"));
        countryList.add(new CountryCodeInfo("日本", "81"));
        countryList.add(new CountryCodeInfo("波多黎各", "1787"));
        countryList.add(new CountryCodeInfo("蒙古", "976"));
        countryList.add(new CountryCodeInfo("安提瓜和巴布达", "1268"));
        countryList.add(new CountryCodeInfo("西班牙", "34"));
        countryList.add(new CountryCodeInfo("帕劳", "680"));
        countryList.add(new CountryCodeInfo("柬埔寨", "855"));
        countryList.add(new CountryCodeInfo("哥斯达黎加", "506"));
        countryList.add(new CountryCodeInfo("罗马尼亚", "40"));
        countryList.add(new CountryCodeInfo("萨尔瓦多", "503"));
        countryList.add(new CountryCodeInfo("挪威", "47"));
        countryList.add(new CountryCodeInfo("克罗地亚", "385"));
        countryList.add(new CountryCodeInfo("爱沙尼亚", "372"));
        countryList.add(new CountryCodeInfo("百慕大群岛", "1441"));
        countryList.add(new CountryCodeInfo("瑞典", "46"));
        countryList.add(new CountryCodeInfo("莫桑比克", "258"));
        countryList.add(new CountryCodeInfo("秘鲁", "51"));
        countryList.add(new CountryCodeInfo("布基纳法索", "226"));
        countryList.add(new CountryCodeInfo("刚果共和国", "242"));
        countryList.add(new CountryCodeInfo("苏里南", "597"));
        countryList.add(new CountryCodeInfo("萨摩亚", "685"));
        countryList.add(new CountryCodeInfo("香港", "852"));
        countryList.add(new CountryCodeInfo("巴巴多斯", "1246"));
        countryList.add(new CountryCodeInfo("意大利", "39"));
        countryList.add(new CountryCodeInfo("特立尼达和多巴哥", "1868"));
        countryList.add(new CountryCodeInfo("斯里兰卡", "94"));
        countryList.add(new CountryCodeInfo("拉脱维亚", "371"));
        countryList.add(new CountryCodeInfo("塞拉利昂", "232"));
        countryList.add(new CountryCodeInfo("俄罗斯", "7"));
        countryList.add(new CountryCodeInfo("捷克", "420"));
        countryList.add(new CountryCodeInfo("保加利亚", "359"));
        countryList.add(new CountryCodeInfo("尼泊尔", "977"));
        countryList.add(new CountryCodeInfo("波斯尼亚和黑塞哥维那", "387"));
        countryList.add(new CountryCodeInfo("老挝", "856"));
        countryList.add(new CountryCodeInfo("阿根廷", "54"));
        countryList.add(new CountryCodeInfo("智利", "56"));
        countryList.add(new CountryCodeInfo("塞舌尔", "248"));
        countryList.add(new CountryCodeInfo("津巴布韦", "263"));
        countryList.add(new CountryCodeInfo("越南", "84"));
        countryList.add(new CountryCodeInfo("瓦努阿图", "678"));
        countryList.add(new CountryCodeInfo("墨西哥", "52"));
        countryList.add(new CountryCodeInfo("毛里求斯", "230"));
        countryList.add(new CountryCodeInfo("瑞士", "41"));
        countryList.add(new CountryCodeInfo("马耳他", "356"));
        countryList.add(new CountryCodeInfo("伊朗", "98"));
        countryList.add(new CountryCodeInfo("英国", "44"));
        countryList.add(new CountryCodeInfo("台湾", "886"));
        countryList.add(new CountryCodeInfo("赤道几内亚", "240"));
        countryList.add(new CountryCodeInfo("印度尼西亚", "62"));
        countryList.add(new CountryCodeInfo("基里巴斯", "686"));
        countryList.add(new CountryCodeInfo("冰岛", "354"));
        countryList.add(new CountryCodeInfo("新加坡", "65"));
        countryList.add(new CountryCodeInfo("卡塔尔", "974"));
        countryList.add(new CountryCodeInfo("马其顿", "389"));
        countryList.add(new CountryCodeInfo("塞浦路斯", "357"));
        countryList.add(new CountryCodeInfo("塞尔维亚", "381"));
        countryList.add(new CountryCodeInfo("立陶宛", "370"));
        countryList.add(new CountryCodeInfo("马来西亚", "60"));
        countryList.add(new CountryCodeInfo("丹麦", "45"));
        countryList.add(new CountryCodeInfo("菲律宾", "63"));
        countryList.add(new CountryCodeInfo("阿拉伯联合酋长国", "971"));
        countryList.add(new CountryCodeInfo("黎巴嫩", "961"));
        countryList.add(new CountryCodeInfo("所罗门群岛", "677"));
        countryList.add(new CountryCodeInfo("巴基斯坦", "92"));
        countryList.add(new CountryCodeInfo("白俄罗斯", "375"));
        countryList.add(new CountryCodeInfo("葡萄牙", "351"));
        countryList.add(new CountryCodeInfo("澳门", "853"));
        countryList.add(new CountryCodeInfo("摩尔多瓦", "373"));
        countryList.add(new CountryCodeInfo("巴拉圭", "595"));
        countryList.add(new CountryCodeInfo("波兰", "48"));
        countryList.add(new CountryCodeInfo("沙特阿拉伯", "966"));
        countryList.add(new CountryCodeInfo("斐济", "679"));
        countryList.add(new CountryCodeInfo("科摩罗", "269"));
        countryList.add(new CountryCodeInfo("土库曼斯坦", "993"));
        countryList.add(new CountryCodeInfo("中非共和国", "236"));
        countryList.add(new CountryCodeInfo("韩国", "82"));
        countryList.add(new CountryCodeInfo("斯洛文尼亚", "386"));
        countryList.add(new CountryCodeInfo("也门", "967"));
        countryList.add(new CountryCodeInfo("安道尔", "376"));
        countryList.add(new CountryCodeInfo("冈比亚", "220"));
        countryList.add(new CountryCodeInfo("库克群岛", "682"));
        countryList.add(new CountryCodeInfo("南非", "27"));
        countryList.add(new CountryCodeInfo("吉尔吉斯斯坦", "996"));
        countryList.add(new CountryCodeInfo("伯利兹", "501"));
        countryList.add(new CountryCodeInfo("巴西", "55"));
        countryList.add(new CountryCodeInfo("泰国", "66"));
        countryList.add(new CountryCodeInfo("巴林", "973"));
        countryList.add(new CountryCodeInfo("美国", "1"));
        countryList.add(new CountryCodeInfo("土耳其", "90"));
        countryList.add(new CountryCodeInfo("以色列", "972"));
        countryList.add(new CountryCodeInfo("不丹", "975"));
        countryList.add(new CountryCodeInfo("文莱", "673"));
        countryList.add(new CountryCodeInfo("印度", "91"));
        countryList.add(new CountryCodeInfo("列支敦士登", "423"));
        countryList.add(new CountryCodeInfo("圣马力诺", "378"));
        countryList.add(new CountryCodeInfo("直布罗陀", "350"));
        countryList.add(new CountryCodeInfo("法罗群岛", "298"));
        countryList.add(new CountryCodeInfo("马尔代夫", "960"));
        countryList.add(new CountryCodeInfo("格鲁吉亚", "995"));
        countryList.add(new CountryCodeInfo("卢森堡", "352"));
        countryList.add(new CountryCodeInfo("格陵兰岛", "299"));
        countryList.add(new CountryCodeInfo("格陵兰岛", "299"));
        countryList.add(new CountryCodeInfo("加拿大", "1"));
        //按照拼音排序
        Collections.sort(countryList, new PinYinComparator());
        // The adapter gets the already sorted list, so rows appear in pinyin order. Reordering
        // countryList later without notifying the adapter would leave the display, the click
        // lookup and the letter index out of step.
        CountryCodeAdapter adapter = new CountryCodeAdapter(this, countryList);
        countryCodeListView.setAdapter(adapter);

        // A single pass records, for each first-letter key, the position of the first entry
        // carrying that key. The pass runs after sorting; positions taken from the unsorted list
        // would point the side bar at the wrong rows.
        int length = countryList.size();
        for (int index = 0; index < length; index++) {
            CountryCodeInfo countryCodeInfo = countryList.get(index);
            // Upper-casing puts "a" and "A" under the same key "A". Side-bar lookups therefore
            // match whatever case getFistChar returns, provided the side bar passes upper-case
            // items.
            String currentKey = countryCodeInfo.getFistChar().toUpperCase();
            // The containsKey check keeps only the earliest index for each key, and later entries
            // never overwrite it. For example, if sorted positions 0, 1 and 2 have first letters
            // "a", "a" and "b", the map ends as A→0 and B→2. Jumping to A then lands on the first
            // of its two rows.
            if (!keyPositionMap.containsKey(currentKey)) {
                keyPositionMap.put(currentKey, index);
            }

        }
    }


    /**
     * Orders entries by the strings from getPinYin, so the display order is whatever that text
     * gives, not the Chinese names themselves. It is a non-static inner class, so each instance is
     * tied to an enclosing activity, which initData supplies implicitly.
     */
    public class PinYinComparator implements Comparator<CountryCodeInfo> {

        @Override
        public int compare(CountryCodeInfo countryCodeInfo, CountryCodeInfo countryCodeInfo1) {
            // String.compareTo compares UTF-16 code units one by one and is case-sensitive.
            // Upper-case letters therefore sort before lower-case ones ("Zhong" before
            // "aodaliya"), and a shorter string that is a prefix of a longer one comes first ("ma"
            // before "mali"). If the left-hand entry's pinyin is null, a NullPointerException is
            // thrown, and Collections.sort passes it on.
            return countryCodeInfo.getPinYin().compareTo(countryCodeInfo1.getPinYin());
        }

    }
}
