/*
 * Empty interface with no members, used only as a type tag.
 */
package com.zy.medicalexaminationsystem;

public interface Marker {
}
