package com.zalleza.datamanager.model;

/**
 * No field has a default, so the strings start null and the two booleans start false.
 */
public class MineData {
    public String userNickName; //用户昵称
    public String accountIconUrl; //账户头像
    public String myCreditLoan; //我的授信贷款
    public boolean myMsgCount; //消息数量
    public boolean myWelfare; //我的福利开关
    public String myWelfareUrl; //我的福利链接
    public String myWelfareValue; //User name 或者  新用户大礼
}
