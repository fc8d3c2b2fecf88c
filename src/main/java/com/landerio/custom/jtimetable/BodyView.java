/*
 * Draws the timetable body: a grid of 12 period rows by 7 day columns on white, with each course
 * rendered as a TextView bitmap placed by its period span and weekday. drawCourse writes each
 * course's pixel bounds back into its EntityCourse, and onTouchEvent tests taps against those
 * bounds to call OnItemClick, so hits only line up after a draw. Horizontal swipes go to
 * BodyViewOnTouch, and near-horizontal moves ask the parent not to take over the gesture.
 */
package com.landerio.custom.jtimetable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.utile.DensityUtil;
import com.landerio.utile.LogUtils;

import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class BodyView extends View {
    /**
     * Row height in pixels, set in onMeasure and read by both draw methods; being static, it is
     * shared by every BodyView.
     */
    private static int courseHeight = 0;
    private static final int courseNum = 12;
    private ArrayList<EntityCourse> entityCourses =new ArrayList<>();
    private long lastClickTime;
    /**
     * Reference point for move ratios, advanced only when a move is judged near-horizontal.
     */
    private float lastX;
    private float lastY;
    /** where the finger went down: a tap and a swipe are measured from here */
    private float downX;
    private float downY;
    private OnItemClick onItemClick;
    private BodyViewOnTouch ontouch;
    private boolean isleftConnecting = false;
    private boolean isRightConnecting = false;


    public BodyView(Context context) {
        super(context);
    }

    public void setEntityCourses(ArrayList<EntityCourse> entityCourses) {
        this.entityCourses = entityCourses;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public void setOntouch(BodyViewOnTouch ontouch) {
        this.ontouch = ontouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        courseHeight = DensityUtil.dip2px(getContext(), 73f);
        // The height is always exactly 12 rows, whatever the parent offers; with a 200px row that
        // is 2400px.
        final int contentHeight = courseHeight * courseNum;
        setMeasuredDimension(getMeasuredWidth(), contentHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        drawCoord(canvas);
        drawCourse(canvas);
    }

    /**
     * 绘制坐标系
     */
    private void drawCoord(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.DKGRAY);
        int w = getMeasuredWidth();
        // 计算格子高度和宽度
        int width = w / 7, height = courseHeight;
        // 计算双分割线padding
        int padding = 4;

        // 载入课程坐标图形
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_coord);
        // 绘制坐标系
        for (int i = 0; i < courseNum; i++) {
            for (int j = 0; j < 7; j++) {
                // Each marker sits at a cell's lower right grid crossing, pulled left by padding;
                // with a 1080px width (154px columns) and 200px rows, i 0 and j 0 draw at
                // (150,200).
                canvas.drawBitmap(bitmap, (j + 1) * width - padding, (i + 1) * height, paint);
            }
        }
    }

    /**
     * 绘制课程表
     */
    private void drawCourse(Canvas canvas) {
        // An empty list leaves only the grid.
        if (entityCourses.size() > 0) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            int w = getMeasuredWidth();
            // 计算格子高度和宽度
            int width = w / 7, height = courseHeight;

            // 绘制课程
            for (int i = 0; i < entityCourses.size(); i++) {//检查所有课程并绘制
                EntityCourse ec = entityCourses.get(i);
                // A fresh TextView is sized to the course's cells and captured through its drawing
                // cache, so text wraps and centers as in a TextView.
                TextView textView = new TextView(getContext());
                textView.setDrawingCacheEnabled(true);
                textView.setTextSize(14);
                textView.setPadding(5, 8, 5, 8);
                textView.setMaxWidth(width);
                textView.setGravity(Gravity.CENTER);
                textView.setText(ec.content);
                textView.setTextColor(ec.textColor);
                // getBackground picks a random color once, so a course keeps its color on redraws.
                textView.setBackgroundColor(ec.getBackground());
                textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                                .UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Laid out to the span's width and height less 3px, which leaves a gap between
                // neighbouring courses.
                textView.layout(0, 0, width - 3, height * (ec.courseTo - ec.courseFrom + 1) - 3);
                // 绘制课程
                int top, left;
                // courseFrom and weekFrom are 1-based. Example: periods 3 to 4 on day 2 with 200px
                // rows and 154px columns give top 404, left 154, right 305 and bottom 801.
                top = (ec.courseFrom - 1) * height + 4;
                left = (ec.weekFrom - 1) * width;
                canvas.drawBitmap(textView.getDrawingCache(), left, top, paint);

                // These are the bounds onTouchEvent hit-tests, refreshed on every draw.
                entityCourses.get(i).left = left;
                entityCourses.get(i).right = left + width - 3;
                entityCourses.get(i).top = top;
                entityCourses.get(i).bottom = top + height * (ec.courseTo - ec.courseFrom + 1) - 3;
            }
        }
    }

    public boolean isleftConnecting() {
        return isleftConnecting;
    }

    public void setIsleftConnecting(boolean result) {
        isleftConnecting = result;
    }

    public boolean isRightConnecting() {
        return isRightConnecting;
    }

    public void setIsRightConnecting(boolean result) {
        isRightConnecting = result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Returning true on down makes the view receive the rest of the gesture.
                lastX = downX = event.getX();
                lastY = downY = event.getY();
                lastClickTime = System.currentTimeMillis();
                return true;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // a gesture the parent took over is neither a tap nor a swipe
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    break;
                }
                float upX = event.getX();
                float upY = event.getY();
                // 轴横间隔值
                float relaX = event.getX() - downX;
                // 轴纵间隔值
                float relaY = event.getY() - downY;

                // 点击event
                if (500 > (System.currentTimeMillis() - lastClickTime)
                        && Math.abs(relaX) < 80
                        && Math.abs(relaY) < 80) {
                    // A tap is under 500ms with under 80px of travel on each axis; the first
                    // course whose bounds strictly contain the lift point wins, and a tap on no
                    // course falls through to the swipe checks.
                    if (onItemClick != null)
                        for (int i = 0; i < entityCourses.size(); i++) {
                            EntityCourse ec = entityCourses.get(i);
                            if (upX > ec.left && upX < ec.right && upY > ec.top && upY < ec.bottom) {
                                onItemClick.onItemClick(ec);
                                return true;
                            }
                        }
                }

                // 竖向超过一定范围 return false
                if (Math.abs(relaY) > 800) {

                    // More than 800px of vertical travel is refused with false.
                    return false;
                }

                // 横向滑动响应
                if (upX - downX > 120f) {
                    // Finger moved right more than 120px: moveToLeft is called.
                    LogUtils.v("右滑调用 : " + isleftConnecting);
                    if (ontouch != null)
                        ontouch.moveToLeft();
                    return true;
                } else if (downX - upX > 120f) {
                    // Finger moved left more than 120px: moveToRight is called.
                    LogUtils.v("左滑调用 : " + isRightConnecting);
                    if (ontouch != null)
                        ontouch.moveToRight();
                    return true;
                }
                // Short, slow or vertical releases go on to the default handler.
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // 轴横间隔值
                float relaX = event.getX() - lastX;
                // 轴纵间隔值
                float relaY = event.getY() - lastY;

                // 滑动大于竖向 拦截在父控间滑动
                if (0 < Math.abs(relaY / relaX) && Math.tan(Math.PI / 12) > Math.abs(relaY / relaX)) {
                    // Reached only for moves within 15 degrees of horizontal (tan 15 degrees is
                    // about 0.268); a ratio of exactly 0 or NaN fails the test, and a steeper drag
                    // leaves the parent free to intercept.
                    lastX = event.getX();
                    lastY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void invalidate() {
        // Every redraw request clears both connecting flags.
        isleftConnecting = false;
        isRightConnecting = false;
        super.invalidate();
    }

    /**
     * 左右滑动事件
     */
    public interface BodyViewOnTouch {
        /**
         * Called after a rightward swipe of more than 120px.
         */
        void moveToLeft();

        /**
         * Called after a leftward swipe of more than 120px.
         */
        void moveToRight();
    }
}
