/*
 * Three values a Record can hold in its state field: TRUE, FALSE or NODONE.
 */
package com.zy.model;

/**体检状态**/
public enum DoneState {
    TRUE, FALSE, NODONE
}
