/*
 * Shows one news item. onCreate fills the title and image from intent extras at once, then
 * loadingTask fetches the full News on a background thread and fills the source, time, HTML body,
 * comment list and related list on the UI thread. The shared `news` field set by that task is
 * passed to the comment popup, and CacheAddComment appends to its comment list, which is the same
 * list the comment adapter shows. Back and home either reopen MainActivity or finish, depending on
 * the "Notif" extra, and each path shows one of two interstitials loaded in advance. Sharing
 * reuses msgshare built in onCreate, and onDestroy deletes the app cache directory recursively.
 */
package com.LanroDor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LanroDor.adapters.CommentAdapter;
import com.LanroDor.adapters.NewsAdapter;
import com.LanroDor.data.DAO;
import com.LanroDor.models.Comment;
import com.LanroDor.models.News;
import com.LanroDor.pops.showpopcomment;
import com.LanroDor.tools.AnalyticsApplication;
import com.LanroDor.tools.Tools;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class DetailsActivity extends AppCompatActivity {
    private ImageView detailimage;
    private ImageView imagesource;

    private TextView titreview;
    private TextView sourcename;
    private TextView agoarticle;
    private WebView description;

    private View loading;

    private String titre;
    private String msgshare;
    /**
     * Read from the "id" extra and used as the key for News.getNews, comment posting, the share
     * text and SZShare, where it must parse as an int.
     */
    private String id;
    private String photo;
    private String link;
    /**
     * Null until loadingTask's background step succeeds; showpopcomment passes this same reference
     * to the popup, so opening it before loading ends hands over null.
     */
    public News news;
    private Context thisContext;
    /**
     * Holds the "Notif" extra, or "ko" when that extra is absent; back and home reopen
     * MainActivity only when it equals "ok".
     */
    private String fromNotif = "ko";
    /**
     * True whenever a "Notif" extra was present, whatever its value.
     */
    private boolean isFromNotif =false;

    Button gosite;
    Tracker t;
    private AdView mAdView;
    private AdView mAdView2;
    private AdView mAdViewbottom;
    // interstitial global
    private InterstitialAd mInterstitialAd;
    //interstitial retourner a la liste
    private InterstitialAd mInterstitialAd2;
    private InterstitialAd mInterstitialAd3;

    //for comment
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the news has loaded; CacheAddComment treats that null as the signal to
     * skip.
     */
    public CommentAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Same list object as news.getComments(), so a comment added to that list becomes visible
     * through the adapter.
     */
    private ArrayList<Comment> myDataset;
    private EditText CommentText;
    private LinearLayout blocksend;

    //for releated
    private RecyclerView releatedRecyclerView;
    public NewsAdapter rmAdapter;
    private RecyclerView.LayoutManager rmLayoutManager;
    private ArrayList<News> releatedmyDataset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        thisContext = this;
        loading = findViewById(R.id.loading);
        CommentText = (EditText) findViewById(R.id.comment);
        blocksend = (LinearLayout) findViewById(R.id.blocksend);

        detailimage = (ImageView) findViewById(R.id.detailimage);
        imagesource = (ImageView) findViewById(R.id.imagesource);
        titreview = (TextView) findViewById(R.id.titreview);
        sourcename = (TextView) findViewById(R.id.sourcename);
        agoarticle = (TextView) findViewById(R.id.ago);
        description = (WebView) findViewById(R.id.desc);
        gosite = (Button) findViewById(R.id.gosite);

        // An empty stored user means nobody is signed in, so the text box is hidden and the send
        // block, whose click opens the comment popup, is shown instead; otherwise the reverse.
        if(Tools.getuser(thisContext).isEmpty()){
            CommentText.setVisibility(View.GONE);
            blocksend.setVisibility(View.VISIBLE);
        }else{
            CommentText.setVisibility(View.VISIBLE);
            blocksend.setVisibility(View.GONE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar2);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        // All four extras are assigned first; a missing title or photo leaves it null, so isEmpty
        // throws and the catch skips the rest of this early fill, which loadingTask repeats later
        // anyway.
        try {
            id = intent.getStringExtra("id");
            titre = intent.getStringExtra("titre");
            photo = intent.getStringExtra("photo");
            link = intent.getStringExtra("link");
            if (!titre.isEmpty())
                titreview.setText(titre);
            if (!photo.isEmpty())
                Picasso.with(getApplicationContext()).load(photo).resize(0, 250).into(detailimage);

        } catch (Exception e) {
        }

        blocksend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopcomment();
            }
        });

        gosite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Loadpage with the article link, id and title rather than an external
                // browser.
                Intent intent = new Intent(thisContext, Loadpage.class);
                intent.putExtra("link", link);
                intent.putExtra("id", id);
                intent.putExtra("titre", titre);
                thisContext.startActivity(intent);
            }
        });

        fromNotif = intent.getStringExtra("Notif");
        if (fromNotif == null) {
            fromNotif = "ko";
            isFromNotif =false;
        }else {
            isFromNotif =true;
        }


        t = ((AnalyticsApplication) getApplication())
                .getTracker(AnalyticsApplication.TrackerName.APP_TRACKER);
        t.setScreenName(titre);
        t.send(new HitBuilders.AppViewBuilder().build());

        // Share text is the title, a newline, and a fixed share address whose query value is the
        // id, so an id of "42" gives a text ending in "?id=42".
        msgshare = titre + " \n" + " http://news.example/share/sportnewsar/index.php?id=" + id;




        // Started only after id has been read and all target views looked up, since the task reads
        // id on its worker thread and writes those views afterwards.
        new loadingTask().execute();


        //interstitiel global
        mInterstitialAd = new InterstitialAd(this);
        // Both interstitials are requested here so they may be ready by the time the user leaves;
        // the display methods show them only if loading has finished.
        mInterstitialAd.setAdUnitId(getString(R.string.my_iintertitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // interstitiel deux
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId(getString(R.string.my_iintertitial2));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd2.loadAd(adRequest2);

        mAdView = (AdView) findViewById(R.id.adViewBannerTop);
        // Both banners start hidden and are shown by their listeners only once an ad has loaded,
        // so no empty slot appears.
        mAdView.setVisibility(View.GONE);
        mAdView2 = (AdView) findViewById(R.id.adViewBannerBottom);
        mAdView2.setVisibility(View.GONE);


        AdRequest adRequest3 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest3);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        //admob bottom
        AdRequest adReques2FOR = new AdRequest.Builder().build();
        mAdView2.loadAd(adReques2FOR);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView2.setVisibility(View.VISIBLE);
            }
        });

        // This third banner has no listener, so its visibility stays as the layout sets it.
        mAdViewbottom = (AdView) findViewById(R.id.adView);
        AdRequest adRequest_1 = new AdRequest.Builder().build();
        mAdViewbottom.loadAd(adRequest_1);

    }


    private void showpopcomment() {
        showpopcomment pop = new showpopcomment();
        pop.news = this.news;
        pop.show(getFragmentManager(), "");
    }

    public void displayInterstitial() {
        // When the ad has not finished loading, this does nothing and the navigation that called
        // it goes ahead without an ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void displayInterstitial2() {
        if (mInterstitialAd2.isLoaded()) {
            mInterstitialAd2.show();
        }
    }

    public void AddComment(View view) {
        // Text and user are read here on the UI thread, before the worker starts, because views
        // must only be touched from the UI thread.
        final String comment = CommentText.getText().toString();
        final String user = Tools.getuser(thisContext);
        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    // The local copy is added only after addComment returns; if the post throws,
                    // CacheAddComment is skipped and the error is dropped.
                    Comment.addComment(comment, user, id, thisContext);
                    CacheAddComment(comment, user);
                } catch (Exception e1) {
                }
            }
        };
        th.start();
        // Cleared at once, without waiting for the background post to finish.
        CommentText.setText("");
        try {
            // getCurrentFocus can be null when no view has focus; the catch covers that, and the
            // field is then made non-focusable.
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            CommentText.setFocusable(false);
        } catch (Exception e) {

        }

    }


    public void CacheAddComment(final String text, final String username) {
        // Called from AddComment's worker thread, so the list change and adapter notification are
        // moved onto the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // Before the news has loaded, or when it failed to, there is no list to add to.
                if (mAdapter == null) {
                    return;
                }
                Comment comment = new Comment();
                comment.setComment(text);
                // A fixed label is used as the time of a comment made just now, instead of a
                // server-supplied value.
                comment.setAgo("الان");
                comment.setName(username);
                news.getComments().add(comment);

                // Clearing the recycled view pool before notifying makes every row bind from fresh
                // view holders rather than reused ones.
                mRecyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menudetail, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // CLEAR_TOP brings an existing MainActivity in the task to the front and removes the
            // activities above it, this one included; the interstitial is shown after that
            // navigation starts.
            if (fromNotif.equals("ok")){
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                displayInterstitial();
            }else{
                finish();
                displayInterstitial2();
            }
            return true;

        } else if (item.getItemId() == R.id.whatsapp) {
            SZWhatsapp(null);
            return true;
        } else if (item.getItemId() == R.id.fbshare) {
            SZfacebook(null);
            return true;

        } else if (item.getItemId() == R.id.shareapp) {
            // Same chooser as SZShare, but without the DAO.partagerNews call.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            sendIntent.putExtra(Intent.EXTRA_TEXT, msgshare);
            startActivity(Intent.createChooser(sendIntent, "شارك الخبر"));
            return true;
        }
        // resize webview text
        else if (item.getItemId() == R.id.fontsizePlus) {
            // After a text-size change, control falls through to the superclass call below instead
            // of returning true.
            textBigger();
        }
        // resize webview text
        else if (item.getItemId() == R.id.fontsizeMoins) {
            textSmaller();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Same branching as the toolbar home button, followed by the default back handling.
        if (fromNotif.equals("ok")){
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            displayInterstitial();
        }else{
            finish();
            displayInterstitial2();
        }
        super.onBackPressed();
    }


    public void SZShare(View view) {
        // Records the share through DAO before the chooser opens; an id that is not numeric throws
        // NumberFormatException there, and the chooser never opens.
        DAO.partagerNews(Integer.parseInt(id));
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, msgshare);
        startActivity(Intent.createChooser(sendIntent, "شارك الخبر"));
    }


    public void SZWhatsapp(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Setting the package restricts delivery to that one app; if it is not installed,
        // startActivity throws ActivityNotFoundException, which is caught and shown as a toast.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, msgshare);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "ليس لديك واتساب في هاتفك ", Toast.LENGTH_SHORT).show();
        }
    }


    public void SZfacebook(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msgshare);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.facebook.katana");
        try {
            // Catches any Exception here, not only ActivityNotFoundException, and shows the same
            // kind of toast.
            startActivity(sendIntent);
        }catch(Exception e){
            Toast.makeText(this,"ليس لديك فيسبوك في هاتفك ",Toast.LENGTH_SHORT).show();
        }
    }


    public void textSmaller() {
        WebSettings settings = description.getSettings();
        // Decrease the text zoom by 10 percent.
        settings.setTextZoom(settings.getTextZoom() - 10);
    }

    public void textBigger() {
        WebSettings settings = description.getSettings();
        // Increase the text zoom by 10 percent.
        settings.setTextZoom(settings.getTextZoom() + 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Runs on every destroy, so the whole cache directory, image cache included, is wiped
            // each time this screen closes.
            trimCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any failure while deleting is swallowed, so onDestroy never sees it.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first: children are deleted before their parent, because File.delete fails on a
     * non-empty directory; the first failure returns false and leaves the remaining entries in
     * place. The cache directory itself is deleted last.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the WebView so the page's work, such as scripts and
        // timers, pauses and resumes with the screen.
        description.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        description.onPause();
    }


    private class loadingTask extends AsyncTask<String, Integer, String> {
        /**
         * Set on the worker thread and read in onPostExecute; AsyncTask makes the write visible to
         * the UI thread by then.
         */
        boolean error = false;

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                // Assigns the shared field from the worker thread; views are filled from it only
                // in onPostExecute.
                news = News.getNews(id, thisContext);
            } catch (Exception e) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            try {
                if (error) {
                    // On failure, MainActivity is opened without finishing this activity, and the
                    // loading view stays visible.
                    goliste();
                } else {
                    // Each field sits in its own try, so a missing title, source or time does not
                    // stop the rest of the fill.
                    try {
                        titreview.setText(news.getTitle());
                    } catch (Exception e) {
                    }
                    try {
                        sourcename.setText(news.getSource().getName());
                    } catch (Exception e) {
                    }
                    try {
                        agoarticle.setText(news.getTemps());
                    } catch (Exception e) {
                    }
                    // This check is outside the inner try; if it throws, the outer catch skips the
                    // comment and related lists, and the loading view stays visible.
                    if (!news.getImage().isEmpty()) {
                        try {
                            Picasso.with(getApplicationContext()).load(news.getImage()).resize(0, 250).into(detailimage);
                        } catch (Exception e) {
                        }
                    }
                    try {
                        Picasso.with(thisContext).load(news.getSource().getLogo()).into(imagesource);
                    } catch (Exception e) {
                    }
                    try {
                        description.getSettings().setJavaScriptEnabled(true);
                        // A null base URL loads the HTML string as a page with no real origin;
                        // JavaScript is enabled first so scripts in the body can run.
                        description.loadDataWithBaseURL(null, news.getText(), "text/html", "UTF-8", null);
                    } catch (Exception e) {
                    }
                    // Not wrapped in its own try, so a failure here goes to the outer catch; once
                    // mAdapter is set, CacheAddComment starts adding local comments.
                    mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_comment);
                    myDataset = news.getComments();
                    // A staggered grid with a single vertical column behaves as a plain vertical
                    // list.
                    mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                    mRecyclerView.setLayoutManager(mLayoutManager);
                    mAdapter = new CommentAdapter(myDataset, thisContext);
                    mRecyclerView.setAdapter(mAdapter);

                    try {
                        releatedRecyclerView = (RecyclerView) findViewById(R.id.recyclerviewListreleated);
                        releatedmyDataset = news.getRelated();
                        rmLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                        releatedRecyclerView.setLayoutManager(rmLayoutManager);
                        rmAdapter = new NewsAdapter(releatedmyDataset, thisContext, 1);
                        releatedRecyclerView.setAdapter(rmAdapter);
                    } catch (Exception e) {
                    }


                    // The loading view is hidden only at the end of the success path; the error
                    // path and any caught exception leave it shown.
                    loading.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }
        }
    }


    private void goliste() {
        // Opens MainActivity; any failure to start it is swallowed and this screen stays open.
        Intent intent = null;
        try {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } catch (Exception e) {

        }
    }


}
