/*
 * Serializable notice with id, title, content and an untyped attachment list. The Boolean read
 * flag may be null.
 */
package com.zy.model;

import java.io.Serializable;
import java.util.List;

public class Notice implements Serializable {

    public String noticeId;
    public String noticeTitle;
    public Boolean isRead;
    public String noticeContent;
    public List attachments;
}
