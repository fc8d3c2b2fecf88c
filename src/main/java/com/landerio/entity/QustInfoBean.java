/*
 * A serializable holder for one question's id, correct answer, options, content, times and url.
 */
package com.landerio.entity;

import java.io.Serializable;

/**
 *
 * 提问信息
 */

public class QustInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String correctAnswer;
    public String options;
    public String content;
    public String times;
    public String url;
}
