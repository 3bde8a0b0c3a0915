/*
 * Binds a list of Butteurs items into a RecyclerView that uses one row layout. onCreateViewHolder
 * inflates row_butteur_dep into a myViewHolder, which looks up the seven row views once.
 * onBindViewHolder then copies one item's name, team, order, goals, scored and missed penalties,
 * and image into those views. The bind is wrapped in nested try blocks, so an exception while
 * filling the row is caught here and never reaches the RecyclerView.
 */
package com.LanroDor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LanroDor.R;
import com.LanroDor.models.Butteurs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ButteursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Public, so callers can read or replace the list; getItemCount and onBindViewHolder read it
     * on every call, so a change shows once the adapter is notified.
     */
    public ArrayList<Butteurs> mDataset;
    private int type = 0;

    public ButteursAdapter(ArrayList<Butteurs> myDataset, Context context, int type) {
        this.mDataset = myDataset;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Every position gets this one layout, which matches getItemViewType always returning 0.
        v = inflater.inflate(R.layout.row_butteur_dep, parent, false);
        return new myViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        try
        {
            // Read before anything else, so a position past the end of mDataset throws here; the
            // outer catch then leaves the row showing whatever it held before.
            final Butteurs gridItem = mDataset.get(position);
            // Loaded from the app's assets on every bind and applied only to the name and team
            // views below.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/jff.ttf");

            if (holder == null)
                return;

            myViewHolder viewholder = (myViewHolder) holder;
            final ImageView imageplayer = viewholder.imageplayer;
            final TextView idorder = viewholder.idorder;
            final TextView nameplayer = viewholder.nameplayer;
            final TextView teamname = viewholder.teamname;
            final TextView goals = viewholder.goals;
            final TextView scorred = viewholder.scorred;
            final TextView missed = viewholder.missed;

            // Each view is filled in its own try, so an exception on one field does not stop the
            // remaining fields from being set.
            try
            {
                nameplayer.setText(gridItem.getName());
                nameplayer.setTypeface(font);

            }
            catch (Exception e)
            {

            }

            try
            {
                teamname.setText(gridItem.getTeam_name());
                teamname.setTypeface(font);
            }
            catch (Exception e)
            {

            }

            try
            {
                // Concatenating with "" always gives setText a String; a bare int would go to
                // setText(int), which treats the number as a string resource id. The numeric
                // fields below follow the same pattern.
                idorder.setText(""+gridItem.getIdorder());
            }
            catch (Exception e)
            {

            }


            try
            {
                goals.setText(""+gridItem.getGoals());

            }
            catch (Exception e)
            {

            }

            try
            {
                scorred.setText(""+gridItem.getScored_penalty());

            }
            catch (Exception e)
            {

            }


            try
            {
                missed.setText(""+gridItem.getMissed_penalty());

            }
            catch (Exception e)
            {

            }

            try
            {
                // An empty or null image URL falls back to the bundled cr7 drawable.
                if (TextUtils.isEmpty(gridItem.getPlayer_image()))
                {
                    imageplayer.setImageResource(R.drawable.cr7);

                }
                else
                {
                    Picasso.with(context)
                            .load(gridItem.getPlayer_image().replaceFirst("^http://","https://"))
                            .into(imageplayer);

                }

            }
            catch (Exception e)
            {
                // Any exception from the image step is printed, and the image view keeps what it
                // showed before.
                try
                {
                    e.printStackTrace();

                }
                catch (Exception d)
                {

                }

            }

        }
        
        catch (Exception e)
        {
            
        }

    }

    @Override
    public int getItemCount() {

        try
        {
            // If mDataset is null, size() throws and the adapter reports zero rows instead.
            return mDataset.size();

        }
        catch (Exception e)
        {
            return 0;

        }


    }

    @Override
    public int getItemViewType(int position) {

        return 0;

    }

    /**
     * Each instance builds a new AdRequest and starts loading an ad into the adViewInList AdView
     * as soon as the holder is constructed.
     */
    public static class adsViewHolder extends RecyclerView.ViewHolder {
        public AdView mAdViewNative;
        LinearLayout adViewNewsNative;
        View loading;
        public adsViewHolder(View v) {
            super(v);
            mAdViewNative = (AdView) v.findViewById(R.id.adViewInList);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdViewNative.loadAd(adRequest);

        }


    }



    /**
     * Looks up the seven row views once per inflated row, so binding does not search the layout
     * again.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageplayer;
        public TextView idorder,nameplayer,teamname,goals,scorred,missed;

        public myViewHolder(View v) {
            super(v);
            imageplayer = (ImageView)v.findViewById(R.id.imageplayer);
            idorder = (TextView)v.findViewById(R.id.idorder);
            nameplayer = (TextView)v.findViewById(R.id.nameplayer);
            teamname = (TextView)v.findViewById(R.id.teamname);
            goals= (TextView)v.findViewById(R.id.goals);
            scorred= (TextView)v.findViewById(R.id.scorred);
            missed= (TextView)v.findViewById(R.id.missed);

        }


    }


}
