package com.landerio.entity;

import java.util.List;

/**
 * The answer of questionAnswer.do: a class's questions, each with this student's answer and status
 * ("0" new, "1" answering, "2" expired, "3" right, "4" wrong).
 */
public class QuestionBean {
	private List<DataEntity> data;

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity extends QuestionInfoBean {
		private static final long serialVersionUID = 1L;
		private String yourAnswer;
		private String status;
		private String times;

		public int getQuestionId() {
			return questionId;
		}

		public String getContent() {
			return content;
		}

		public String getOptions() {
			return options;
		}

		public String getUrl() {
			return url;
		}

		public String getCorrectAnswer() {
			return correctAnswer;
		}

		public String getYourAnswer() {
			return yourAnswer;
		}

		public String getStatus() {
			return status;
		}

		public String getTimes() {
			return times;
		}
	}
}
