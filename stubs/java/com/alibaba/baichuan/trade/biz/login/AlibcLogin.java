// Stand-in for the Alibaba Baichuan trade SDK (not the library): the trade and sign-in service is not
// rebuilt here. Nobody is signed in, and opening a Taobao page answers the callback's onFailure(-1, ...).
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /**
     * Nobody can sign in here.
     */
    public boolean isLogin() {
        return false;
    }

    /**
     * The signed-in user; with nobody signed in it names nobody.
     */
    public Session getSession() {
        // Each call returns a new Session whose nick is null.
        return new Session();
    }

    /**
     * Signing out when nobody is signed in leaves nobody signed in: that succeeds.
     */
    public void logout(AlibcLoginCallback callback) {
        callback.onSuccess(0, "", "");
    }

    public static class Session {
        public String nick;
    }
}
