/*
 * Checks the investable project list on a stubbed server. Each test resets the server stub, builds
 * the list screen and waits until the adapter holds the expected number of rows. The last row is
 * always a footer whose text shows whether more pages remain. The first test also covers taps that
 * open the detail screen and a refresh that picks up a newly added project. The second covers
 * loading a second page and reloading from the state layout.
 */
package com.lannolor.hrdapp.business.home;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.controller.InvestProjectActivity;
import com.lannolor.hrdapp.business.home.fragment.ProjectFragment;
import com.lannolor.hrdapp.business.home.model.bean.Project;
import com.lannolor.hrdapp.business.invest.project.controller.ProjectActivity;
import com.lannolor.hrdapp.common.view.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {

    @Test
    public void projectsLoadRefreshAndOpenTheirDetail() {
        // AppRun.reset hands back the server stub, so the test can edit its data before and after
        // the screen loads.
        ServerReplacement server = AppRun.reset();
        InvestProjectActivity activity = Robolectric.buildActivity(InvestProjectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // four projects and the footer
        AppRun.waitUntil(() -> list.getAdapter().getCount() == 5);
        // Four projects fit on one page, so the footer already reports that everything is loaded.
        assertEquals("已全部加载", ((TextView) list.getAdapter().getView(4, null, list)).getText().toString());

        // Position 2 is the third project, id 103; the clicked view is not needed, so null is
        // passed.
        list.performItemClick(null, 2, 2);
        Intent detail = AppRun.nextStarted(activity);
        assertEquals(ProjectActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.base() + "/p2b/project/detail.html?id=103", detail.getStringExtra("url"));
        // The rate extra is the yearly rate scaled to the term: 11.0 × 3 / 12 = 2.75 for a
        // three-month project, compared with a small tolerance because it is a double.
        assertEquals(11.0 * 3 / 12, detail.getDoubleExtra("rate", 0), 1e-9);

        // The invest button inside a row opens the same detail screen as a row tap, here for the
        // second project, id 102.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_invest).performClick();
        assertEquals(server.base() + "/p2b/project/detail.html?id=102", AppRun.nextStarted(activity).getStringExtra("url"));

        // This project is added to the stub only after the first load, so it can appear only
        // through the refresh below.
        server.data().getJSONArray("projects").add(JSONObject.parseObject("{\"id\":105,\"kind\":\"bid\",\"name\":\"收租宝 6月期\","
                + "\"cbcode\":\"SZB-006\",\"rate\":\"12.0\",\"allowtime\":\"6\",\"allowtimetype\":1,\"amount\":\"1000.00\","
                + "\"canInvest\":\"1000.00\",\"schedual\":0,\"status\":1,\"minInvestAmount\":\"100.00\"}"));
        ProjectFragment fragment = (ProjectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.project_fragment);
        fragment.onRefresh();
        // Five projects plus the footer.
        AppRun.waitUntil(() -> list.getAdapter().getCount() == 6);
    }

    @Test
    public void moreThanAPageLoadsTheNextOneAtTheFooter() {
        ServerReplacement server = AppRun.reset();
        // fourteen projects: 一钱通, 新手标 and ten bids on page 1, two bids on page 2
        for (int i = 0; i < 10; i++) {
            // The third project is cloned and given a fresh id (200 to 209), so every project
            // still has its own id when pages are compared later.
            JSONObject copy = (JSONObject) server.data().getJSONArray("projects").getJSONObject(2).clone();
            server.data().getJSONArray("projects").add(copy.fluentPut("id", 200 + i));
        }
        InvestProjectActivity activity = Robolectric.buildActivity(InvestProjectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        EmptyLayout loading = (EmptyLayout) activity.findViewById(R.id.error_layout);
        // Thirteen rows are the twelve first-page projects plus the footer, and by then the
        // loading layout is hidden.
        AppRun.waitUntil(() -> list.getAdapter().getCount() == 13);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("上拉加载更多", ((TextView) list.getAdapter().getView(12, null, list)).getText().toString());

        ProjectFragment fragment = (ProjectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.project_fragment);
        list.setSelection(12);
        // Let the list lay itself out at the footer before the scroll callback reads its position.
        AppRun.settle();
        // An idle scroll state with the footer in view starts the next page, and the footer
        // switches to its loading text at once.
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("加载中...", ((TextView) list.getAdapter().getView(12, null, list)).getText().toString());
        AppRun.waitUntil(() -> list.getAdapter().getCount() == 15);
        assertEquals("已全部加载", ((TextView) list.getAdapter().getView(14, null, list)).getText().toString());
        // The latest list request asked for page 2.
        assertEquals(2, server.lastRequests.get("getP2bProjectList").getIntValue("currentPage"));
        Set<Integer> ids = new HashSet<>();
        StringBuilder headers = new StringBuilder();
        for (int i = 0; i < 14; i++) {
            ids.add(((Project) list.getAdapter().getItem(i)).getId());
            View row = list.getAdapter().getView(i, null, list);
            // A row shows its title bar only when it starts a new group, so only rows 0, 1 and 2
            // add to the string.
            if (row.findViewById(R.id.layout_title).getVisibility() == View.VISIBLE) {
                headers.append(i).append(((TextView) row.findViewById(R.id.tv_title)).getText()).append(' ');
            }
        }
        // Fourteen distinct ids mean the second page added two projects without repeating any from
        // the first.
        assertEquals(14, ids.size());
        assertEquals("0优企通 1新手标 2收租保 ", headers.toString());

        // a tap on the state layout shows it loading and loads the first page again
        loading.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        AppRun.waitUntil(() -> loading.getVisibility() == View.GONE && list.getAdapter().getCount() == 13);
        // The reload asked for page 1 again rather than continuing from page 2.
        assertEquals(1, server.lastRequests.get("getP2bProjectList").getIntValue("currentPage"));
    }
}
