/*
 * Serializable menu node with a numeric id, a name, a sort order and an untyped submenu list.
 */
package com.zy.model;

import java.io.Serializable;
import java.util.List;

public class Menu2 implements Serializable {
    public int menuId;
    public String menuName;
    public int sortOrder;
    public List subMenus;
}
