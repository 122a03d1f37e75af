/*
 * Builds the account tab: a toolbar, total-asset and earnings figures, a clickable marquee, and a
 * four-page view pager of account lists. onResume reads the login token. With a token,
 * onTokenChanged asks the shared TotalAssetModel and this fragment's EarnModel to load, and
 * onResume also asks ActivityContentModel for marquee content. Each model reports back through
 * update, which tells the sources apart by identity and fills the matching views; total-asset
 * results are also passed on to the visible pager page. Without a token an alert offers login, and
 * an empty token clears the figures.
 */
package com.lannolor.hrdapp.business.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.business.my.model.EarnModel;
import com.lannolor.hrdapp.business.my.model.ActivityContentModel;
import com.lannolor.hrdapp.business.my.model.bean.ActivityContent;
import com.lannolor.hrdapp.business.my.model.bean.TotalAsset;
import com.lannolor.hrdapp.business.my.model.bean.UserEarn;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;
import com.lannolor.hrdapp.common.adapter.MyViewPagerFragmentAdapter;
import com.lannolor.hrdapp.common.adapter.ViewPageFragmentAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.fragment.BaseViewPagerFragment;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;
import com.lannolor.hrdapp.common.view.MarqueeTextView;

import java.util.Observable;
import java.util.Observer;

/**
 * 我
 *
 */
public class MyFragment extends BaseViewPagerFragment implements Toolbar.OnMenuItemClickListener, TotalAssetModel.TokenListener, Observer {

    private Toolbar toolbar;
    /**
     * These three figures are filled by update from TotalAssetModel and EarnModel results, and
     * cleared by onTokenChanged when the token is empty.
     */
    private TextView totalAssetText;
    private TextView todayEarnText;
    private TextView totalEarnText;

    private MarqueeTextView marqueeText;
    private View marqueeLayout;
    /**
     * Created in onCreateView; onResume requests content from it only when a token exists.
     */
    private ActivityContentModel activityModel = null;

    private EarnModel earnModel;

    private View rootView = null;

    @Override
    protected void onViewsBound() {
        // With four pages, a limit of 3 keeps every other page alive, so all four page fragments
        // stay in memory once created and can receive forwarded updates.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void bindAdapter(ViewPageFragmentAdapter adapter) {
        // Titles are read by index below, so the order of tabList must match the order of the
        // addPage calls: page 0 is MyAvailFragment and page 3 is MyTreasureFragment.
        String[] tabList = {ResourceUtils.getString(R.string.tag_my_avail), ResourceUtils.getString(R.string.tag_my_unavail)
                , ResourceUtils.getString(R.string.tag_my_project), ResourceUtils.getString(R.string.tag_my_treasure)};
        adapter.addPage(tabList[0], "Avail", R.drawable.tab_my_avail_selector, MyAvailFragment.class, null);
        adapter.addPage(tabList[1], "Unavail", R.drawable.tab_my_unavail_selector, MyUnavailFragment.class, null);
        adapter.addPage(tabList[2], "Project", R.drawable.tab_my_project_selector, MyProjectFragment.class, null);
        adapter.addPage(tabList[3], "Treasure", R.drawable.tab_my_treasure_selector, MyTreasureFragment.class, null);
    }

    @Override
    public void onTokenChanged(String token) {
        // An empty token means no login. The header views are cleared and the visible page gets
        // update(null, null). The list pages here treat that as an update from no model and answer
        // with onDataLoaded(null, false, false).
        if (StringUtils.isEmpty(token)) {
            toolbar.setTitle("");
            totalAssetText.setText("");
            todayEarnText.setText("");
            totalEarnText.setText("");
            // The cast requires the current page to implement Observer; MyUnavailFragment,
            // MyProjectFragment and MyTreasureFragment do.
            Observer fragment = (Observer) ((ViewPageFragmentAdapter) viewPager.getAdapter()).getFragmentAt(viewPager.getCurrentItem());
            fragment.update(null, null);
        } else {
            // Results come back through update, which fills the total asset, the user name in the
            // title and the two earnings views.
            TotalAssetModel.getInstance().requestTotalAsset();
            earnModel.getEarn(EarnModel.QUERY_TOTAL);
        }
    }

    @Override
    protected ViewPageFragmentAdapter createAdapter() {
        return new MyViewPagerFragmentAdapter(getChildFragmentManager(), tabStrip, viewPager);
    }

    @Override
    public void initView(View view) {
        // nothing to do
    }

    @Override
    public void initData() {
        // nothing to do
    }

    @Override
    public void onClick(View v) {
        // nothing to do
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The view references found here are kept in fields for update
        // and onTokenChanged.
        rootView = inflater.inflate(R.layout.fragment_my, null);

        totalAssetText = (TextView) rootView.findViewById(R.id.tv_totalAvl);
        todayEarnText = (TextView) rootView.findViewById(R.id.tv_today);
        totalEarnText = (TextView) rootView.findViewById(R.id.tv_sum);
        marqueeText = (MarqueeTextView) rootView.findViewById(R.id.marquee_activity);
        marqueeLayout = rootView.findViewById(R.id.layout_marquee);

        marqueeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the link URL that update stores from the activity content; an empty
                // URL makes the click do nothing.
                String url = (String) v.getTag();
                if (!StringUtils.isEmpty(url)) {
                    H5Helper.loadUrl(getContext(), url);
                }
            }
        });

        // load activity content to show marquee
        activityModel = new ActivityContentModel();
        // Registered here, but content is requested only in onResume once a token is known. The
        // marquee is made visible only when update receives non-null content.
        activityModel.addObserver(this);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.user);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "2.0.0", Toast.LENGTH_LONG).show();
            }
        });
        toolbar.inflateMenu(R.menu.menu_my);
        // Menu clicks go to onMenuItemClick, which handles only the settings item.
        toolbar.setOnMenuItemClickListener(this);

        // TotalAssetModel is a shared singleton, so this registration is undone in onDestroy;
        // EarnModel is a new instance owned by this fragment.
        TotalAssetModel.getInstance().addObserver(this);
        earnModel = new EarnModel();
        earnModel.addObserver(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true only for the settings item, which opens the settings URL through H5Helper;
        // any other item is reported as not handled.
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.my_settings:
                H5Helper.loadUrl(getContext(), ApiConfig.setting());
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The singleton outlives this fragment, so both the token listener and the observer
        // registration are removed here.
        TotalAssetModel.getInstance().removeListener(this);
        TotalAssetModel.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        // Called with nulls only to read the current token. The form that takes a context and a
        // listener is used by the dialog's confirm button.
        String token = TotalAssetModel.getInstance().obtainToken(null, null);
        if (StringUtils.isEmpty(token)) {
            // The confirm button passes this fragment to obtainToken as the TokenListener. The
            // other button opens HomeActivity on the invest tab.
            DialogUtils.showAlert(getContext(),
                    ResourceUtils.getString(R.string.alert_title),
                    "请先登录",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TotalAssetModel.getInstance().obtainToken(getContext(), MyFragment.this);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), HomeActivity.class);
                            intent.putExtra(HomeActivity.PARAM_TAB, HomeActivity.TAB_INVEST);
                            startActivity(intent);
                        }
                    });
        } else {
            // While a token exists, each resume reloads the figures and requests marquee content.
            onTokenChanged(token);
            activityModel.requestActivityContent();
        }
        super.onResume();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Sources are matched by identity, so only the singleton TotalAssetModel, this fragment's
        // earnModel and activityModel are handled; any other observable is ignored.
        if (observable == TotalAssetModel.getInstance()) {
            // Forwarded before parsing, so the visible page receives the raw data and parses it
            // itself with parseTotalAsset.
            Observer fragment = (Observer) ((ViewPageFragmentAdapter) viewPager.getAdapter()).getFragmentAt(viewPager.getCurrentItem());
            fragment.update(observable, data);
            TotalAsset asset = TotalAssetModel.getInstance().parseTotalAsset(data);
            totalAssetText.setText(AmountUtils.formatAmount(asset.getAssetTotal()));
            toolbar.setTitle(asset.getUserName());
        } else if (observable == earnModel) {
            UserEarn earn = earnModel.fetchUserEarn(data);
            todayEarnText.setText(AmountUtils.formatAmount(earn.getTodayEarn()));
            totalEarnText.setText(AmountUtils.formatAmount(earn.getTotalEarn()));
        } else if (observable == activityModel) {
            ActivityContent content = activityModel.parseActivityContent(data);
            // A null result leaves the marquee's text, tag and visibility as they were.
            if (content != null) {
                marqueeText.setText(content.getText());
                marqueeLayout.setTag(content.getLinkUrl());
                marqueeLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
