package com.landerio.view;

import java.util.ArrayList;

/** The points of one LineGraph line, in order, and its colour. */
public class Line {
	private final ArrayList<LinePoint> points = new ArrayList<>();
	private int color;

	public void addPoint(LinePoint point) {
		points.add(point);
	}

	public LinePoint getPoint(int index) {
		return points.get(index);
	}

	public int getSize() {
		return points.size();
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
