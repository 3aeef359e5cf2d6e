/*
 * Reads its url and display flags lazily from the arguments WebNavigator sets. initView applies
 * the flags to the title bar and loads the url into a WebView with JavaScript and DOM storage on.
 * The WebView client shows the progress bar while a page loads, and the chrome client feeds it the
 * percentage and copies the page title to the title bar. Back walks the WebView history first and
 * reaches the fragment stack only when that history is empty. The WebView is destroyed along with
 * the view.
 */
package com.dalnevia.teacher.ui.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.R
import com.dalnevia.teacher.ui.base.SupportFragment
import com.dalnevia.teacher.ui.widget.TitleBar

/**
 * A web page: loads the url of argument extra_web_url in a WebView; the title bar shows the page's
 * title. extra_web_show_back_icon false hides the back icon (a page that fills a tab container);
 * back goes back in the page history first.
 */
@Route(path = "/web/YuYaWebFragment")
class YuYaWebFragment : SupportFragment() {
    /**
     * Missing arguments give an empty url, and the two flags default to true whether the key or
     * the whole Bundle is absent.
     */
    private val mUrl by lazy { arguments?.getString(WebNavigator.EXTRA_WEB_URL) ?: "" }
    private val mShowBackIcon by lazy { arguments?.getBoolean(WebNavigator.EXTRA_WEB_SHOW_BACK_ICON, true) ?: true }
    private val mShowTitle by lazy { arguments?.getBoolean(WebNavigator.EXTRA_WEB_SHOW_TITLE, true) ?: true }

    override fun initRootContainer(): Any = R.layout.ui_fragment_web

    /**
     * Looked up from the current view, so it is null before the view exists and after it is gone.
     */
    override fun getTitleBar(): TitleBar? = view?.findViewById(R.id.mTitleBar)

    override fun supportSwipeBack() = mSwipeBackEnable

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(bundle: Bundle?, rootView: View) {
        super.initView(bundle, rootView)
        val titleBar = rootView.findViewById<TitleBar>(R.id.mTitleBar)!!
        titleBar.visibility = if (mShowTitle) View.VISIBLE else View.GONE
        // Clearing the toolbar's navigation icon removes only the back arrow; the title still
        // shows.
        if (!mShowBackIcon) titleBar.toolBar.navigationIcon = null
        val progressBar = rootView.findViewById<ProgressBar>(R.id.mProgressBar)!!
        val webView = rootView.findViewById<WebView>(R.id.mWebView)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar.visibility = View.GONE
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // newProgress runs from 0 to 100, which matches a ProgressBar's default maximum.
                progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                titleBar.setTitle(title)
            }
        }
        webView.loadUrl(mUrl)
    }

    override fun onBackPressedSupport(): Boolean {
        val webView = view?.findViewById<WebView>(R.id.mWebView)
        // Returning true consumes the back press, so the fragment stays while the page steps back.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onBackPressedSupport()
    }

    override fun onDestroyView() {
        // The WebView is destroyed before super, while it can still be reached through view.
        view?.findViewById<WebView>(R.id.mWebView)?.destroy()
        super.onDestroyView()
    }
}
