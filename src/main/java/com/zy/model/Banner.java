/*
 * Serializable banner with title, image and link addresses, and a sort order.
 */
package com.zy.model;

import java.io.Serializable;

public class Banner implements Serializable{
    public String title;
    public String imageUrl;
    public String linkUrl;
    public int sortOrder;
}
