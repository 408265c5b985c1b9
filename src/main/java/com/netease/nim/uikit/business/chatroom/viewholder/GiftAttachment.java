/*
 * Gift attachment of type 5 that holds a gift id, count, name and question, stored under the data
 * keys present, count, name and question.
 */
package com.netease.nim.uikit.business.chatroom.viewholder;

import com.alibaba.fastjson.JSONObject;

/**
 * 礼物消息
 */
public class GiftAttachment extends CustomAttachment {

    private final String KEY_PRESENT = "present";
    private final String KEY_COUNT = "count";
    private final String KEY_NAME = "name";
    private final String KEY_QUESTION = "question";

    private int giftId;
    private int count;
    private String name;
    private String question;

    /**
     * Package-private; CustomAttachParser uses it to create an empty instance before fromJson
     * fills it.
     */
    GiftAttachment() {
        super(5);
    }

    public GiftAttachment(int p, int c, String n, String q) {
        this();
        this.giftId = p;
        this.count = c;
        this.name = n;
        this.question = q;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing number yields 0 and a missing string yields null.
        this.giftId = data.getIntValue(KEY_PRESENT);
        this.count = data.getIntValue(KEY_COUNT);
        this.name = data.getString(KEY_NAME);
        this.question = data.getString(KEY_QUESTION);
    }

    @Override
    protected JSONObject packData() {
        // Keys mirror parseData, so a packed object parses back to the same values.
        JSONObject data = new JSONObject();
        data.put(KEY_PRESENT, giftId);
        data.put(KEY_COUNT, count);
        data.put(KEY_NAME, name);
        data.put(KEY_QUESTION, question);

        return data;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
