/*
 * Gson target for the reply's msg object: isOK reports its success flag, and the screens show its
 * text when a request is refused.
 */
package com.caldetec.android.sportshappy.entry;

public class BaseBean {
    Msg msg;

    public Msg getMsg() {
        return msg;
    }

    public boolean isOK() {
        return msg.success;
    }

    public static class Msg {
        boolean success;
        String text;

        public boolean isSuccess() {
            return success;
        }

        public String getText() {
            return text;
        }
    }
}
