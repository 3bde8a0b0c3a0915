/*
 * Dialog that takes a name and a comment for the news in its public news field. A tap on send
 * trims the name and rejects an empty one with a toast, leaving the dialog open. Otherwise it
 * saves the name as the user through Tools.setuser and posts the comment on a new thread. It then
 * adds the comment to the opening DetailsActivity's list through CacheAddComment and closes.
 */
package com.LanroDor.pops;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.LanroDor.DetailsActivity;
import com.LanroDor.R;
import com.LanroDor.models.Comment;
import com.LanroDor.models.News;
import com.LanroDor.tools.Tools;

/**
 * Asks for a name and a comment on news. The name is saved as the user, the comment is posted
 * in the background and shown at once in the DetailsActivity that opened the dialog.
 */
public class showpopcomment extends DialogFragment {

    /**
     * Must be set by whoever shows the dialog before send is tapped; only its id is read, turned
     * into a string for the post.
     */
    public News news;

    private EditText popname;
    private EditText popcomment;
    private Button popsend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pop_comment, container, false);

        popname = (EditText) view.findViewById(R.id.popname);
        popcomment = (EditText) view.findViewById(R.id.popcomment);
        popsend = (Button) view.findViewById(R.id.popsend);

        popsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is trimmed: " name " is saved and posted as "name", while the
                // comment goes out exactly as typed.
                final String name = popname.getText().toString().trim();
                final String comment = popcomment.getText().toString();
                if (name.isEmpty()) {
                    Toast.makeText(getActivity(), "أدخل اسمك", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Taken on the main thread before dismiss, so the background post holds the
                // Activity itself rather than asking the fragment for it after it has been
                // detached.
                final Context context = getActivity();
                Tools.setuser(context, name);
                Thread th = new Thread() {
                    @Override
                    public void run() {
                        try {
                            Comment.addComment(comment, name, news.getId() + "", context);
                        } catch (Exception e1) {
                        }
                    }
                };
                th.start();
                ((DetailsActivity) getActivity()).CacheAddComment(comment, name);
                dismiss();
            }
        });

        return view;
    }
}
