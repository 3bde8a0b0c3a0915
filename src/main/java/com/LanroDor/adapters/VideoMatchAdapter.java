/*
 * Binds a match's videos to a RecyclerView. getItemViewType returns 1 for items whose typeview is
 * 1 and 0 otherwise, and onCreateViewHolder inflates the ad row or the video row to match.
 * onBindViewHolder fills only video rows: a title in an asset font, a Picasso image, and a click
 * that opens GoToVideoWeb with the item. Ad rows keep their layout as inflated.
 */
package com.LanroDor.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanroDor.GoToVideoWeb;
import com.LanroDor.R;
import com.LanroDor.models.VideosMatchModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for the videos of a match. The row layout comes from each item's typeview: 1 is an ad
 * row, anything else a video row.
 */
public class VideoMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the three views of row_video. cview is the clickable area.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        public View cview;
        public ImageView videoimage;
        public TextView videotitle;

        public myViewHolder(View view) {
            super(view);

            cview = view.findViewById(R.id.cview);
            videoimage = (ImageView) view.findViewById(R.id.video_image);
            videotitle = (TextView) view.findViewById(R.id.video_title);
        }
    }

    private int type = 0;
    /**
     * Kept by reference, so the caller's later changes show once it notifies the adapter.
     */
    public ArrayList<VideosMatchModel> mDataset;
    private Context context;

    public VideoMatchAdapter(ArrayList<VideosMatchModel> myDataset, Context context, int type) {
        mDataset = myDataset;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the value from getItemViewType: 1 for an ad item.
        if (viewType == 1) {
            View v1 = inflater.inflate(R.layout.row_ads_match, parent, false);
            // the same ad row as the match list
            return new MatchGameAdapter.adsViewHolder(v1);
        }
        View v0 = inflater.inflate(R.layout.row_video, parent, false);
        return new myViewHolder(v0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        try {

            // Any exception while binding, including an out-of-range position, is dropped, and the
            // row is left as it was.
            final VideosMatchModel gridItem = mDataset.get(position);
            // Ad items (typeview 1) get nothing bound here.
            if (gridItem.getTypeview() != 1) {

                // The cast is consistent with onCreateViewHolder, which makes a myViewHolder for
                // every type other than 1.
                myViewHolder myViewHolder = (myViewHolder) holder;
                // fix problem arabic
                Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/jff.ttf");

                // The typeface is created from the app's assets on every bind of a video row.
                try {
                    myViewHolder.videotitle.setText(gridItem.getVideo_title());
                    myViewHolder.videotitle.setTypeface(typeFace);
                } catch (Exception e) {
                }

                try {
                    // The image URL is loaded into the row by Picasso, and any exception from that
                    // call is dropped.
                    Picasso.with(context).load(gridItem.getVideo_image()).into(myViewHolder.videoimage);
                } catch (Exception e) {
                }

                // gridItem is final and captured here, so a click opens the item bound at that
                // moment even after the row is reused.
                myViewHolder.cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, GoToVideoWeb.class);
                        // The whole VideosMatchModel goes to GoToVideoWeb as the "video" extra.
                        intent.putExtra("video", gridItem);
                        context.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null dataset makes size() throw, and that is reported as 0 rows.
     */
    @Override
    public int getItemCount() {
        try {
            return mDataset.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, typeview 1 gives 1 and typeview 0 or 2 gives 0, which selects the row
        // layout.
        if (mDataset.get(position).getTypeview() == 1) {
            return 1;
        }
        return 0;
    }
}
