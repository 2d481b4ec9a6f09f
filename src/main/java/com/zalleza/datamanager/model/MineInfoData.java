/*
 * Serializable user profile whose string fields start null and whose userSex starts at 0.
 */
package com.zalleza.datamanager.model;

import java.io.Serializable;

public class MineInfoData implements Serializable {

    public String userId; //用户id
    public String userNickName; //用户昵称
    public int userSex; // 0-男，1-女，2-保密
    public String bornDate; //生日
    public String accountIconUrl; //账户头像
    public String info; //个人简介

}
