/*
 * Shows the events of a match as a RecyclerView of rows, each drawn on one of two sides of a
 * single row layout. Every item gets the same layout and view type 0. onBindViewHolder reads the
 * item's team to show one side and hide the other. It then fills that side's text and minute, and
 * picks the event icon and an optional caption from the item's type. Team values other than 1 and
 * 2 change nothing, so a recycled row keeps whatever it showed before.
 */
package com.LanroDor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanroDor.R;
import com.LanroDor.models.Timeline;

import java.util.ArrayList;

public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the views for both sides of the row. Bind makes one side visible and hides the other,
     * based on the item's team.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout team1;
        public RelativeLayout team2;
        public TextView player1;
        public TextView player2;
        public TextView time1;
        public TextView time2;
        public ImageButton action1;
        public ImageButton action2;
        public TextView description1;
        public TextView description2;

        public myViewHolder(View view) {
            super(view);

            team1 = (RelativeLayout) view.findViewById(R.id.team1);
            team2 = (RelativeLayout) view.findViewById(R.id.team2);
            player1 = (TextView) view.findViewById(R.id.player1);
            player2 = (TextView) view.findViewById(R.id.player2);
            time1 = (TextView) view.findViewById(R.id.time1);
            time2 = (TextView) view.findViewById(R.id.time2);
            action1 = (ImageButton) view.findViewById(R.id.action1);
            action2 = (ImageButton) view.findViewById(R.id.action2);
            description1 = (TextView) view.findViewById(R.id.description1);
            description2 = (TextView) view.findViewById(R.id.description2);

        }
    }

    private int type = 0;
    public ArrayList<Timeline> mDataset;
    private Context context;

    /**
     * Keeps the caller's list by reference and does not change it. Rows are read from it by
     * position.
     */
    public TimelineAdapter(ArrayList<Timeline> myDataset, Context context, int type) {
        mDataset = myDataset;
        this.context = context;
        this.type = type;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // l inflatena li fiha la création di view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is not read here, because every item uses the one timeline layout.
        View v = inflater.inflate(R.layout.row_timeline, parent, false);
        return new myViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The bind is inside a try whose catch is empty. An exception, such as a missing font
        // asset, stops it at that point and leaves the recycled row as it was.
        try {

            Timeline gridItem = mDataset.get(position);
            // fix problem arabic
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/jff.ttf");

            if (holder != null) {

                final myViewHolder myViewHolder = (myViewHolder) holder;
                RelativeLayout team1 = myViewHolder.team1;
                RelativeLayout team2 = myViewHolder.team2;
                TextView player1 = myViewHolder.player1;
                TextView player2 = myViewHolder.player2;
                TextView time1 = myViewHolder.time1;
                TextView time2 = myViewHolder.time2;
                TextView description1 = myViewHolder.description1;
                TextView description2 = myViewHolder.description2;
                ImageButton action1 = myViewHolder.action1;
                ImageButton action2 = myViewHolder.action2;

                // Team 1 uses the first side's views and hides the second side's container. Its
                // icon goes on action1 and its caption on description1.
                if (gridItem.getTeam() == 1) {
                    team1.setVisibility(View.VISIBLE);
                    team2.setVisibility(View.GONE);

                    try {
                        player1.setText(gridItem.getTextetimeline());
                        player1.setTypeface(typeFace);
                    } catch (Exception e) {
                    }
                    try {
                        // The minute gets an apostrophe suffix, so 34 shows as 34'.
                        time1.setText(gridItem.getTime() + "'");
                    } catch (Exception e) {
                    }
                    // getType maps to an icon: 1 and 2 use ic_goal, 3 and 5 use ic_goalhome, 6
                    // uses ic_ycart and 7 uses ic_rcart. Types 1, 2, 3 and 5 also show a fixed
                    // description under team1 and hide team2's; other types show none. Any other
                    // type sets no icon.
                    try {
                        // Hiding description1 before the type checks means types with no caption,
                        // such as 6 and 7, never show a caption left over from a previous item in
                        // this recycled row.
                        description1.setVisibility(View.GONE);
                        if (gridItem.getType() == 1) {
                            myViewHolder.action1.setBackgroundResource(R.drawable.ic_goal);
                            description1.setVisibility(View.VISIBLE);
                            description2.setVisibility(View.GONE);
                            description1.setText("هدف");
                            description1.setTypeface(typeFace);
                        } else if (gridItem.getType() == 6) {
                            myViewHolder.action1.setBackgroundResource(R.drawable.ic_ycart);
                        } else if (gridItem.getType() == 7) {
                            myViewHolder.action1.setBackgroundResource(R.drawable.ic_rcart);
                        } else if (gridItem.getType() == 3) {
                            myViewHolder.action1.setBackgroundResource(R.drawable.ic_goalhome);
                            description1.setVisibility(View.VISIBLE);
                            description2.setVisibility(View.GONE);
                            description1.setText("هدف في مرماه");
                            description1.setTypeface(typeFace);
                        } else if (gridItem.getType() == 2) {
                            myViewHolder.action1.setBackgroundResource(R.drawable.ic_goal);
                            description1.setVisibility(View.VISIBLE);
                            description2.setVisibility(View.GONE);
                            description1.setText("ضربة جزاء ناجحة");
                            description1.setTypeface(typeFace);
                        } else if (gridItem.getType() == 5) {
                            myViewHolder.action1.setBackgroundResource(R.drawable.ic_goalhome);
                            description1.setVisibility(View.VISIBLE);
                            description2.setVisibility(View.GONE);
                            description1.setText("ضربة جزاء ضائعة");
                            description1.setTypeface(typeFace);
                        }
                    } catch (Exception e) {
                    }

                }
                // This is a separate if, not an else, yet the two tests cannot both match. For
                // team 2 the second side is shown and the first side's container is hidden.
                if (gridItem.getTeam() == 2) {
                    team1.setVisibility(View.GONE);
                    team2.setVisibility(View.VISIBLE);

                    try {
                        player2.setText(gridItem.getTextetimeline());
                        player2.setTypeface(typeFace);

                    } catch (Exception e) {
                    }
                    try {
                        // The minute is shown as 34' for a time of 34, just as on the first side.
                        time2.setText(gridItem.getTime() + "'");
                    } catch (Exception e) {
                    }
                    // Uses the same type-to-icon and caption mapping as the team 1 side, but on
                    // action2 and description2, and each caption also hides description1. This
                    // block has no try of its own, so an exception here ends the bind through the
                    // outer catch.
                    description2.setVisibility(View.GONE);
                    if (gridItem.getType() == 1) {
                        myViewHolder.action2.setBackgroundResource(R.drawable.ic_goal);
                        description2.setVisibility(View.VISIBLE);
                        description1.setVisibility(View.GONE);
                        description2.setText("هدف");
                        description2.setTypeface(typeFace);
                    } else if (gridItem.getType() == 6) {
                        myViewHolder.action2.setBackgroundResource(R.drawable.ic_ycart);
                    } else if (gridItem.getType() == 7) {
                        myViewHolder.action2.setBackgroundResource(R.drawable.ic_rcart);
                    } else if (gridItem.getType() == 3) {
                        myViewHolder.action2.setBackgroundResource(R.drawable.ic_goalhome);
                        description2.setVisibility(View.VISIBLE);
                        description1.setVisibility(View.GONE);
                        description2.setText("هدف في مرماه");
                        description2.setTypeface(typeFace);
                    } else if (gridItem.getType() == 2) {
                        myViewHolder.action2.setBackgroundResource(R.drawable.ic_goal);
                        description2.setVisibility(View.VISIBLE);
                        description1.setVisibility(View.GONE);
                        description2.setText("ضربة جزاء ناجحة");
                        description2.setTypeface(typeFace);

                    } else if (gridItem.getType() == 5) {
                        myViewHolder.action2.setBackgroundResource(R.drawable.ic_goalhome);
                        description2.setVisibility(View.VISIBLE);
                        description1.setVisibility(View.GONE);
                        description2.setText("ضربة جزاء ضائعة");
                        description2.setTypeface(typeFace);
                    }

                }

            }
        } catch (Exception e) {
        }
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
        // Always 0, which matches the single layout that onCreateViewHolder inflates.
        return 0;
    }
}
