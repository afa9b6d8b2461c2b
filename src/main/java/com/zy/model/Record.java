package com.zy.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Record implements Serializable {
    public String recordId;// 记录Id
    public Integer seqNo;//序号
    public String patientName;// 被查人姓名
    public String idCard; // 身份证号码
    public String phone;// 电话
    public String checkItem;// 检查项目
    public String checkResult;// 检查结果
    public Boolean isChecked;// 检查情况
    public DoneState state;
    public String doctor;// 检查医生
    public String remark;// 备注
    public List<Account> items = new ArrayList<Account>();// 检查项
    public Boolean isSynced;
}
