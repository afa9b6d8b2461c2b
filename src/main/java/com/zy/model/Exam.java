/*
 * Serializable exam with date, place, names and an untyped question list. The Integer score may be
 * null when no score is set.
 */
package com.zy.model;

import java.io.Serializable;
import java.util.List;

public class Exam implements Serializable   {
    public String examDate;
    public String remark;
    public String examId;
    public String examName;
    public String location;
    public List questions;
    public Integer score;// 得分
}
