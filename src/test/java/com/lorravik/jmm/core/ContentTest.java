/*
 * Robolectric tests for the content screens: the news list, the anti-counterfeit search, the
 * authorisation and dealer queries, the material center and the material search. Each test builds
 * a screen, types or passes in an input and taps through the shared Core steps. It then waits
 * through AppHarness.await for the loaded data and checks either the views or the intent the
 * screen started. Taps come after Core.pastDoubleClickGuard, and RecyclerView children are read
 * only after Core.layout, because rows exist only once the screen is laid out.
 */
package com.lorravik.jmm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorravik.jmm.AppHarness;
import com.lorravik.jmm.AppTestRunner;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.home.activity.AuthorizationQueryctivity;
import com.lorravik.jmm.ui.home.activity.HomeWebActivity;
import com.lorravik.jmm.ui.home.activity.HomePictureDetailsActivity;
import com.lorravik.jmm.ui.home.activity.MaterialCenterActivity;
import com.lorravik.jmm.ui.home.activity.MaterialCenterSearchActivity;
import com.lorravik.jmm.ui.home.activity.NewsCenterActivity;
import com.lorravik.jmm.ui.home.activity.SecurityCheckActivity;
import com.lorravik.jmm.ui.home.fragment.DealerQueryFragment;
import com.lorravik.jmm.ui.home.fragment.MaterialCenterPictureFragment;
import com.lorravik.jmm.ui.home.fragment.NewsCenterFragment;
import com.lorravik.jmm.ui.home.fragment.ProductLicensingQueryFragment;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Content jobs of the old home tab: news center, anti-counterfeit check, authorisation query, material center. */
@RunWith(AppTestRunner.class)
public class ContentTest {

    /**
     * Counts adapter items, not child views, so it works before any layout. A list without an
     * adapter yet reads as 0, so a waiting condition can check it from the first poll without a
     * null check.
     */
    private static int rows(final RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void newsCenterListsRecommendedNewsAndOpensDetail() {
        // The harness is started before setup(), since setup() runs the screen's creation.
        AppHarness.startServer();
        final NewsCenterActivity activity = Robolectric.buildActivity(NewsCenterActivity.class).setup().get();
        // the recommended tab: 4 recommended items under the banner header
        final RecyclerView list = Core.inFragment(activity, NewsCenterFragment.class, 0, R.id.recyclerview);
        AppHarness.await("recommended news", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The banner header counts as a row: 1 header plus 4 recommended items gives 5.
                return rows(list) >= 5;
            }
        });
        // Without this layout pass the list has no child views, and getChildAt(2) would return
        // null.
        Core.layout(activity);
        list.getChildAt(2).performClick(); // a news item (the first is the banner header, the second a video)
        // Only this one click has started anything, so the first queued intent is the one the row
        // started.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("type"));
        assertEquals("109", next.getStringExtra("journalismCentreId"));
    }

    @Test
    public void antiFakeCheckShowsSearchCount() {
        Core.login("13800138000", "123456");
        SecurityCheckActivity activity = Robolectric.buildActivity(SecurityCheckActivity.class).setup().get();
        // Typing fills the EditText directly; no keyboard action is sent.
        Core.type(activity, R.id.ed_search, "JMM8866002");
        // Sleeps 550 ms so the tap below is not dropped as a repeat of an earlier tap within the
        // 500 ms window.
        Core.pastDoubleClickGuard();
        activity.findViewById(R.id.tv_search).performClick();
        final TextView count = activity.findViewById(R.id.tv_title_3);
        AppHarness.await("the search count", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // Matching only the prefix lets a wrong count still end the wait, so it fails at
                // the assertEquals with both texts shown rather than timing out.
                return count.getText().toString().startsWith("共进行过");
            }
        });
        assertEquals("共进行过2次防伪查询。", count.getText().toString());
    }

    @Test
    public void unknownAntiFakeCodeShowsServerMessage() {
        Core.login("13800138000", "123456");
        SecurityCheckActivity activity = Robolectric.buildActivity(SecurityCheckActivity.class).setup().get();
        Core.type(activity, R.id.ed_search, "FAKE0001");
        Core.pastDoubleClickGuard();
        activity.findViewById(R.id.tv_search).performClick();
        // Passes once ShadowToast reports a toast with exactly this text.
        Core.awaitToast("防伪码不存在，谨防假冒");
    }

    @Test
    public void scannedProductCodeShowsAuthorisedDealer() {
        AppHarness.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorizationQueryctivity.class);
        // The code arrives as the "content" extra, as if it had been scanned, so no typing or tap
        // is needed.
        intent.putExtra("content", "SQ20190001");
        AuthorizationQueryctivity activity = Robolectric.buildActivity(AuthorizationQueryctivity.class, intent).setup().get();
        // The view is looked up once, before the wait. It must be final so the Condition can read
        // it on each poll.
        final TextView dealer = Core.inFragment(activity, ProductLicensingQueryFragment.class, 0, R.id.tv_title_3);
        AppHarness.await("the dealer", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return dealer.getText().toString().startsWith("经销商：");
            }
        });
        assertEquals("经销商：王丽", dealer.getText().toString());
        assertEquals("产品名称：保湿修护面霜 50g",
                ((TextView) Core.inFragment(activity, ProductLicensingQueryFragment.class, 0, R.id.tv_title_1)).getText().toString());
    }

    @Test
    public void unknownDealerShowsNotFoundPrompt() {
        AppHarness.startServer();
        // Built without an intent, so no code is preset and the dealer tab is driven by typing
        // into its box.
        AuthorizationQueryctivity activity = Robolectric.buildActivity(AuthorizationQueryctivity.class).setup().get();
        ((TextView) Core.inFragment(activity, DealerQueryFragment.class, 0, R.id.ed_search)).setText("13000000000");
        Core.pastDoubleClickGuard();
        Core.inFragment(activity, DealerQueryFragment.class, 0, R.id.tv_search).performClick();
        AppHarness.await("the not-found prompt", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // latestDialog is null until some dialog has been created, so null is checked
                // before isShowing.
                return Core.latestDialog() != null && Core.latestDialog().isShowing();
            }
        });
        assertEquals("未找到您查询的经销商", ((TextView) Core.latestDialog().findViewById(R.id.prompt_content)).getText().toString());
    }

    /**
     * The fragment is looked up again on each poll. Its view may not exist yet, and after
     * recreate() it is a new instance, so a view captured earlier would go stale. The wait ends at
     * exactly 2 rows.
     */
    private static void awaitFirstCategory(final MaterialCenterActivity activity) {
        AppHarness.await("the first category's materials", new AppHarness.Condition() {
            @Override
            public boolean met() {
                RecyclerView list = Core.inFragment(activity, MaterialCenterPictureFragment.class, 0, R.id.recyclerview);
                return list != null && rows(list) == 2;
            }
        });
    }

    @Test
    public void materialCenterShowsCategoriesAndTheirMaterials() {
        Core.login("13800138000", "123456");
        // The controller is kept, not just the activity, so recreate() can rebuild the same screen
        // further down.
        ActivityController<MaterialCenterActivity> controller = Robolectric.buildActivity(MaterialCenterActivity.class).setup();
        awaitFirstCategory(controller.get());
        // 产品图, 培训视频, 品牌文章
        assertEquals(3, ((ViewPager) controller.get().findViewById(R.id.viewpager_content)).getAdapter().getCount());
        // rebuilt as after a rotation: the restored page still knows its category
        awaitFirstCategory(controller.recreate().get());
    }

    /**
     * Starts the harness, builds the search screen, fills the box and fires IME_ACTION_SEND as the
     * keyboard's send key would. It returns at once, and each caller waits for its own result.
     */
    private static MaterialCenterSearchActivity searchMaterials(String name) {
        AppHarness.startServer();
        MaterialCenterSearchActivity activity = Robolectric.buildActivity(MaterialCenterSearchActivity.class).setup().get();
        TextView box = activity.findViewById(R.id.ed_search);
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        return activity;
    }

    @Test
    public void materialSearchOpensPictureMaterial() {
        final MaterialCenterSearchActivity activity = searchMaterials("洁面");
        final RecyclerView list = activity.findViewById(R.id.recycler_search_myteam);
        AppHarness.await("two materials", new AppHarness.Condition() {
            @Override
            public boolean met() {
                return rows(list) == 2;
            }
        });
        // Lays out the screen so the two rows exist as children before the first one is tapped.
        Core.layout(activity);
        list.getChildAt(0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePictureDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The picture screen receives the material's title in its "content" extra.
        assertEquals("洁面乳主图", next.getStringExtra("content"));
    }

    @Test
    public void materialSearchWithoutMatchShowsEmptyView() {
        final MaterialCenterSearchActivity activity = searchMaterials("不存在的素材");
        AppHarness.await("the empty view", new AppHarness.Condition() {
            @Override
            public boolean met() {
                // The screen is laid out on each poll because the empty view appears as a list row
                // only after layout; until then tv_title can be null.
                Core.layout(activity);
                TextView title = activity.findViewById(R.id.tv_title);
                return title != null && "暂时没有你搜索的内容".equals(title.getText().toString());
            }
        });
    }
}
