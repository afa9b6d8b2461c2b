/*
 * A plain serializable holder; the counts are ints while date, time and score stay strings.
 */
package com.zy.model;

import java.io.Serializable;

/** 一次模拟考试的成绩 **/
public class ExamRecord implements Serializable {
    public String examId;
    public String examDate;
    public String usedTime;
    public String score;
    public int answeredCount;
    public int correctCount;
    public int count;
}
