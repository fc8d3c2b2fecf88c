/*
 * Draws one line series as a percentage chart: six grid lines labelled 0 to 100%, a label under
 * each point, a polyline, and a dot with its value at each point. The picture is rendered once
 * into a cached bitmap and then copied to the screen on each draw. setProperty drops the cache so
 * new data is drawn, and a size change rebuilds it too. xValues needs at least as many entries as
 * the line has points.
 */
package com.landerio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("DrawAllocation")
public class LineGraph extends View {
	/**
	 * One shared paint, reset before each full redraw and again before the dot pass.
	 */
	Paint paint = new Paint();
	private String[] values ={"0", "20%", "40%", "60%", "80%", "100%"};
	private String[] xVlaues;
	private Line line;
	private Bitmap fullImage;


	public LineGraph(Context context) {
		super(context);
	}

	public LineGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setProperty(Line line, String[] xValues){
		this.line=line;
		this.xVlaues=xValues;
		// 丢弃缓存图像，使新数据得以重绘
		fullImage=null;
		postInvalidate();
	}

	@Override
	public void onDraw(Canvas screen) {
		// the cached image is drawn again for new data and for a new size
		if(fullImage==null||fullImage.getWidth()!=getWidth()||fullImage.getHeight()!=getHeight()){
			fullImage=Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(fullImage);
			paint.reset();
			// fullGrade 100 maps a grade to chart height. For example, a height of 480 gives
			// heightTemp 400, so a grade of 60 sits 240 px above the bottom line, at y=200.
			float topPadding = 40, buttomPadding = 40, sidePadding = 10, asidePadding=60, textAsidePadding = 7, fullGrade = 100;
			float heightTemp = getHeight() - topPadding - buttomPadding;
			float widthTemp = getWidth() - 2 * sidePadding - asidePadding;
			// Five gaps give the six grid lines, at 20% steps.
			float divide = heightTemp/5;
			for (int i = 0; i <= 5; i++) {
				// 画线
				paint.setColor(Color.BLACK);
				paint.setAlpha(50);
				paint.setStrokeWidth(1);
				paint.setAntiAlias(true);
				canvas.drawLine(asidePadding, getHeight() - buttomPadding
						- i * divide, getWidth() - sidePadding, getHeight()
						- buttomPadding - i * divide, paint);
				paint.setAlpha(200);
				paint.setTextSize(20);
				canvas.drawText(values[i], asidePadding - paint.measureText(values[i])
						- textAsidePadding, getHeight() - buttomPadding - i * divide,
						paint);
			}
			if(line!=null){
				for (int i = 0; i < line.getSize(); i++) {
					paint.setTextSize(20);
					canvas.drawText(xVlaues[i], asidePadding+2*sidePadding+widthTemp/line.getSize()*i, getHeight() - 5, paint);
				}
			}

			if (line != null) {
				float oldX = 0, oldY = 0, x, y;
				paint.setStrokeWidth(3);
				paint.setColor(line.getColor());
				for (int i = 0; i < line.getSize(); i++) {
					LinePoint point = line.getPoint(i);
					float ratio = point.getGrade() / fullGrade;
					// The first point only sets where the line starts; each later point draws a
					// segment from the one before it.
					if (i == 0) {
						oldX = asidePadding+2 * sidePadding;
						oldY = getHeight() - buttomPadding - heightTemp * ratio;
					} else {
						// Points step by widthTemp/size from x=80. For example, a width of 600 and
						// 4 points give widthTemp 520 and a step of 130, so x is 80, 210, 340 and
						// 470.
						x = asidePadding+ 2 * sidePadding + widthTemp / line.getSize() * i;
						y = getHeight() - buttomPadding - heightTemp * ratio;
						canvas.drawLine(oldX, oldY, x, y, paint);
						oldX = x;
						oldY = y;
					}
				}
			}

			if (line != null) {
				paint.reset();
				paint.setColor(Color.parseColor("#27ae62"));
				paint.setStrokeWidth(3);
				paint.setStrokeCap(Paint.Cap.ROUND);
				paint.setTextSize(20);
				paint.setAntiAlias(true);
				for (int i = 0; i < line.getSize(); i++) {
					LinePoint point = line.getPoint(i);
					float ratio = point.getGrade() / fullGrade;
					float x = asidePadding+2 * sidePadding + widthTemp / line.getSize() * i;
					float y = getHeight() - buttomPadding - heightTemp * ratio;
					// Dots and values are drawn in a second pass so they sit above the line, with
					// each value centred 5 px above its dot.
					canvas.drawCircle(x, y, 5, paint);
					canvas.drawText(String.valueOf(point.getGrade()), x
							- paint.measureText(String.valueOf(point.getGrade())) / 2, y - 5,
							paint);
				}
			}
		}
		// Each draw only copies the cached bitmap, so frames with no change skip all chart
		// drawing.
		screen.drawBitmap(fullImage, 0, 0, null);
	}
	




}
