/*
 * Main tabbed screen. onCreate checks the network: with none, an alert finishes the activity;
 * otherwise it loads web domains into ApiConfig. It then builds one tab per AppTab, loads the
 * login URL through H5Helper and starts a version check whose result arrives in update. The back
 * key is offered first to registered H5Helper.Check listeners, then needs a second press within
 * one second to exit. An accepted update runs DownloadThread with ApkDownloader, which reports
 * back through this activity's listener methods and, once done, opens the package installer and
 * finishes.
 */
package com.lannolor.hrdapp.business.home.controller;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import android.view.Gravity;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.home.view.AppTab;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.base.BaseActivity;
import com.lannolor.hrdapp.common.model.CheckAppVersionModel;
import com.lannolor.hrdapp.common.model.WebDomainModel;
import com.lannolor.hrdapp.common.model.bean.CheckAppVersion;
import com.lannolor.hrdapp.common.model.bean.WebDomain;
import com.lannolor.hrdapp.common.utils.ApkDownloader;
import com.lannolor.hrdapp.common.utils.DeviceUtils;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.FileUtil;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.SPUtil;
import com.lannolor.hrdapp.common.utils.StringUtils;
import com.lannolor.hrdapp.common.widget.MyFragmentTabHost;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements
        View.OnTouchListener, ApkDownloader.DownloadListener, Observer {

    public static final String PARAM_TAB = "tab";
    public static final String PARAM_IS_FIRST = "isFirst";

    /**
     * These static fields are set when the class is initialized, so ResourceUtils must be able to
     * resolve strings by then.
     */
    public static final String TAB_INVEST = ResourceUtils
            .getString(R.string.main_tab_name_invest);
    public static final String TAB_EXPLORE = ResourceUtils
            .getString(R.string.main_tab_name_explore);
    public static final String TAB_ME = ResourceUtils
            .getString(R.string.main_tab_name_me);

    /**
     * Checked in the order they were added; the first one that returns true consumes the back
     * press.
     */
    private ArrayList<H5Helper.Check> backListeners = new ArrayList<>();


    public MyFragmentTabHost mTabHost;

    private CheckAppVersionModel versionChecker;

    /**
     * 上次按下返回键的时间
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // With no network the domain load is skipped, but the tabs, login page and version check
        // below still run.
        if (!DeviceUtils.isNetworkAvailable()) {
            DialogUtils.showAlert(this, ResourceUtils.getString(R.string.alert_title),
                    "请检查网络", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, null);
        } else {
            final WebDomainModel webDomainModel = new WebDomainModel();
            webDomainModel.addObserver(new Observer() {

                @Override
                public void update(Observable observable, Object data) {
                    WebDomain webDomain = webDomainModel.parseWebDomain(data);
                    // ApiConfig domains are replaced only when the response code matches this
                    // literal; otherwise they stay as they were.
                    if (webDomain != null && "00000000".equals(webDomain.getRespCode())) {
                        ApiConfig.domainProject = webDomain.getP2b();
                        ApiConfig.domainTreasure = webDomain.getMonthly();
                    }
                }
            });
            // The observer is added before loading starts so the result cannot arrive with no one
            // listening.
            webDomainModel.loadWebDomain();
        }

        initTabs();

        H5Helper.loadUrl(this, ApiConfig.login(), true);

        versionChecker = new CheckAppVersionModel();
        versionChecker.addObserver(this);
        // The result is delivered to update below, which this activity registered for on the line
        // above.
        versionChecker.loadCheckAppVersion();

        // Shown only when the launching intent sets PARAM_IS_FIRST; both buttons just close the
        // dialog.
        if (getIntent().getBooleanExtra(PARAM_IS_FIRST, false)) {
            DialogUtils
                    .showAlert(this,
                            "“示例应用”想给您发送推送通知",
                            "“通知”可能包括提醒、声音和图标标记。这些可以在“设置”中配置",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            }, "不允许",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            }, "好", Gravity.LEFT);
        }
    }

    private void initTabs() {
        mTabHost = (MyFragmentTabHost) findViewById(R.id.app_tab);
        // setup must run before any addTab call.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.invest_content);

        for (AppTab tab : AppTab.values()) {
            TabHost.TabSpec mTabSpec = mTabHost.newTabSpec(
                    this.getString(tab.getResName()));
            View mTabView = LayoutInflater.from(this.getApplicationContext()).inflate(
                    R.layout.tab_indicator, null);
            TextView tvTitle = (TextView) mTabView.findViewById(R.id.tab_title);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(tab.getResIcon()), null, null);
            tvTitle.setText(this.getString(tab.getResName()));
            mTabSpec.setIndicator(mTabView);
            // The placeholder view is never shown; the tab's real content is the fragment class
            // given to addTab.
            mTabSpec.setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    return new View(HomeActivity.this);
                }
            });
            mTabHost.addTab(mTabSpec, tab.getClz(), null);
            // Tabs are added in enum order, so the widget child index equals tab.ordinal().
            mTabHost.getTabWidget().getChildAt(tab.ordinal()).setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String strTab = intent.getStringExtra(PARAM_TAB);
        if (!StringUtils.isEmpty(strTab)) {
            // Clicking the tab indicator switches tabs the same way a user tap does.
            int index = AppTab.getTagIndex(strTab);
            mTabHost.getTabWidget().getChildAt(index).performClick();
        }
    }

    /**
     * 派发返回键消费事件。需要后退优先返回监听设置
     */
    private boolean dispatchBackToListeners() {
        // Stops at the first listener whose check returns true; returns false if none does or the
        // list is empty.
        for (H5Helper.Check l : backListeners) {
            try {
                if (l.check())
                    return true;
            } catch (Exception e) {
                // 单个监听出错时继续派发给下一个
            }
        }
        return false;
    }

    /**
     * 添加返回键监听
     */
    public void addBackListener(H5Helper.Check l) {
        backListeners.add(l);
    }

    /**
     * 删除返回键监听
     */
    public void removeBackListener(H5Helper.Check l) {
        backListeners.remove(l);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 派发让H5返回
            if (dispatchBackToListeners()) {

            } else {
                long time = System.currentTimeMillis();
                // Example: a press at 5000 ms with last 0 shows the toast and records 5000; a
                // press at 5600 is within 1000 ms and passes to super, which closes the screen.
                if (time - lastBackPressTime > 1000) { // 两次时间间隔超过1秒
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = time;
                } else {
                    return super.onKeyUp(keyCode, event);
                }
            }
            // Consuming the event here stops default back handling after the toast or after a
            // listener handled it.
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Shared by startDownload, the download thread and the progress callback; null until a
     * download starts.
     */
    private ProgressDialog downloadDialog = null; // 下载进度框

    void startDownload(final CheckAppVersion latest) {
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setTitle("正在下载");
        downloadDialog.setMessage("请稍候...");
        downloadDialog.setProgress(0);
        // Any type other than 1, including 2, leaves the dialog cancelable.
        downloadDialog.setCancelable(latest.getLatestRom().getType() != 1); // 强制更新时不允许取消
        downloadDialog.show();

        DownloadThread downloadThread = new DownloadThread(latest.getLatestRom()
                .getDownloadUrl(), apkFileName);
        downloadThread.start();
    }

    /**
     * 下载线程
     */
    public class DownloadThread extends Thread {

        private String downloadUrl = "";
        private String savePath = "";

        public DownloadThread(String downloadUrl, String savePath) {
            this.downloadUrl = downloadUrl;
            this.savePath = savePath;
        }

        @Override
        public void run() {
            int ret = -1;
            try {
                // Clears any file left at the save path before the new download writes there.
                FileUtil.deleteFile(savePath);

                ApkDownloader downloader = new ApkDownloader();
                downloader.setListener(HomeActivity.this);
                // The download blocks this worker thread. A nonzero result dismisses the dialog
                // without calling onError; 0 leaves it open here.
                ret = downloader.download(downloadUrl, "", savePath);
                if (ret != 0) {
                    downloadDialog.dismiss();
                }
            } catch (Exception e) {
                // A thrown exception dismisses the dialog and reports its message through onError,
                // which posts a toast to the UI thread.
                downloadDialog.dismiss();
                onError(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDownloaded(String fileName) {
        // Opens the finished file with the APK mime type so the system installer handles it, then
        // closes this screen.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(fileName)),
                "application/vnd.android.package-archive");
        startActivity(intent);

        finish();
    }

    @Override
    public void onProgress(int progress) {
        // Guards against progress arriving when no download dialog has been made.
        if (downloadDialog != null) {
            downloadDialog.setProgress(progress);
        }
    }

    @Override
    public void onError(final String msg) {
        // the download reports from its own thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HomeActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 升级安装包的保存文件名
     */
    private static String apkFileName = "hrd.apk";

    @Override
    public void update(Observable observable, Object data) {
        // Reacts only to the version checker; other observables are ignored.
        if (observable == versionChecker) {
            final CheckAppVersion latestRom = versionChecker.parseCheckAppVersion(data);
            // Nothing is shown unless the parsed result, its latest-version entry and a non-empty
            // download URL are all present.
            if (latestRom != null && latestRom.getLatestRom() != null
                    && !StringUtils.isEmpty(latestRom.getLatestRom().getDownloadUrl())) {
                boolean isNotice = false; // 当用户选择忽略的时候是否提醒
                // Stamped before serializing so the JSON saved when the user picks ignore carries
                // this time.
                latestRom.initTimestamp(); // 用户选择忽略的时间
                final String jsonVersion = JSON.toJSONString(latestRom);
                DialogInterface.OnClickListener onIgnore = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The version is stored only when the ignore button is pressed.
                        SPUtil.set(HomeActivity.this, SPUtil.KEY_VERSION, jsonVersion);
                    }
                };
                // Only type 2 gets the ignore button and the check against an earlier ignore of
                // the same version.
                if (latestRom.getLatestRom().getType() == 2) {
                    isNotice = true;
                    String sversion = SPUtil.get(HomeActivity.this, SPUtil.KEY_VERSION);
                    try {
                        // A missing stored value, null fields or a bad date all throw and are
                        // caught, so the dialog is shown.
                        CheckAppVersion lastRom = JSON.parseObject(sversion, CheckAppVersion.class);
                        if (lastRom.getLatestRom().getVersion().equals(latestRom.getLatestRom().getVersion())) {
                            Date lastDate = new SimpleDateFormat("yyyy-MM-dd").parse(lastRom.getTimestamp());
                            Date currentDate = new Date();
                            // The stored date is parsed at day resolution and whole days are
                            // counted. With an interval of 3, an ignore 3 days and 5 hours ago
                            // gives 3, which is at most 3, so no dialog; a day later gives 4 and
                            // it shows again.
                            if ((currentDate.getTime() - lastDate.getTime()) / (1000 * 60 * 60 * 24) <= lastRom.getLatestRom().getNoticeInterval()) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 只有可忽略的更新才有忽略按钮
                DialogUtils
                        .showAlert(this,
                                "版本更新",
                                latestRom.getLatestRom().getDesp(),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The download button starts the download with the full
                                        // version info so startDownload can read its type and URL.
                                        startDownload(latestRom);
                                    }
                                }, "下载", isNotice ? onIgnore : null, isNotice ? latestRom
                                        .getLatestRom().getNoticeInterval()
                                        + "天后提醒" : null, Gravity.LEFT);
            }
        }
    }

}
