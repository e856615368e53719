/*
 * Compound row view that inflates a name label, an info label and a divider line into itself, and
 * fills them once from XML attributes at construction. Afterwards only the info text can be
 * changed or read.
 */
package com.gz.goodneighbor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gz.goodneighbor.R;

public class MyDataWidget extends LinearLayout {

    private TextView  tvName;
    private TextView  tvInfo;
    private View      vLine;
    private String    strInfo;
    private String    strName;
    private int line;

    public MyDataWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public MyDataWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }



    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyDataWidget);

        // Attributes are read by raw position in the R.styleable.MyDataWidget array, so indices 2,
        // 0 and 1 must match that array's order. A missing string yields null and leaves the
        // layout's own text in place.
        strName = a.getString(2);
        strInfo = a.getString(0);
        line = a.getInt(1, line);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.my_data_item, this);
        tvName = (TextView)findViewById(R.id.my_data_name);
        tvInfo = (TextView)findViewById(R.id.my_data_info);
        vLine = findViewById(R.id.my_data_line);


        if(strInfo != null)
            tvInfo.setText(strInfo);

        if(strName != null)
            tvName.setText(strName);

        // line stays 0 when the attribute is absent, which hides the divider; any other value,
        // such as 1, shows it.
        if(line == 0){
            vLine.setVisibility(View.GONE);
        }
        else
            vLine.setVisibility(View.VISIBLE);
    }

    public void setText(String text){
        tvInfo.setText(text);
    }

    public String getInfo(){
        return tvInfo.getText().toString();
    }

}
