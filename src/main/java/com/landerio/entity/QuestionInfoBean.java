/*
 * A serializable holder for one question: its id, correct answer, options, content and url.
 */
package com.landerio.entity;

import java.io.Serializable;

public class QuestionInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public Integer questionId;
    public String correctAnswer;
    public String options;
    /**
     * 问题内容
     */
    public String content;
    public String url;
}
