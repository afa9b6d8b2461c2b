/*
 * Wraps a package-private name that only classes in this package can set.
 */
package com.zy.model;

public class Holder {
    String name;

    public String getName() {
        return this.name;
    }
}
