/*
 * Returns 1 and shows a login toast when no uid is stored, otherwise returns 0.
 */
package com.caldetec.android.sportshappy.utils;

import android.content.Context;

public class AccountStatus {
    public static int getLoginState(Context context) {
        if (SessionUtils.getUid(context).isEmpty()) {
            ToastUtils.showToast(context, "请先登录");
            return 1;
        }
        return 0;
    }
}
