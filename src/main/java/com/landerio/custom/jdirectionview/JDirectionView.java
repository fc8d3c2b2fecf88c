/*
 * Draws a joystick on a translucent SurfaceView: a ring fixed at the view's center and a filled
 * knob that follows a finger in TOUCH mode or accelerometer tilt in GRAVITY mode. Both inputs go
 * first through limit, which clamps the knob inside the ring and returns the raw distance.
 * stateChange then turns the angle into one of eight DirectionState codes and the distance into a
 * 0 to 1 strength for the OnDirectionChange listener, and Draw repaints. onMeasure sets the center
 * and default radii, surfaceCreated fills in default colors, and the sensor listener follows both
 * the mode and the surface's lifecycle.
 */
package com.landerio.custom.jdirectionview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 多方向的方向杆
 */
@SuppressLint("ClickableViewAccessibility")
public class JDirectionView extends SurfaceView implements SurfaceHolder.Callback ,SensorEventListener {

    /**
     * The "no direction" value, which onTouchEvent resets state to.
     */
    public static final int DEFAULT_STATE = -1;

    /**
     * Selects the input source: onTouchEvent ignores touches outside TOUCH, and setMode and
     * surfaceCreated register the sensor listener only for GRAVITY.
     */
    public enum MODE {TOUCH,GRAVITY}
    /** surfaceHolder **/
    private SurfaceHolder surfaceHolder;
    /**
     * When null, stateChange and the release branch of onTouchEvent skip both the callbacks and
     * the update of state.
     */
    private OnDirectionChange onDirectionChange;
    /** state **/
    private int state = DEFAULT_STATE;
    /** 圆圈的线颜色 **/
    private int strokeCircleColor;
    /** 圆圈线宽度 **/
    private int strokeCircleWidth = 3;
    /** 圆圈颜色**/
    private int circleColor;
    /** 缩放倍数**/
    private int scrollMultiple = 3;
    /** 圆的球心坐标**/
    private int x = 0,y = 0;
    /** 内圆半径**/
    private int r = 0;
    /** 外圆球心**/
    private int dx = 0,dy = 0;
    /** 外圆半径**/
    private int dr = 0;
    /** 工作模式 默认触摸模式**/
    private MODE mode = MODE.TOUCH;
    /** 重力感应相关属性**/
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * 获得内圆半径
     */
    public int getR() {
        return r;
    }

    /**
     * 设置内圆半径
     */
    public void setR(int r) {
        // onMeasure picks default radii only while both r and dr are 0, so a nonzero value set
        // before measuring is kept; if only r is set, dr stays 0.
        this.r = r;
    }

    /**
     * 获得外圆半径
     */
    public int getDr() {
        return dr;
    }

    /**
     * 设置外圆半径
     */
    public void setDr(int dr) {
        this.dr = dr;
    }

    /**
     * 设置线的颜色
     * @param strokeCircleColor 颜色
     */
    public void setStrokeCircleColor(int strokeCircleColor) {
        // Takes a color resource id, not a color value. surfaceCreated gives the holo defaults only
        // to colors not set before.
        this.strokeCircleColor = getResources().getColor(strokeCircleColor);
    }

    /**
     * 设置圆圈颜色
     * @param circleColor 颜色
     */
    public void setCircleColor(int circleColor) {
        // Also expects a color resource id, resolved to a color value here.
        this.circleColor = getResources().getColor(circleColor);
    }

    /***
     * 设置圆圈线宽度
     * @param strokeCircleWidth 宽度
     */
    public void setStrokeCircleWidth(int strokeCircleWidth) {
        // Used as the outer ring's paint stroke width, in pixels.
        this.strokeCircleWidth = strokeCircleWidth;
    }

    public OnDirectionChange getOnDirectionChange() {
        return onDirectionChange;
    }

    /**
     * 设置方向改变事件
     */
    public void setOnDirectionChange(OnDirectionChange onDirectionChange) {
        this.onDirectionChange = onDirectionChange;
    }

    /**
     * 设置当前使用模式
     * @param mode 默认为触摸模式
     */
    public void setMode(MODE mode) {
        // sensorManager comes from init(), so it is set before any call. The GRAVITY listener is
        // removed in surfaceDestroyed and registered again when the surface returns.
        this.mode = mode;
        if(mode == MODE.TOUCH) {
            sensorManager.unregisterListener(this);
        }else if(mode == MODE.GRAVITY) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 获取缩放倍数
     * @return 缩放倍数
     */
    public int getScrollMultiple() {
        return scrollMultiple;
    }

    /**
     * 设置缩放倍数
     * @param scrollMultiple 设置重力感应时手机倾斜角度与重心偏移的比例。
     */
    public void setScrollMultiple(int scrollMultiple) {
        // In GRAVITY mode each accelerometer sample moves the knob by this factor times the
        // reading: with 3 and a reading of 2.0 the knob shifts 6 pixels.
        this.scrollMultiple = scrollMultiple;
    }

    public JDirectionView(Context context) {
        this(context,null);
    }

    public JDirectionView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public JDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Z-ordering the surface on top with a translucent format lets the pixels Draw clears show
     * through; the accelerometer is looked up once here for setMode and surfaceCreated.
     */
    private void init(){
        setFocusable(true);
        setZOrderOnTop(true);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The ring's center is the middle of the measured size, and the knob is put back there on
        // each measure.
        dx= w/2;
        dy = h/2;
        x = dx;
        y = dy;
        // Example: a 300 by 240 view gives center (150,120), min 240, knob radius 40 and ring
        // radius 240/6*2 = 80.
        if(r==0 && dr==0) {
            int min = (h>w)?w:h;
            r = min/6;
            dr = min/6*2;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A color still 0 here was never set, so the holo defaults apply.
        if (circleColor == 0) {
            circleColor = getResources().getColor(android.R.color.holo_blue_dark);
        }
        if (strokeCircleColor == 0) {
            strokeCircleColor = getResources().getColor(android.R.color.holo_blue_light);
        }
        if (mode == MODE.GRAVITY) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        Draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Unregisters in either mode; surfaceCreated registers again when the mode is GRAVITY.
        sensorManager.unregisterListener(this);
    }

    public void Draw() {
        // Draw is reached from touch events and from sensor callbacks, so it locks on the holder.
        // lockCanvas returns null when the surface is not ready: nothing is drawn then.
        synchronized (surfaceHolder) {
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            Paint paint = new Paint();
            // 清屏
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            paint.setAntiAlias(true);

            // Ring first, as a stroke, then the knob filled on top, so the knob hides the ring
            // where they overlap.
            paint.setColor(strokeCircleColor);
            paint.setStrokeWidth(strokeCircleWidth);
            paint.setStyle(Paint.Style.STROKE);
            // 外圈
            canvas.drawCircle(dx, dy, dr, paint);
            // 内圆
            paint.setColor(circleColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            canvas.drawCircle(x, y, r, paint);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In GRAVITY mode touches are consumed but change nothing.
        if(mode != MODE.TOUCH) return true;
        float cx = event.getX();
        float cy = event.getY();
        int ar = dr;
        double hy;
        switch(event.getAction()) {
            // 触碰
            case MotionEvent.ACTION_DOWN:
            // 移动中
            case MotionEvent.ACTION_MOVE:
                // Down and move both place the knob at the finger, limited to the ring, and report
                // direction and strength.
                hy = limit(cx, cy, ar);
                stateChange(cx, cy, ar, hy);
                break;
            // 离开
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel snaps the knob back to the center; with a listener set, it
                // gets strength 0 and DEFAULT_STATE, and state is reset so the next push reports
                // its direction again.
                x = dx;
                y = dy;
                if(onDirectionChange!=null){
                    state = DEFAULT_STATE;
                    onDirectionChange.onStrengthChange(0);
                    onDirectionChange.onStateChange(DEFAULT_STATE, "中心位置");
                }
                break;
            default:
                break;
        }
        // Repaints after every action, including ones the switch ignores.
        Draw();// 重绘
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float sx = event.values[0];
            float sy = event.values[1];
            float sz = event.values[2];
            // A negative z reading recenters the knob without calling the listener.
            if(sz<0) {
                x = dx;
                y = dy;
            }else{
                double hy;
                int ar = dr;
                // Tilt is added to the knob's current position, not to the center, so a held tilt
                // keeps moving the knob each sample until limit pins it to the ring; values[1]
                // drives the horizontal and values[0] the vertical offset. Example: x 150,
                // multiple 3, values[1] 2.0 gives cx 156.
                float cx = x + scrollMultiple * sy;
                float cy = y + scrollMultiple * sx;
                hy = limit(cx, cy, ar);
                stateChange(cx, cy, ar, hy);
            }
            Draw();// 重绘
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 外圈约束
     * @param tx 触碰点坐标
     * @param ty 触碰点坐标
     * @param ar 外圈半径
     * @return 触碰点到中心点距离
     */
    public double limit(float tx,float ty,int ar) {
        // The unclamped distance is returned, since stateChange judges strength from it.
        double hy = Math.sqrt(Math.pow((tx-dx),2) + Math.pow((ty-dy),2));
        if(hy<=ar) {// 正常显示
            x = (int)tx;
            y = (int)ty;
        }else{
            // Outside the ring the offset is scaled by ar/hy onto the ring's edge. Example: center
            // (100,100), ar 80, touch (160,40): hy is about 84.85, r2 about 0.943, so the knob
            // goes to (156,43).
            double r2 = 1d*ar/hy;
            x = (int)((tx-dx)*r2 + dx);
            y = (int)((ty-dy)*r2 + dy);
        }
        return hy;
    }

    /**
     * 状态改变
     * @param tx 触碰点坐标
     * @param ty 触碰点坐标
     * @param ar 外圈半径
     * @param hy 斜边
     */
    public void stateChange(float tx,float ty,int ar,double hy){
        float strength;
        // Any point past the ring is full strength; inside, strength is distance over radius, so
        // hy 40 with ar 80 gives 0.5.
        if(hy>ar) {
            strength = 1f;
        }else{
            // hy is zero at the exact center, which makes x_/hy NaN. arccos then returns 90, and
            // the state is 0 (Up).
            strength = (float)(hy/ar);
        }
        // A point level with the center counts as above it, so a purely horizontal offset is
        // RIGHT or LEFT.
        int state = 0;
        // b is the angle in degrees between the offset and the rightward axis, 0 to 180; it cannot
        // tell up from down, so the ty test below picks the half, with screen y growing downward.
        // Example: offset (60,-60) gives x_/hy about 0.707, b 45, so RIGHT_UP.
        double x_ = tx-dx;
        // 求解反余弦
        double b = arccos(x_/hy);

        // Each sector spans 45 degrees centered on a multiple of 45, so up to 22.5 is RIGHT and
        // above 157.5 is LEFT in both halves.
        if(ty<=dy) {//点在中心点上方
            if(b<=22.5) {
                state = DirectionState.RIGHT;
            }else if(b>22.5&&b<=67.5) {
                state = DirectionState.RIGHT_UP;
            }else if(b>67.5&&b<=112.5) {
                state = DirectionState.Up;
            }else if(b>112.5&&b<=157.5) {
                state = DirectionState.LEFT_UP;
            }else if(b>157.5&&b<=180) {
                state = DirectionState.LEFT;
            }
        }else if(ty>dy){
            if(b<=22.5) {
                state = DirectionState.RIGHT;
            }else if(b>22.5&&b<=67.5) {
                state = DirectionState.RIGHT_DOWN;
            }else if(b>67.5&&b<=112.5) {
                state = DirectionState.DOWN;
            }else if(b>112.5&&b<=157.5) {
                state = DirectionState.LEFT_DOWN;
            }else if(b>157.5&&b<=180) {
                state = DirectionState.LEFT;
            }
        }
        // onStateChange fires only when the sector differs from the last reported one;
        // onStrengthChange fires on every call.
        if(onDirectionChange!=null) {
            if(this.state!=state){
                this.state = state;
                // The state code doubles as the index into directionStr.
                onDirectionChange.onStateChange(state,DirectionState.directionStr[state]);
            }
            onDirectionChange.onStrengthChange(strength);
        }
    }


    /**
     * 反余弦推算方法（二分法，结果为角度）
     */
    public double arccos(double m){
        // Bisection in degrees over 0 to 180, where cosine falls steadily: if cos(mid) is still at
        // least m the angle lies above mid, else below. Example: m 0 starts at 90, moves up to
        // 135, back to 112.5, and closes in on 90.
        double high = 180;
        double mid = 90;
        double low = 0;
        if(m<1&&m>-1){
            do{
                if(Math.cos(mid * Math.PI/ 180)>=m){//偏小了
                    //移动下限
                    low = mid;
                    mid = (high + low)/2;
                }
                if(Math.cos(mid * Math.PI/ 180)<=m){//过头了
                    //移动上限
                    high = mid;
                    mid = (high + low)/2;
                }
            }while(Math.abs(high - low)>1e-5);//误差大小
        }
        // Once the bracket is narrower than 1e-5 degrees, mid is taken as the answer.
        return mid;
    }
}
