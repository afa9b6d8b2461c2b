/*
 * Callback pair: getData builds a list in the background and setData consumes it.
 */
package com.zy.common;

import java.util.List;

public interface DataCallback {
    public List getData();
    public void setData(List data);
}
