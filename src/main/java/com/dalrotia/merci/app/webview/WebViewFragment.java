/*
 * Shows a title above a web page. newInstance stores the title and URL as arguments, and
 * onCreateView reads them back to build a vertical layout with a text line over a full-size
 * WebView that loads the URL.
 */
package com.dalrotia.merci.app.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A web page inside the app: the title above the page loaded from the URL.
 */
public class WebViewFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreateView; if the two used different names, the
     * view would read null for the title and the URL.
     */
    static final String TITLE = "TITLE";
    static final String URL = "URL";

    public static WebViewFragment newInstance(String title, String url) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(URL, url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        title.setText(requireArguments().getString(TITLE));
        WebView webView = new WebView(requireContext());
        // A plain WebViewClient keeps followed links loading inside this view rather than handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString(URL));
        layout.addView(title);
        layout.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
