/*
 * Feeds a RecyclerView from a list of MatchGame items. Each item's own view type chooses between a
 * match row and an ad row. getItemViewType reads that type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills only match rows: teams, scores, kick-off time, logos
 * and live state, plus a click that opens DetailsMatch with the item. Ad rows load their ad once,
 * when their holder is created, and bind leaves them untouched. The adapter shares the list with
 * the caller, because the constructor may insert into it and every later call reads it by
 * position.
 */
package com.LanroDor.adapters;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LanroDor.DetailsMatch;
import com.LanroDor.R;
import com.LanroDor.models.MatchGame;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Adapter for match rows. The row layout comes from each MatchGame's own view type: 0 is a match
 * row, and 1 and 2 are ad rows.
 */
public class MatchGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Looks up the match-row views once for each inflated row, so each bind reuses these
     * references instead of searching the view tree again.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        public TextView teama;
        public TextView teamb;
        public ImageView logoteama;
        public ImageView logoteamb;
        public TextView timematch;
        public View cview;
        public TextView ampm;
        public TextView livebadge;
        public TextView currentmin;
        public TextView score1;
        public TextView score2;
        public TextView separator;
        public TextView liveicon;

        public myViewHolder(View view) {
            super(view);

            teama = (TextView) view.findViewById(R.id.team_a);
            teamb = (TextView) view.findViewById(R.id.team_b);
            logoteama = (ImageView) view.findViewById(R.id.logoteam_a);
            logoteamb = (ImageView) view.findViewById(R.id.logoteam_b);
            timematch = (TextView) view.findViewById(R.id.time_match);
            cview = view.findViewById(R.id.cview);
            ampm = (TextView) view.findViewById(R.id.pmam);
            livebadge = (TextView) view.findViewById(R.id.livebadge);
            currentmin = (TextView) view.findViewById(R.id.currentmin);
            score1 = (TextView) view.findViewById(R.id.score1);
            score2 = (TextView) view.findViewById(R.id.score2);
            separator = (TextView) view.findViewById(R.id.separator);
            liveicon = (TextView) view.findViewById(R.id.liveicon);

        }
    }

    /**
     * The ad request is built and loaded in the constructor, so each inflated ad row loads one ad.
     * A recycled ad row keeps the ad it already has, because bind does nothing for view types 1
     * and 2.
     */
    public static class adsViewHolder extends RecyclerView.ViewHolder {

        View loading;
        LinearLayout adViewNewsNative;
        public AdView mAdViewNative;

        public adsViewHolder(View view) {
            super(view);

            mAdViewNative = (AdView) view.findViewById(R.id.adViewInList);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdViewNative.loadAd(adRequest);
        }
    }

    private int type = 0;
    /**
     * This is the caller's own list object, read by position in every adapter call, so a change
     * made to it from outside needs a matching RecyclerView notify call before the rows follow.
     */
    public ArrayList<MatchGame> mDataset;
    private Context context;

    /**
     * With type 1, a placeholder item with view type 2 goes into the caller's list at index 1, so
     * an ad row shows second. For example, 5 matches become 6 items with the ad at position 1. The
     * list must hold at least one item, otherwise add(1, ...) throws IndexOutOfBoundsException.
     */
    public MatchGameAdapter(ArrayList<MatchGame> myDataset, Context context, int type) {
        mDataset = myDataset;
        this.context = context;
        this.type = type;
        if (type == 1) {
            MatchGame object = new MatchGame();
            object.setViewType(2);
            myDataset.add(1, object);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // l inflatena li fiha la création di view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 1 and 2 share one ad layout and one holder class. Any other type falls through to
        // the final return, which gives null.
        switch (viewType) {
            case 0:
                View v0 = inflater.inflate(R.layout.row_match, parent, false);
                return new myViewHolder(v0);
            case 1:
            case 2:
                View v1 = inflater.inflate(R.layout.row_ads_match, parent, false);
                return new adsViewHolder(v1);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The whole bind is inside a try whose catch is empty. Any exception, such as a missing
        // font asset or a holder of the wrong class, stops filling the row at that point and
        // leaves the views showing what the recycled holder last had.
        try {

            MatchGame gridItem = mDataset.get(position);
            // This checks the item's raw view type. getItemViewType reports negative values as 0,
            // so such an item gets a match row, and this method then never fills it.
            final int viewType = gridItem.getViewType();
            // fix problem arabic
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/jff.ttf");
            if (viewType == 0) {
                if (holder != null) {

                    // The cast holds for view type 0, because onCreateViewHolder always builds a
                    // myViewHolder for that type.
                    final myViewHolder myViewHolder = (myViewHolder) holder;
                    ImageView logoteama = myViewHolder.logoteama;
                    ImageView logoteamb = myViewHolder.logoteamb;
                    TextView teama = myViewHolder.teama;
                    TextView teamb = myViewHolder.teamb;
                    TextView timematch = myViewHolder.timematch;
                    TextView ampm = myViewHolder.ampm;
                    TextView livebadge = myViewHolder.livebadge;
                    TextView currentmin = myViewHolder.currentmin;
                    TextView score1 = myViewHolder.score1;
                    TextView score2 = myViewHolder.score2;
                    TextView separator = myViewHolder.separator;
                    TextView liveicon = myViewHolder.liveicon;
                    View cview = myViewHolder.cview;

                    // live_stu picks the row state. 0 shows the scores and the summary badge and
                    // hides the time. 1 shows the kick-off time without scores. 2 shows the scores,
                    // the current minute and the blinking live icon. Other values change no
                    // visibility, so a recycled holder keeps its previous state.
                    if (gridItem.getLive_stu() == 0) { //menthour lik finit
                        livebadge.setText("شاهد الملخص");
                        livebadge.setVisibility(View.VISIBLE);
                        timematch.setVisibility(View.GONE);
                        ampm.setVisibility(View.GONE);
                        score1.setVisibility(View.VISIBLE);
                        score2.setVisibility(View.VISIBLE);
                        currentmin.setVisibility(View.GONE);
                        separator.setVisibility(View.VISIBLE);
                        liveicon.setVisibility(View.GONE);


                    } else if (gridItem.getLive_stu() == 1) { //ibetida
                        timematch.setVisibility(View.VISIBLE);
                        ampm.setVisibility(View.VISIBLE);
                        score1.setVisibility(View.GONE);
                        score2.setVisibility(View.GONE);
                        currentmin.setVisibility(View.GONE);
                        separator.setVisibility(View.GONE);
                        liveicon.setVisibility(View.GONE);
                        livebadge.setText(R.string.livebadge);

                        if (gridItem.getLive_islive() == 1) {
                            livebadge.setVisibility(View.VISIBLE);
                        } else {
                            livebadge.setVisibility(View.GONE);
                        }
                    } else if (gridItem.getLive_stu() == 2) { //janya
                        currentmin.setVisibility(View.VISIBLE);
                        timematch.setVisibility(View.GONE);
                        ampm.setVisibility(View.GONE);
                        score1.setVisibility(View.VISIBLE);
                        score2.setVisibility(View.VISIBLE);
                        separator.setVisibility(View.GONE);
                        livebadge.setText(R.string.livebadge);

                        if (gridItem.getLive_islive() == 1) {
                            livebadge.setVisibility(View.VISIBLE);
                        } else {
                            livebadge.setVisibility(View.GONE);
                        }
                        liveicon.setVisibility(View.VISIBLE);
                        manageBlinkEffect(liveicon);
                    }

                    //minute correntes
                    try {
                        // The minute gets an apostrophe suffix, so 67 shows as 67'. The text is
                        // set in every state but is visible only when live_stu is 2.
                        currentmin.setText(gridItem.getActual_minutes() + "'");
                    } catch (Exception e) {
                    }
                    //score
                    try {
                        // Prepending "" turns the score into a String whatever its type, so
                        // setText treats it as plain text.
                        score1.setText("" + gridItem.getLive_re1());
                    } catch (Exception e) {
                    }
                    try {
                        score2.setText("" + gridItem.getLive_re2());
                    } catch (Exception e) {
                    }

                    //name_team
                    try {
                        // Both team names use the asset font loaded above. That font is created
                        // again on every bind.
                        teama.setText(gridItem.getLive_team1());
                        teama.setTypeface(typeFace);
                        teamb.setText(gridItem.getLive_team2());
                        teamb.setTypeface(typeFace);
                    } catch (Exception e) {
                    }

                    //timematch
                    try {
                        // The shown hour is live_h minus 2 on a 24-hour clock, and minutes are padded
                        // to two digits: live_h 21 and live_m 5 show 19:05, live_h 1 shows 23.
                        int hu = (gridItem.getLive_h() + 22) % 24;
                        int mu = gridItem.getLive_m();
                        timematch.setText(hu + ":" + new DecimalFormat("00").format(mu));
                        Log.d("###", "onBindViewHolder: " + gridItem.getLive_m());
                    } catch (Exception e) {
                    }

                    //ampm
                    try {
                        // A trimmed "PM" gets the first label and any other value the second, but the
                        // two hours shifted back from 0-1 or 12-13 cross midnight or noon and swap
                        // them. A null value throws and is caught, leaving the old text.
                        boolean pm = gridItem.getLive_pam().trim().equals("PM");
                        ampm.setText(pm == (gridItem.getLive_h() % 12 >= 2) ? "م" : "ص");
                    } catch (Exception e) {
                    }

                    //photos
                    try {
                        Picasso.with(context).load(gridItem.getTeam_logo_a().replace("http://", "https://")).into(logoteama);
                    } catch (Exception e) {
                    }
                    try {
                        Picasso.with(context).load(gridItem.getTeam_logo_b().replace("http://", "https://")).into(logoteamb);
                    } catch (Exception e) {
                    }

                    // Each bind sets a new listener, which replaces the one from the holder's
                    // earlier item. A click therefore always opens DetailsMatch with the item now
                    // on screen, passed whole under the "match" extra.
                    cview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, DetailsMatch.class);
                            intent.putExtra("match", gridItem);
                            context.startActivity(intent);
                        }
                    });

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cycles the background white → green → white every 1500 ms, with no end. ArgbEvaluator
     * interpolates each colour channel separately; the default int evaluator would step the packed
     * values through unrelated colours. The icon keeps its animator in its tag, and a rebind
     * cancels the one an earlier bind started.
     */
    private void manageBlinkEffect(TextView liveicon) {

        // A tag that is not an ObjectAnimator is skipped, and that includes null on a view that
        // has never blinked. So the first blink on a view cancels nothing.
        if (liveicon.getTag() instanceof ObjectAnimator) {
            ((ObjectAnimator) liveicon.getTag()).cancel();
        }
        ObjectAnimator anim = ObjectAnimator.ofInt(liveicon, "backgroundColor", Color.WHITE, Color.GREEN, Color.WHITE);
        anim.setDuration(1500);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.start();
        liveicon.setTag(anim);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when mDataset is null, since size() then throws and the catch handles it.
        try {
            return mDataset.size();
        } catch (Exception e) {
            return 0;
        }
    }


    @Override
    public int getItemViewType(int position) {
        MatchGame object = mDataset.get(position);
        // Positive view types pass through unchanged. Zero and negative values are both reported
        // as 0, so they get the match layout.
        if (object.getViewType() > 0) {
            return object.getViewType();
        } else
            return 0;
    }
}
