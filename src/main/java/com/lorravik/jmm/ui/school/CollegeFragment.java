/*
 * Shows a placeholder layout holding a tip view, then builds the real tabbed content lazily. The
 * first time the fragment becomes visible, setUserVisibleHint sends message 1 to the handler. The
 * handler inflates the content into rootView, hides the tip and calls initView, which wires seven
 * child pages to the ViewPager and the sliding tab strip. contentView doubles as the "built" flag:
 * onDestroyView removes any pending message and clears it, so a later visible view builds the
 * content again.
 */
package com.lorravik.jmm.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.widget.flycotablayout.SlidingTabLayout;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.activity.CollegeSearchActivity;
import com.lorravik.jmm.ui.school.fragment.ActivityListFragment;
import com.lorravik.jmm.ui.school.fragment.AudioFragment;
import com.lorravik.jmm.ui.school.fragment.CoursewareFragment;
import com.lorravik.jmm.ui.school.fragment.DataReportedListFragment;
import com.lorravik.jmm.ui.school.fragment.MyTypeFragment;
import com.lorravik.jmm.ui.school.fragment.RecommentFragmend;
import com.lorravik.jmm.ui.school.fragment.VideoFragment;
import com.utils.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollegeFragment extends Fragment {
    private View contentView;
    private RelativeLayout rootView;
    private ViewPager viewPager;
    private SlidingTabLayout tab_layout;
    private LinearLayout layout_search;
    private TextView tipView;
    private RecommentFragmend recommentFragmend;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root itself is returned and becomes the
        // fragment's view; the cast requires that root to be a RelativeLayout.
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_collage_container, null);
        tipView = (TextView) rootView.findViewById(R.id.tipView);
        return rootView;
    }

    // Inflates the real content the first time the page becomes visible
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only code handled, and setUserVisibleHint is its only sender in
            // this class.
            if (msg.what == 1) {
                // Inflating with rootView as the parent attaches the layout and returns rootView
                // itself. While this view lives, contentView is non-null, which marks the content as built.
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_college, rootView);
                viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
                tab_layout = (SlidingTabLayout) contentView.findViewById(R.id.tab_layout);
                layout_search = (LinearLayout) contentView.findViewById(R.id.layout_search);
                // The tip is hidden only once the content has been attached to rootView.
                tipView.setVisibility(View.GONE);
                initView();
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Building goes through the handler instead of running inline, so it runs on a later turn
        // of the main-thread message loop; once contentView exists, no further message is posted.
        if (isVisibleToUser && contentView == null) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a build that has not run yet so it cannot touch the destroyed view; clearing
        // contentView lets the next setUserVisibleHint(true) start a fresh build.
        handler.removeMessages(1);
        contentView = null;
    }

    private void initView() {
        List<Fragment> list = new ArrayList<>();
        recommentFragmend = new RecommentFragmend();
        // The recommend page receives the pager before the adapter is set on it.
        recommentFragmend.setViewPager(viewPager);
        list.add(recommentFragmend);
        list.add(new VideoFragment());
        list.add(new AudioFragment());
        list.add(new CoursewareFragment());
        list.add(new ActivityListFragment());
        list.add(new MyTypeFragment());
        list.add(new DataReportedListFragment());
        // Titles pair with pages by position, so both lists must keep the same order and length,
        // seven entries each.
        List<String> list1 = new ArrayList<>();
        list1.add("推荐");
        list1.add("视频");
        list1.add("音频");
        list1.add("课件");
        list1.add("活动");
        list1.add("我的");
        list1.add("数据上报");
        // The child fragment manager is used because these pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), list1, list);
        viewPager.setAdapter(adapter);
        tab_layout.setBold(true);
        tab_layout.setSize(true);
        tab_layout.setViewPager(viewPager);
        // A limit of 7 with seven pages keeps every page alive once it has been created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(7);

        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastDoubleClick reports as too rapid are ignored, which keeps one
                // tap burst from opening several search screens.
                if (!ButtonUtils.isFastDoubleClick()) {
                    startActivity(new Intent(getActivity(), CollegeSearchActivity.class));
                }
            }
        });
    }

}
