/*
 * Serializable contact card: name, department, phone, email and address, all as public strings.
 */
package com.zy.model;

import java.io.Serializable;

public class Contact implements Serializable {
    public String contactName;
    public String department;
    public String phone;
    public String email;
    public String address;
}
