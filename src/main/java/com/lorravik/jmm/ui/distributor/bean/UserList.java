/*
 * The answer to a user-list request: code and msg, plus a result that wraps a list of users. Each
 * user has a head picture, a level name, an id, a name and an accreditNumber, all kept as strings.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<UserListBean> userList;

        @Data
        public static class UserListBean implements Serializable {
            private String headPic;
            private String levelName;
            private String userId;
            private String userName;
            private String accreditNumber;
        }
    }
}
