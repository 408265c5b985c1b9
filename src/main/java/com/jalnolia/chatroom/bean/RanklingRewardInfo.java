package com.jalnolia.chatroom.bean;

/**
 * One row of the reward ranking: who, and how many gold coins (as text).
 */
public class RanklingRewardInfo {

    private String headPhoto;
    private String userName;
    private String goldCoin;

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public String getGoldCoin() {
        return goldCoin;
    }
}
