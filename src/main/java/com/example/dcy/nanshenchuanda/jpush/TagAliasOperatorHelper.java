/*
 * Sets the JPush alias through one shared instance: callers fill a TagAliasBean and pass it with a
 * sequence number to handleAction, which ignores every bean that is not an alias set.
 */
package com.example.dcy.nanshenchuanda.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送 alias 设置
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static TagAliasOperatorHelper instance;

    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * 目前只处理设置 alias
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // A null bean, a bean with isAliasAction false, or an action other than ACTION_SET (2)
        // returns without calling JPush.
        if (tagAliasBean == null || !tagAliasBean.isAliasAction || tagAliasBean.action != ACTION_SET) {
            return;
        }
        // The sequence is passed through unchanged so the JPush result callback can be matched to
        // this request.
        JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
