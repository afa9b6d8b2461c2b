/*
 * All fields are strings, including flags such as answered, correct and marked, so callers compare
 * text rather than booleans.
 */
package com.zy.model;

import java.io.Serializable;

/** 模拟考试中一道题的作答情况 **/
public class ExamRecord2 implements Serializable {
    public String position;
    public String recordId;
    public String remark;
    public String answered;
    public String correct;
    public String choice;
    public String marked;
    public String correctOption;
    public String answerText;
}
