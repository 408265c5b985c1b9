/*
 * One end-to-end Robolectric test of the college tab inside MainActivity. It logs in, clicks the
 * bottom-bar button and waits for recommended content. It then checks the tab labels, the audio
 * and courseware lists, the layout of the 我的 page, and the intent that a recommended video starts.
 * Views are found mostly by text through College.text, or by walking the fragment managers,
 * because the pages live in nested fragments.
 */
package com.lorravik.jmm.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.school.CollegeFragment;
import com.lorravik.jmm.ui.school.fragment.MyTypeFragment;
import com.lorravik.jmm.ui.school.activity.CollegeVideoDetailsActivity;
import com.lorravik.jmm.ui.school.bean.AudioInfo;
import com.lorravik.jmm.ui.school.bean.CoursewareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The college tab of MainActivity shows its seven tabs and the server's recommendations. */
@RunWith(AppTestRunner.class)
public class CollegeShellTest {

    @Test
    public void collegeTabShowsRecommendationsAndOpensAVideo() {
        College.loginDealer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the bottom bar's button (a page of the home pager has a view with the same id)
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_viewpager).getParent()).getChildAt(1);
        // Every child with id but_2 gets clicked; the bar is expected to hold just one.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getId() == R.id.but_2) {
                bar.getChildAt(i).performClick();
            }
        }
        View root = main.getWindow().getDecorView();
        College.awaitText(root, "古方膳食入门");
        for (String tab : new String[]{"推荐", "视频", "音频", "课件", "活动", "我的", "数据上报"}) {
            assertNotNull(tab, College.text(root, tab));
        }
        assertNotNull(College.text(root, "正在直播"));
        // the recommended audio (201, 203) and courseware (301, 302) lists
        ListView audio = root.findViewById(R.id.audioList);
        // Exactly two recommended audio items must be listed, and the first is checked by its
        // title.
        assertEquals(2, audio.getAdapter().getCount());
        assertEquals("每日晨读第一期", ((AudioInfo) audio.getAdapter().getItem(0)).getTitle());
        ListView courseware = root.findViewById(R.id.courseWareList);
        assertEquals("产品手册2019.pdf", ((CoursewareInfo) courseware.getAdapter().getItem(0)).getCoursewareName());

        // 我的: the purchase page's 视频/音频/课件 tabs and its list get room above the shell's tab row
        College.text(root, "我的").performClick();
        College.awaitText(root, "我购买的");
        View mine = null;
        // The last MyTypeFragment found among CollegeFragment's child fragments wins. If none is
        // found, mine stays null, College.text returns null and the height check throws.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof CollegeFragment) {
                for (Fragment inner : page.getChildFragmentManager().getFragments()) {
                    mine = inner instanceof MyTypeFragment ? inner.getView() : mine;
                }
            }
        }
        // Lets the tab row and the pager lay out; without this their heights would still read
        // zero.
        College.frames();
        View tab = College.text(mine, "课件");
        assertTrue(tab.getHeight() > 0);
        assertTrue(((View) tab.getParent()).findViewById(R.id.viewpager_content).getHeight() > 0);

        root.findViewById(R.id.rcdVideo1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CollegeVideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The video id travels as a string extra named video_id.
        assertEquals("101", next.getStringExtra("video_id"));
    }
}
