/*
 * Shows a two-way category browser. It fetches the first-level categories and builds one
 * CategoryModeFragment page per category in a ViewPager with a tab strip. The same titles also
 * appear as tags in an overlay that can be opened and closed. The pager and the tag grid stay in
 * step through isFromTagClickChange: a tag click moves the pager, and a swipe highlights the tag
 * with the same index. The remaining buttons finish the activity or open the search screen.
 */
package com.lorravik.jmm.ui.newApp.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StatusBarUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.newApp.home.activity.goodlist.TypeGoodListActivity;
import com.lorravik.jmm.ui.newApp.home.adapter.TypeAdapter;
import com.lorravik.jmm.ui.newApp.home.mode.GsonFirstCategory;
import com.ruffian.library.widget.RRelativeLayout;
import com.utils.PagerSlidingTabStrip;
import com.utils.ViewPagerAdapter;
import com.utils.flowlayout.FlowLayout;
import com.utils.flowlayout.TagFlowLayout;
import com.utils.flowlayout.TagView;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class NewModeFragment extends Fragment implements View.OnClickListener, TagFlowLayout.OnTagClickListener {
    private View rootView;
    private LinearLayout allTypeLayout;
    private ImageView backImg;
    private RRelativeLayout searchLayout;
    private PagerSlidingTabStrip typeTab;
    private ViewPager viewPager;
    private ImageView typeExpand;
    private TagFlowLayout allGoodsType;
    private TypeAdapter typeAdapter;
    /**
     * True only between a tag click that changed the page and the onPageSelected callback that
     * change triggers, so that callback does not re-select the tag the user just clicked.
     */
    private boolean isFromTagClickChange;


    public NewModeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so if the view is created again the same view comes back
        // and the category request is not sent a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_mode, null);
            initView();
            getCategoryList();
        }
        return rootView;
    }

    private void initView() {
        StatusBarUtil.setStatus(getActivity(), rootView.findViewById(R.id.view_head));
        backImg = rootView.findViewById(R.id.backImg);
        searchLayout = rootView.findViewById(R.id.searchLayout);
        typeTab = rootView.findViewById(R.id.tabStrip);
        typeExpand = rootView.findViewById(R.id.typeExpand);
        viewPager = rootView.findViewById(R.id.viewPager);
        allGoodsType = rootView.findViewById(R.id.allGoodsType);
        allTypeLayout = rootView.findViewById(R.id.allTypeLayout);
        rootView.findViewById(R.id.typeLayoutClose).setOnClickListener(this);
        rootView.findViewById(R.id.layoutType).setOnClickListener(this);
        rootView.findViewById(R.id.allTypeLayout).setOnClickListener(this);
        backImg.setOnClickListener(this);
        typeExpand.setOnClickListener(this);
        allTypeLayout.setOnClickListener(this);
        allGoodsType.setOnTagClickListener(this);
        searchLayout.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reached on a swipe: the tag at the same index is highlighted. The bounds check
                // skips positions with no tag; with 5 tags, childCount - 1 = 4, so position 4 is
                // synced and position 5 is not.
                if (!isFromTagClickChange) {
                    if (allGoodsType.getChildCount() - 1 >= position) {
                        TagView tagAt = (TagView) allGoodsType.getChildAt(position);
                        allGoodsType.doSelect(tagAt, position);
                    }
                } else {
                    // Clears the flag so the next swipe syncs the tags again.
                    isFromTagClickChange = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tapping the overlay itself, layoutType or the close button all hide the overlay; only
        // typeExpand shows it.
        switch (view.getId()) {
            case R.id.backImg:
                getActivity().finish();
                break;
            case R.id.typeExpand:
                allTypeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.layoutType:
            case R.id.allTypeLayout:
            case R.id.typeLayoutClose:
                allTypeLayout.setVisibility(View.GONE);
                break;
            case R.id.searchLayout:
                TypeGoodListActivity.startThisActivity(getContext(), true);
                break;
            default:
        }

    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The flag is set only when the page really changes, because setCurrentItem on the current
        // item fires no onPageSelected. That would leave the flag stuck at true and swallow the
        // sync for the next swipe.
        isFromTagClickChange = viewPager.getCurrentItem() != position;
        viewPager.setCurrentItem(position, false);
        // Choosing a tag also dismisses the overlay.
        allTypeLayout.setVisibility(View.GONE);
        return true;
    }

    /**
     * 初始化分类
     */
    private void getCategoryList() {
        // Posts an empty parameter map; HttpCallBack parses the reply into GsonFirstCategory
        // before onSuccess gets it, and any failure message is shown as a toast.
        InsNovate.getNovate().rxPost(NovateUtils.BaseUrl + Url.newGetCategoryList.getUrl(),
                new HashMap<>(),new HttpCallBack(GsonFirstCategory.class) {
                    @Override
                    public void onFail(String errorMsg) {
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        GsonFirstCategory gsonFirstCategory = (GsonFirstCategory) result;
                        // Fragments, titles, pager pages and tags are filled in one loop, so index
                        // i means the same category everywhere. For categories [A, B, C], page 1
                        // and tag 1 are both B, which is what lets the listeners share a position.
                        List<Fragment> fragments = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        for (GsonFirstCategory.FirstCategory category : gsonFirstCategory.getCategoryList()) {
                            fragments.add(CategoryModeFragment.getInstance(category.getCategoryId()));
                            titles.add(category.getCategoryName());
                        }

                        // The child fragment manager is used because the pages are nested inside
                        // this fragment.
                        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), titles, fragments);
                        viewPager.setAdapter(adapter);
                        typeTab.setViewPager(viewPager);

                        typeAdapter = new TypeAdapter(getContext(), titles);
                        allGoodsType.setAdapter(typeAdapter);
                        // Highlights the first tag so the grid matches the pager's first page; the
                        // size check avoids getChildAt(0) on an empty list.
                        if (titles.size() > 0) {
                            TagView tagAt = (TagView) allGoodsType.getChildAt(0);
                            allGoodsType.doSelect(tagAt, 0);
                        }
                    }
                });


    }
}
