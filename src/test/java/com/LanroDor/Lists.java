package com.LanroDor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/** Reads rows of a RecyclerView as the user sees them. */
public class Lists {
    /** The row shown at adapter position i, laying the list out if it was not yet. */
    public static View row(RecyclerView list, int i) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        if (h == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            h = list.findViewHolderForAdapterPosition(i);
        }
        return h.itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the list under root is shown with n rows, and returns it. */
    public static RecyclerView shown(View root, int n) throws Exception {
        RecyclerView list = root.findViewById(R.id.recyclerviewList);
        Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == n);
        return list;
    }
}
