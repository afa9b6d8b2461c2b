/*
 * Serializable question record holding the stem, the correct and chosen answers, the analysis and
 * a DoneState.
 */
package com.zy.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Record implements Serializable {
    public String recordId;// 记录Id
    public Integer seqNo;//序号
    public String type;// 题型
    public String stem; // 题干
    public String image;// 题目图片
    public String answer;// 正确答案
    public String analysis;// 解析
    /**
     * These boxed Booleans start null, unlike items, and need a null check before unboxing.
     */
    public Boolean answered;// 是否已作答
    public DoneState state;
    public String choice;// 所选答案
    public String remark;// 备注
    /**
     * Starts as an empty list on every new Record, so options can be added at once.
     */
    public List<Account> items = new ArrayList<Account>();// 选项
    public Boolean favorite;// 是否已收藏
}
