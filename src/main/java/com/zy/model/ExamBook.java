/*
 * One exam-book entry passed between screens as a Serializable extra; OutLineExamActivity reads
 * only the first Record in exercises.
 */
package com.zy.model;

import java.io.Serializable;
import java.util.List;

public class ExamBook implements Serializable {
    public String examName;
    public String subNum;
    public String signType;
    public String signItem;
    public String examText;
    public String pageName;
    public String pageNum;
    public String pageText;
    public List exercises;
}
