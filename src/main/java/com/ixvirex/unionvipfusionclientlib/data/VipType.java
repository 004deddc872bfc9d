package com.ixvirex.unionvipfusionclientlib.data;

import androidx.annotation.Keep;

@Keep
public enum VipType {

    unlogin,        //未登录
    newType,        //新用户
    tryOut,         //试用
    normal,         //正式会员
    lifelong,       //终身
    expiration,     //过期
}
