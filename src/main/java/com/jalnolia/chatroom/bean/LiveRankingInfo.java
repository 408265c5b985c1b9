/*
 * Ranking payload: a list of users, each with a gold count, a head picture and a name. Lombok
 * generates the accessors, equality and toString.
 */
package com.jalnolia.chatroom.bean;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class LiveRankingInfo {

    private List<RankingUserInfo> expenseRecordList;

    @Data
    @ToString
    public static class RankingUserInfo {
        private int  goldCount;
        private String  head_pic;
        private String user_name;
    }
    
}
