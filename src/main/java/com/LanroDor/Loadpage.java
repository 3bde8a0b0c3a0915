/*
 * Displays a web page inside the app. onCreate reads the "link" and "titre" extras, shows titre in
 * the toolbar and loads link into the WebView; the up arrow closes the screen.
 */
package com.LanroDor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the original article page (extra "link") inside the app, titled with extra "titre".
 */
public class Loadpage extends AppCompatActivity {

    /**
     * Set once in onCreate and read only there.
     */
    private WebView webview;
    private String link;
    private String titre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadpage);

        Intent intent = getIntent();
        link = intent.getStringExtra("link");
        titre = intent.getStringExtra("titre");

        Toolbar toolbar = (Toolbar) findViewById(R.id.page_toolbar);
        toolbar.setTitle(titre);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        webview = (WebView) findViewById(R.id.webview);
        // Links followed in the page open in this WebView, not in a browser.
        webview.setWebViewClient(new WebViewClient());
        try {
            // Any exception from loading the link is dropped, and the activity stays open.
            webview.loadUrl(link);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
