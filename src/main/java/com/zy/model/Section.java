/*
 * Serializable named section holding an untyped list of items.
 */
package com.zy.model;

import java.io.Serializable;
import java.util.List;

public class Section implements Serializable{
    public String sectionName;
    public List items;
}
