/*
 * Full-screen web page viewer: initData reads the page title and address from the bundle,
 * initViews sets up the header and the WebView, attaches its clients and starts loading, and
 * onDestroy tears the WebView down. Page events drive the UI: the WebView is hidden while a page
 * starts and shown when it finishes, the progress bar tracks load progress, and the page's own
 * title fills the header only when no title was supplied. Both the back key and the back button go
 * through closeActivity.
 */
package com.belvalor.sports.club.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

/**
 * @Function Browser
 */
public class BrowserActivity extends BaseActivity {

    @Bind(R.id.left_button)
    ImageButton mBtnBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.wb)
    WebView mWb;
    @Bind(R.id.progress)
    ProgressBar mProgressBar;

    private String url;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_borwser;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both keys default to an empty string, so a missing title lets onReceivedTitle show the
        // page's title, and a missing address passes an empty string to loadUrl.
        title = savedInstanceState.getString("browserTitle", "");
        url = savedInstanceState.getString("browserUrl", "");
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 0x1e);
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(clickListener);
        mWb.getSettings().setJavaScriptEnabled(true);
        mWb.getSettings().setSupportZoom(true);
        mWb.setScrollContainer(false);
        mWb.setScrollbarFadingEnabled(false);
        mWb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Returning true consumes every long-press, so the WebView's default long-press handling
        // does not run.
        mWb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWb.loadUrl(url);
        mWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                // Hiding the view keeps a half-rendered page off screen until onPageFinished makes
                // it visible again.
                mWb.setVisibility(View.INVISIBLE);
                super.onPageStarted(view, url, facIcon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 在webview中显示加载好的页面
                mWb.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
        });

        mWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is removed from the layout, and any lower value shows it again if
                // it was hidden, so a later navigation displays progress again; values 30, 100, 20
                // show, hide, then show the bar.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The field is reached through BrowserActivity.this because the parameter shadows
                // it, so a supplied title always takes precedence over the page's title.
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(BrowserActivity.this.title)) {
                    mTvTitle.setText(title);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        mWb.clearCache(true);
        mWb.clearHistory();
        ((ViewGroup) mWb.getParent()).removeView(mWb);
        mWb.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is always consumed and routed to closeActivity rather than stepping back through
        // the WebView's history; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 控件点击监听
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                default:
                    break;
            }
        }
    };
}
