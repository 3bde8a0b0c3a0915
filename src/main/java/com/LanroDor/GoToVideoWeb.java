/*
 * Takes a serialized VideosMatchModel from the "video" extra and offers one button that hands its
 * video code to the system as a URL to view, then closes this screen. An interstitial is requested
 * in onCreate and shown as soon as it loads, without waiting for any user action. The back button
 * routes through onBackPressed, which also finishes the activity.
 */
package com.LanroDor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.LanroDor.models.VideosMatchModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GoToVideoWeb extends AppCompatActivity {
    /**
     * Starts as an empty model; onCreate replaces it with whatever the "video" extra holds.
     */
    VideosMatchModel video = new VideosMatchModel();
    private Button gourl;
    private ImageButton btnback;
    private InterstitialAd mInterstitialAd;
    private TextView urllink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_to_video_web);
        gourl = (Button) findViewById(R.id.gourl);
        btnback = (ImageButton) findViewById(R.id.btnback);


        try {
            Intent intent = getIntent();
            video = (VideosMatchModel) intent.getSerializableExtra("video");
        } catch (Exception e) {
        }


        gourl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the parsed URI lets the system choose the app that opens it,
                // and finish() keeps this screen from showing again on return.
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getVideo_code()));
                startActivity(urlIntent);
                finish();
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });


        // load intertitial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.videotchinterstitial));
        // The listener is attached before loadAd, so onAdLoaded for this request shows the ad
        // right away.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);


        /* END LOAD INTERRTITIAL */


    }

    private void goback() {
        onBackPressed();
    }

    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling.
        super.onBackPressed();
        finish();
    }
}
