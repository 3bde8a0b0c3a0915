/*
 * Displays a standings table that mixes two kinds of row. Team rows show order, played, win, draw,
 * loss, for, against, goal difference, points and a logo. Group header rows show a group number.
 * getItemViewType takes each item's own view type, onCreateViewHolder inflates row_classement or
 * row_groupe to match, and onBindViewHolder switches on the same item field to fill the matching
 * holder. Each team field is set in its own try, and the whole bind is wrapped so that an
 * exception is printed rather than thrown.
 */
package com.LanroDor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanroDor.R;
import com.LanroDor.models.Classement;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ClassementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    public ArrayList<Classement> mDataset;
    private int type = 0;

    public ClassementAdapter(ArrayList<Classement> myDataset, Context context, int type) {
        this.mDataset = myDataset;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 0 becomes a team row and type 1 a group header; any other type gets null here.
        switch (viewType) {

            case 0: {
                v = inflater.inflate(R.layout.row_classement, parent, false);
                return new myViewHolder(v);
            }

            case 1: {
                v = inflater.inflate(R.layout.row_groupe, parent, false);
                return new groupeViewHolder(v);
            }

            default: {
                return null;
            }

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        try
        {
            final Classement gridItem = mDataset.get(position);
            // Loaded from assets on every bind and used only for the team name.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/jff.ttf");

            // The switch reads the item's view type directly. The casts below hold because
            // getItemViewType gave this holder the same type for 0 and 1.
            switch (gridItem.getViewType()) {

                case 0: {

                    if (holder == null)
                        return;

                    myViewHolder viewholder = (myViewHolder) holder;
                    final ImageView imageteam = viewholder.imageteam;
                    final TextView idorder = viewholder.idorder;
                    final TextView nameteam = viewholder.nameteam;
                    final TextView play = viewholder.play;
                    final TextView win = viewholder.win;
                    final TextView draw = viewholder.draw;
                    final TextView lose = viewholder.lose;
                    final TextView dep_for = viewholder.dep_for;
                    final TextView against = viewholder.against;
                    final TextView goals_diff = viewholder.goals_diff;
                    final TextView point = viewholder.point;

                    try
                    {
                        // Prefixing "" yields a String, so the number shows as text instead of
                        // going to setText(int) as a string resource id. Every numeric field below
                        // follows the same pattern.
                        idorder.setText(""+gridItem.getIdorder());
                    }
                    catch (Exception e)
                    {

                    }

                    // Each field sits in its own try, so one failing view does not block the rest
                    // of the row.
                    try
                    {
                        nameteam.setText(gridItem.getTeam_name());
                        nameteam.setTypeface(font);

                    }
                    catch (Exception e)
                    {

                    }

                    try
                    {
                        play.setText(""+gridItem.getPlay());
                    }
                    catch (Exception e)
                    {

                    }


                    try
                    {
                        win.setText(""+gridItem.getWin());

                    }
                    catch (Exception e)
                    {

                    }

                    try
                    {
                        draw.setText(""+gridItem.getDraw());

                    }
                    catch (Exception e)
                    {

                    }

                    try
                    {
                        lose.setText(""+gridItem.getLose());

                    }
                    catch (Exception e)
                    {

                    }

                    try
                    {
                        dep_for.setText(""+gridItem.getDep_for());

                    }
                    catch (Exception e)
                    {

                    }

                    try
                    {
                        against.setText(""+gridItem.getAgainst());

                    }
                    catch (Exception e)
                    {

                    }

                    try
                    {
                        goals_diff.setText("" + gridItem.getGoals_diff());

                    }
                    catch (Exception e)
                    {

                    }

                    try
                    {
                        point.setText("" + gridItem.getPoints());

                    }
                    catch (Exception e)
                    {

                    }

                    try
                    {
                        // A null logo throws on isEmpty and lands in the catch below. An empty
                        // logo shows the bundled cr7 drawable.
                        if (gridItem.getTeam_logo().isEmpty())
                        {
                            imageteam.setImageResource(R.drawable.cr7);

                        }
                        else
                        {
                            Picasso.with(context)
                                    .load(gridItem.getTeam_logo().replaceFirst("^http://","https://"))
                                    .into(imageteam);

                        }

                    }
                    catch (Exception e)
                    {
                        try
                        {
                            e.printStackTrace();

                        }
                        catch (Exception d)
                        {

                        }

                    }

                    break;
                }

                case 1: {

                    if (holder == null)
                        return;

                    groupeViewHolder viewholder = (groupeViewHolder) holder;
                    // The header text is the localized groupe string, a space, then the group
                    // number; for example, group 3 reads as that word followed by " 3".
                    viewholder.groupe.setText(context.getString(R.string.groupe) + " " + gridItem.getGroup_no());

                    break;
                }

    }

}
        
        catch (Exception e)
        {
            // Exceptions from any part of the bind end here and are printed. These include a
            // position past the list's end or a holder of the wrong class for the item's type.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {

        try
        {
            // A null mDataset throws here and is reported as zero rows.
            return mDataset.size();

        }
        catch (Exception e)
        {
            return 0;

        }


    }

    @Override
    public int getItemViewType(int position) {

        // Unlike getItemCount, this has no guard, so the position must be valid for mDataset.
        Classement gridItem = mDataset.get(position);

        // Only positive types pass through; zero and negative ones become 0. For example, -1 maps
        // to a team row and 1 to a group header.
        if (gridItem.getViewType() > 0) {
            return gridItem.getViewType();
        }

        return 0;

    }

    /**
     * Holds the twelve views of a team row, looked up once per inflated row.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageteam;
        public TextView idorder,nameteam,teamname,play,win,draw,lose,dep_for,against,goals_diff,point;

        public myViewHolder(View v) {
            super(v);
            imageteam = (ImageView)v.findViewById(R.id.imageteam);
            idorder = (TextView)v.findViewById(R.id.idorder);
            nameteam = (TextView)v.findViewById(R.id.nameteam);
            teamname = (TextView)v.findViewById(R.id.teamname);
            play= (TextView)v.findViewById(R.id.play);
            win= (TextView)v.findViewById(R.id.win);
            draw= (TextView)v.findViewById(R.id.draw);
            lose= (TextView)v.findViewById(R.id.lose);
            dep_for= (TextView)v.findViewById(R.id.dep_for);
            against= (TextView)v.findViewById(R.id.against);
            goals_diff= (TextView)v.findViewById(R.id.goals_diff);
            point= (TextView)v.findViewById(R.id.point);


        }


    }


    /**
     * Holds the single text view of a group header row.
     */
    public static class groupeViewHolder extends RecyclerView.ViewHolder {
        public TextView groupe;

        public groupeViewHolder(View v) {
            super(v);
            groupe = (TextView)v.findViewById(R.id.groupe);


        }


    }


}
