/*
 * Builds a login request from chained setters, each returning the same builder. build hands the
 * builder to a private constructor that copies every option into the request's public fields.
 * Until set, the type is 0, forceLogin and showUi are false, the scope is empty and the permission
 * list is a new empty list.
 */
package app.sns.auth;

import java.util.ArrayList;
import java.util.List;

public class LoginRequest {

    public static final class Builder {
        private int loginType;

        private LoginListener listener;
        private boolean forceLogin;
        private boolean showUi;
        /**
         * build copies only the reference, so the builder and every request built from it share
         * this list; adding to it later changes those requests too.
         */
        public List<String> permissionList = new ArrayList<>();
        private String scope = "";

        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder setListener(LoginListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setForceLogin(boolean forceLogin) {
            this.forceLogin = forceLogin;
            return this;
        }

        /**
         * Stores the caller's list itself without copying it; null is accepted and passed on to
         * the request.
         */
        public Builder setPermissionList(List<String> permissionList) {
            this.permissionList = permissionList;
            return this;
        }

        public Builder setShowUi(boolean show) {
            this.showUi = show;
            return this;
        }

        public Builder setScope(String scope) {
            this.scope = scope;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public LoginRequest build() {
            return new LoginRequest(this);
        }
    }

    public int loginType;
    public boolean forceLogin;
    public boolean showUi;
    public List<String> permissionList;
    public LoginListener listener;
    public String scope;

    /**
     * Private, so requests can only be made through Builder.
     */
    private LoginRequest(Builder builder) {
        loginType = builder.loginType;
        listener = builder.listener;
        forceLogin = builder.forceLogin;
        scope = builder.scope;
        permissionList = builder.permissionList;
        showUi = builder.showUi;
    }
}
