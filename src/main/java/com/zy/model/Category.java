/*
 * Serializable category with a name, an icon address, a count and an untyped child list.
 */
package com.zy.model;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    public String name;
    public String iconUrl;
    public int count;
    public List children;
}
