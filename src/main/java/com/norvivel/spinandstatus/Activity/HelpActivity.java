/*
 * Shows a hosted help page in a WebView, with a progress dialog until the page finishes loading.
 * The WebViewClient keeps link taps inside the view and closes the progress dialog when a page
 * finishes. On a load error it shows an alert with the error description. The back image returns
 * to the previous screen.
 */
package com.norvivel.spinandstatus.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.norvivel.spinandstatus.R;

public class HelpActivity extends AppCompatActivity {

    ImageView backImage;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        webView=findViewById(R.id.webview);
        backImage=findViewById(R.id.imgBack);
        webView.getSettings().setJavaScriptEnabled(true);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // ProgressDialog.show creates and displays the dialog in one step, so it is visible before
        // loading starts.
        final ProgressDialog progressDialog = ProgressDialog.show(this,"How to Earn ?","Loading...");
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps navigation in this
                // screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Because of the isShowing check, later page finishes, for example after an
                // in-view link, do nothing here.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            // The single alert built above is given the new error text and shown again on each
            // error.
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { return; }
                });
                alertDialog.show();
            }
        });
        webView.loadUrl("https://sites.google.com/view/example/home");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpActivity.super.onBackPressed();
            }
        });
    }
}
