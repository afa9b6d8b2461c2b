/*
 * Serializable answer option, tied to a question by questionId and flagged correct or not.
 */
package com.zy.model;

import java.io.Serializable;

public class Account implements Serializable {
    public String optionId;
    public String text;
    public Integer questionId;
    public boolean correct;
}
