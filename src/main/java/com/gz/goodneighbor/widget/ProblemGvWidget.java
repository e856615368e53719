/*
 * Lays the given questions out as a two-column grid of equal-width, single-line labels and
 * rebuilds all of them on each setTexts call. Each label keeps its own question. A tap starts the
 * detail activity by class name through the context passed in, with the question as a serializable
 * extra.
 */
package com.gz.goodneighbor.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.gz.goodneighbor.mvp_m.bean.Problem;

import java.util.List;

/**
 * The questions of a category in two columns; a tap opens the question's detail screen
 * (ProblemDetailsActivity, "problem" extra).
 */
public class ProblemGvWidget extends GridLayout {

    public ProblemGvWidget(Context context) {
        this(context, null);
    }

    public ProblemGvWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(2);
    }

    public void setTexts(List<Problem> problems, final Context context) {
        // Earlier labels are removed first, so a second call replaces the grid instead of
        // appending to it.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (final Problem problem : problems) {
            TextView tv = new TextView(getContext());
            tv.setText(problem.getTitle());
            tv.setTextSize(14);
            tv.setTextColor(0xFF666666);
            tv.setSingleLine(true);
            // Padding is given in dp: at density 2, 12 dp becomes 24 px and 10 dp becomes 20 px.
            tv.setPadding((int) (12 * density), (int) (10 * density), (int) (12 * density), (int) (10 * density));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent().setClassName(context, "com.gz.goodneighbor.mvp_v.mine.changjianwenti.ProblemDetailsActivity");
                    Bundle bundle = new Bundle();
                    // Problem has to be Serializable for this call to compile; the receiving
                    // screen reads it under the key "problem".
                    bundle.putSerializable("problem", problem);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // A column spec with weight 1 and a width of 0 splits the row evenly between the two
            // columns, whatever the text lengths.
            LayoutParams lp = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
            lp.width = 0;
            addView(tv, lp);
        }
    }
}
