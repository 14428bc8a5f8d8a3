/*
 * Hosts an in-app browser that watches a page's sub-resource requests for videos and lets the user
 * cast what it finds. Each non-main-frame GET goes through a Sniffer. Hits are stored in a shared
 * list, counted in a badge and shown in a dialog, and the list is reset whenever a new page
 * starts. A floating menu sends resume, pause and stop to the cast SDK. The toolbar shows the
 * connected receiver's name, and tapping the title opens the device list screen. Web lifecycle and
 * key events are forwarded to the web wrapper.
 */
package com.android.superli.iremote.ui.activity.dlna;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ViewUtil;
import com.android.superli.iremote.R;
import com.android.superli.iremote.ui.activity.dlna.sniff.SniffingVideo;
import com.android.superli.iremote.ui.view.floatmenu.AllAngleExpandableButton;
import com.android.superli.iremote.ui.view.floatmenu.FloatMenuItem;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.remote2.CastManager;
import ui.dialog.SniffDialog;
import menu.ButtonEventListener;
import sniffer.Sniffer;
import sniffer.VideoSniffer;

public class SniffActivity extends XActivity implements View.OnClickListener {

    protected AgentWeb agentWeb;
    private TextView sniffCountText;
    private FrameLayout webContainer;
    private Sniffer sniffer;
    /**
     * Written from the WebView's request thread and read on the UI thread by the badge and the
     * dialog, which is why a copy-on-write list is used.
     */
    private List<SniffingVideo> sniffedVideos = new CopyOnWriteArrayList<>();

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears results at each new page so the count and dialog reflect only the current
            // page.
            sniffedVideos.clear();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sniffCountText.setText("0");
                }
            });
        }

        @SuppressLint("SetTextI18n")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            try {
                String url = request.getUrl().toString();
                if (!request.isForMainFrame() && request.getMethod().equals("GET")) {
                    // The page's cookie for this URL is added to the request headers, so the
                    // sniffer receives the same cookies the page would send.
                    CookieManager cookieManager = CookieManager.getInstance();
                    Map<String, String> webHeaders = request.getRequestHeaders();
                    String cookie = cookieManager.getCookie(url);
                    if (cookie != null) {
                        webHeaders.put("Cookie", cookie);
                    }

                    SniffingVideo video = sniffer.sniff(url, webHeaders);
                    // A filtered result is recorded and counted, and the request is still loaded
                    // normally by the WebView.
                    if (video.isFiltered()) {
                        sniffedVideos.add(video);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sniffCountText.setText("" + sniffedVideos.size());
                            }
                        });
                        return super.shouldInterceptRequest(view, request);
                    }

                    // When the sniffer reports no URL, the request is left to the WebView as well.
                    if (video.isUrlMissing()) {
                        return super.shouldInterceptRequest(view, request);
                    }

                    if (video.hasSniffResult()) {
                        VideoSniffer.SniffResult r = video.getSniffResult();
                        // The sniffer's fetched response is served to the WebView in place of the
                        // default load. The MIME type drops everything after "; ", e.g.
                        // "video/mp4; charset=UTF-8" becomes "video/mp4".
                        return new WebResourceResponse(video.getContentType().split("; ")[0], r.getEncoding(), r.getStatusCode(),
                                r.getReasonPhrase(), r.getResponseHeaders(), r.getBody());
                    }
                }
            } catch (Throwable e) {
                // Any exception thrown while sniffing is logged, and the request falls back to
                // default loading below.
                e.printStackTrace();
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with certificate errors are not loaded: the handler is cancelled rather than
            // told to proceed.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.dlna_activity_sniff;
    }

    @Override
    public void bindUI(View rootView) {
        ViewUtil.setOnClickListener(findViewById(R.id.title), this);

        sniffer = new Sniffer();

        webContainer = findViewById(R.id.baidu_web);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready().go("https://www.baidu.com/");

        ViewUtil.setOnClickListener(findViewById(R.id.win_right), this);
        ViewUtil.setOnClickListener(findViewById(R.id.win_left), this);
        ViewUtil.setOnClickListener(findViewById(R.id.iv_refresh), this);
        ViewUtil.setOnClickListener(findViewById(R.id.image_sniff), this);
        sniffCountText = (TextView) findViewById(R.id.sniff_count);
        AllAngleExpandableButton button = (AllAngleExpandableButton) findViewById(R.id.button_expandable);
        final List<FloatMenuItem> buttonDatas = new ArrayList<>();
        int[] drawable = {R.drawable.ic_cast_white_24dp, R.drawable.paly, R.drawable.pause,R.drawable.stop};
        int[] color = {R.color.menu_call, R.color.menu_remove, R.color.menu_send, R.color.menu_en};
        // Builds four items, with cast, play, pause and stop icons, each paired with the
        // background colour at the same array index.
        for (int i = 0; i < 4; i++) {
            FloatMenuItem button_item = null;
            if (i == 0) {
                button_item = FloatMenuItem.create(this, drawable[i], 15);
            } else {
                button_item = FloatMenuItem.create(this, drawable[i], 0);
            }
            button_item.setBackgroundColorRes(this, color[i]);
            buttonDatas.add(button_item);
        }
        button.setButtonItems(buttonDatas);
        button.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onExpand() {

            }

            @Override
            public void onButtonClicked(int index) {
                // Index 0, the cast item, has no action here; 1, 2 and 3 resume, pause and stop
                // playback on the receiver through the cast SDK.
                if (index == 1) {
                    LelinkSourceSDK.getInstance().resume();
                } else if (index == 2) {
                    LelinkSourceSDK.getInstance().pause();
                } else if (index == 3) {
                    LelinkSourceSDK.getInstance().stopPlay();
                }
            }

            @Override
            public void onCollapse() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.win_left) {//左箭头
            // Back and forward move through WebView history only when an entry exists in that
            // direction, so taps at either end do nothing.
            if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                agentWeb.back();
            }
        } else if (id == R.id.iv_refresh) {//刷新操作
            agentWeb.getWebCreator().getWebView().reload();
        } else if (id == R.id.win_right) {//右箭头
            if (agentWeb.getWebCreator().getWebView().canGoForward()) {
                agentWeb.getWebCreator().getWebView().goForward();
            }
        } else if (id == R.id.image_sniff) {
            // The dialog is given the videos sniffed on the current page.
            new SniffDialog(this).showVideos(sniffedVideos).show();
        } else if (id == R.id.title) {
            ActivityStarter.from(this).setTargetClass(DlnasActivity.class).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the web wrapper tear down its WebView once the activity is destroyed.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web wrapper sees keys first; only keys it does not consume reach the default
        // activity handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause, and in onResume it is resumed
        // before super.onResume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // The toolbar is refreshed on every resume so that a receiver connected on another screen
        // shows its name; with none connected, a placeholder string is shown.
        LelinkServiceInfo info = CastManager.getInstance().getServiceInfo();
        if (info == null) {
            setToolbarTitle(getString(R.string.the_cast_phone_is_empty));
        } else {
            setToolbarTitle(info.getName() + "");
        }
    }

    @Override
    public void initData() {
    }
}
