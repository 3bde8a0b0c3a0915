/*
 * Shows category rows, each with a name and a logo loaded by Picasso, and opens NewssourceActivity
 * for the tapped category. Rows are inflated from cat_row into myViewHolder. Each bind attaches a
 * click listener that carries that row's name and id.
 */
package com.LanroDor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanroDor.NewssourceActivity;
import com.LanroDor.R;
import com.LanroDor.models.Cat;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CatAdapter extends RecyclerView.Adapter<CatAdapter.myViewHolder> {

    private Context context;
    private ArrayList<Cat> mDataset;

    public CatAdapter(ArrayList<Cat> myDataset, Context context) {
        this.mDataset = myDataset;
        this.context = context;

    }

    @Override
    public CatAdapter.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only view type 0 gets a holder. getItemViewType is not overridden, so RecyclerView's
        // default of 0 applies to every row.
        switch (viewType) {

            case 0: {
                v = inflater.inflate(R.layout.cat_row, parent, false);
                return new myViewHolder(v);
            }

            default: {
                return null;
            }

        }
    }

    @Override
    public void onBindViewHolder(final CatAdapter.myViewHolder holder , final int position) {

        final Cat gridItem = mDataset.get(position);
        final TextView catname = holder.catname;
        final ImageView imagecat = holder.imagecat;
        final View cview = holder.cview;


        if (holder == null)
            return;

        catname.setText(gridItem.getName());
        Picasso.with(context).load(gridItem.getLogo()).into(imagecat);

        // The listener is set again on every bind and captures this bind's gridItem, so a recycled
        // row opens the category it currently shows.
        cview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, NewssourceActivity.class);
                // The new activity gets two extras: the name under "namesource" and the id under
                // "cat", turned into a String by concatenation.
                intent.putExtra("namesource",gridItem.getName());
                intent.putExtra("cat",""+gridItem.getId());
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {

        // mDataset must not be null here, since size() is called on it with no guard.
        return mDataset.size();

    }

    public static class myViewHolder extends RecyclerView.ViewHolder {

        public TextView catname;
        public ImageView imagecat;
        public View cview;

        public myViewHolder(View v) {
            super(v);

            catname = (TextView) v.findViewById(R.id.catname);
            imagecat = (ImageView) v.findViewById(R.id.imagecat);
            cview = v.findViewById(R.id.cview);

        }


    }



}
