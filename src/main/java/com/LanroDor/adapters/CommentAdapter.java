/*
 * Lists comments, each shown as its text, author name and age text. The views come from a
 * comment_row layout that myViewHolder looks up once per row.
 */
package com.LanroDor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LanroDor.R;
import com.LanroDor.models.Comment;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Comment> mDataset;

    public CommentAdapter(ArrayList<Comment> myDataset, Context context) {
        this.mDataset = myDataset;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every position uses this one layout, since getItemViewType is not overridden.
        v = inflater.inflate(R.layout.comment_row, parent, false);
        return new myViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder , final int position) {

        // This runs before the null check, so the position must be valid for mDataset.
        final Comment comment = mDataset.get(position);


        if (holder == null)
            return;

        myViewHolder viewHolder = (myViewHolder) holder;

        // Values go to setText exactly as the getters return them, with no fallback text for
        // missing fields.
        viewHolder.CommentText.setText(comment.getComment());
        viewHolder.CommentName.setText(comment.getName());
        viewHolder.ago.setText(comment.getAgo());


    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so an adapter built with a null list shows no rows.
        if (mDataset == null)
        {
            return 0;
        }
        else
        {
            return mDataset.size();

        }

    }

    public static class myViewHolder extends RecyclerView.ViewHolder {

        public TextView CommentText,CommentName, ago;

        public myViewHolder(View v) {
            super(v);

            CommentText = (TextView) v.findViewById(R.id.CommentText);
            CommentName = (TextView) v.findViewById(R.id.CommentName);
            ago = (TextView) v.findViewById(R.id.ago);


        }


    }



}
