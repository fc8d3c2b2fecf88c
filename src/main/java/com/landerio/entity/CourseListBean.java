package com.landerio.entity;

import java.util.List;

/**
 * The answer of questionAll.do: the class-interaction groups of a student.
 */
public class CourseListBean {
	private List<DataEntity> data;

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {
		private String classId;
		private String className;

		public String getClassId() {
			return classId;
		}

		public String getClassName() {
			return className;
		}
	}
}
