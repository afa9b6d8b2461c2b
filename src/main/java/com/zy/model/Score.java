/*
 * Serializable score line: subject, grade text and nullable integer points.
 */
package com.zy.model;

import java.io.Serializable;

public class Score implements Serializable {
    public String subject;
    public String grade;
    public Integer points;
}
