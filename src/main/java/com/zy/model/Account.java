package com.zy.model;

import java.io.Serializable;

public class Account implements Serializable {
    public String userName;
    public String password;
    public Integer userId;
    public boolean remember;
}
