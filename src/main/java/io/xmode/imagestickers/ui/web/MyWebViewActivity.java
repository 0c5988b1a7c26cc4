/*
 * Shows one screen whose WebView loads the URL from the tos_url string resource. onCreate inflates
 * the layout first because showTOSWebview looks up the WebView by id.
 */
package io.xmode.imagestickers.ui.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import io.xmode.imagestickers.R;

public class MyWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        showTOSWebview();
    }

    //to show the Terms of Service page
    private void showTOSWebview(){
        WebView myWeb = findViewById(R.id.id_webview);
        myWeb.setWebViewClient(new MyWebViewClient());
        // Wide viewport together with overview mode opens the page zoomed out to the screen width,
        // and the built-in controls let the user zoom in.
        myWeb.getSettings().setUseWideViewPort(true);
        myWeb.getSettings().setLoadWithOverviewMode(true);
        myWeb.getSettings().setBuiltInZoomControls(true);
        myWeb.loadUrl(getString(R.string.tos_url));
    }
}
