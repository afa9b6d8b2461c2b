/*
 * Serializable article entry with id, title, subtitle and link. Only title and subtitle have
 * getters.
 */
package com.zy.model;

import java.io.Serializable;

public class Article implements Serializable {
    public String id;
    public String title;
    public String subtitle; // 副标题
    public String url;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
