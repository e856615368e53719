/*
 * Lists the questions passed in through the intent and opens ProblemDetailsActivity for the tapped
 * one. initData reads the list under "problemList", turns off pull-to-refresh and binds the list
 * through MyAdapter, which shows each title. The item listener forwards the chosen Problem under
 * the "problem" key that the details screen reads.
 */
package com.gz.goodneighbor.mvp_v.mine.changjianwenti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Problem;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseAdapter;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.util.List;

/**
 * 更多问题
 */
public class ProblemMoreActivity extends BaseActivity implements View.OnClickListener {

    private View view;
    private TextView titleName;
    private ImageView back;
    private XListView xListView;
    private List<Problem> problemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_more);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        view = findViewById(R.id.problem_more_title);
        xListView = (XListView) findViewById(R.id.problem_more_xListView);
        titleName = (TextView) view.findViewById(R.id.title_name);
        back = (ImageView) view.findViewById(R.id.title_item_back);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(this);
        xListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The click position is one ahead of the list index, so position 1 opens
            // problemList.get(0).
            Problem problem = problemList.get(i-1);
            Intent intent= new Intent();
            intent.setClass(context, ProblemDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("problem",problem);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public void initData() {
        // The caller must put the list in the extras; the adapter and the item listener both index
        // into this same list.
        problemList = (List<Problem>) getIntent().getExtras().getSerializable("problemList");
        titleName.setText("更多问题");
        xListView.setPullRefreshEnable(false);
        xListView.setAdapter(new MyAdapter(this, problemList));
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so only its id is handled.
        switch (view.getId()){
            case R.id.title_item_back:
                finish();
                break;
        }
    }

    /**
     * Reuses recycled rows through a Holder kept as the view tag, so findViewById runs only when a
     * row is first inflated.
     */
    private class MyAdapter extends MyBaseAdapter<Problem> {
        Holder holder;

        public MyAdapter(Context context, List<Problem> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_problem_more, null);
                holder.title = (TextView) convertView.findViewById(R.id.problem_more_text);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Reads the title by position from the activity's problemList, the same list that was
            // handed to the adapter.
            holder.title.setText(problemList.get(position).getTitle());
            return convertView;
        }
    }

    private class Holder {
        TextView title;
    }

}
