/*
 * Vertical layout that inflates the week header, puts a BodyView into the header's body container,
 * and forwards course data and course clicks to that BodyView. Taps on the seven header labels
 * report their column index to the OnHeaderItemClick listener.
 */
package com.landerio.custom.jtimetable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerio.R;

import java.util.ArrayList;

public class JTimeTable extends LinearLayout {
    /** 课程表主体 **/
    private BodyView bodyView;
    /**
     * Read at click time, so it may be set after the header is built.
     */
    private OnHeaderItemClick onHeaderItemClick;

    public JTimeTable(Context context) {
        super(context);
        initView();
    }

    public JTimeTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JTimeTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 设置课程点击事件
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        // Not stored here; BodyView holds the listener.
        bodyView.setOnItemClick(onItemClick);
    }

    /**
     * 设置头部点击事件
     */
    public void setOnHeaderItemClick(OnHeaderItemClick onHeaderItemClick) {
        this.onHeaderItemClick = onHeaderItemClick;
    }

    /**
     * 设置课程
     */
    public void setCourses(ArrayList<EntityCourse> entityCourses){
        bodyView.setEntityCourses(entityCourses);
        // invalidate makes BodyView redraw with the new list and recompute each course's tap
        // bounds.
        bodyView.invalidate();
    }

    private void initView() {
        setGravity(Gravity.RIGHT);
        setOrientation(LinearLayout.VERTICAL);
        // bodyView must exist before loadHeader runs, since loadHeader adds it to the inflated
        // layout.
        bodyView = new BodyView(getContext());
        addView(loadHeader());
    }

    private View loadHeader() {
        View v = inflate(getContext(), R.layout.view_timetable_week, null);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linearlayout_timetable_week_top_body);
        // 添加自定义课程表body部分
        linearLayout.addView(bodyView);

        // The position in this list is the index passed to onHeaderItemClick: 0 for top1 through 6
        // for top7.
        ArrayList<TextView> textViews = new ArrayList<>();
        textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top1));
        textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top2));
        textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top3));
        textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top4));
        textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top5));
        textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top6));
        textViews.add((TextView) v.findViewById(R.id.textview_timetable_week_top7));

        // 设置表头点击事件
        for (int i = 0; i < textViews.size(); i++) {
            // A final copy of i for the listener to capture.
            final int j = i;
            textViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHeaderItemClick != null)
                        onHeaderItemClick.onHeaderItemClick(j);
                }
            });
        }
        return v;
    }

}
