package com.seldano.imagesegment.bean;

import cn.bmob.v3.BmobUser;

/**
 * The app's user of the cloud service. The user name is the phone number.
 */
public class User extends BmobUser {
}
