package com.landerio.view;

/** One point of a Line: a grade in percent, 0 to 100. */
public class LinePoint {
	private final float grade;

	public LinePoint(float grade) {
		this.grade = grade;
	}

	public float getGrade() {
		return grade;
	}
}
