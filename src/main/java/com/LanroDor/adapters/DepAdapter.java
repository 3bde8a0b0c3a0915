/*
 * Lists Dep items, each with a name and a logo. On tap it opens a detail screen chosen by the type
 * given to the constructor: DepClassementACtivity for 0, ButteursClassementACtivity for anything
 * else. Each bind fills the row_dep views held by myViewHolder and attaches a click listener that
 * carries the whole item. Binding and the tap handler are each wrapped in try blocks, so their
 * exceptions are caught inside the adapter.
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

import com.LanroDor.ButteursClassementACtivity;
import com.LanroDor.DepClassementACtivity;
import com.LanroDor.R;
import com.LanroDor.models.Dep;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    public ArrayList<Dep> mDataset;
    /**
     * Read inside the click listener when the row is tapped, not when the row is bound.
     */
    private int type;

    public DepAdapter(ArrayList<Dep> myDataset, Context context, int type) {
        this.mDataset = myDataset;
        this.context = context;
        this.type = type;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        v = inflater.inflate(R.layout.row_dep, parent, false);
        return new myViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder , final int position) {

        try
        {
            final Dep gridItem = mDataset.get(position);
            // Loaded from assets on every bind and applied only to the name.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/jff.ttf");


            if (holder == null)
                return;

            myViewHolder viewHolder = (myViewHolder) holder;
            final ImageView imagedep = viewHolder.imagedep;
            final TextView namedep = viewHolder.namedep;
            final View cview = viewHolder.cview;


            try {

                namedep.setText(gridItem.getDep_name());
                namedep.setTypeface(font);

            }catch (Exception e){}

            try
            {
                // The item's logo value is appended to a fixed asset base URL, so it must be a
                // path relative to that base rather than a full URL.
                Picasso.with(context)
                        .load("https://www.app-host.example/assets/"+gridItem.getDep_logo())
                        .into(imagedep);
            }

            catch (Exception e)
            {

            }


            // Replaced on every bind and capturing this bind's gridItem, so a recycled row opens
            // the item it now shows.
            cview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If building or starting the intent throws, the exception is caught and the
                    // tap has no effect.
                    try
                    {
                        if (type  == 0)
                        {
                            Intent intent = new Intent(context, DepClassementACtivity.class);
                            // The whole Dep object is put under the "dep" key, so the opened
                            // activity gets the item itself rather than just an id.
                            intent.putExtra("dep" , gridItem);
                            context.startActivity(intent);

                        }
                        else
                        {
                            Intent intent = new Intent(context, ButteursClassementACtivity.class);
                            intent.putExtra("dep" , gridItem);
                            context.startActivity(intent);

                        }

                    }
                    catch (Exception e)
                    {

                    }

                }
            });
        }

        catch (Exception e)
        {

        }


    }

    @Override
    public int getItemCount() {

        try
        {
            // A null mDataset is reported as zero rows through the catch.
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
     * Holds the row's clickable container, logo and name, looked up once per inflated row.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        public TextView namedep;
        public ImageView imagedep;
        public View cview;

        public myViewHolder(View v) {
            super(v);

            cview = v.findViewById(R.id.cview);
            imagedep = (ImageView) v.findViewById(R.id.imagedep);
            namedep = (TextView) v.findViewById(R.id.namedep);


        }


    }



}
