/*
 * Builds API base URLs and picks the test or release host through ServerConfig.testServer().
 * chatRoomAPIServer adds the chatroom path to that base.
 */
package com.jalnolia.chatroom.config;

public class DemoServers {
    private static final String API_SERVER_TEST = "http://apptest.netease.im/api/";

    private static final String API_SERVER = "https://app.netease.im/api/";

    public static String chatRoomAPIServer() {
        String url = apiServer();
        url = url + "chatroom/";

        return url;
    }

    public static String apiServer() {
        return ServerConfig.testServer() ? API_SERVER_TEST : API_SERVER;
    }

}
