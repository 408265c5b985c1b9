package com.jalnolia.chatroom.config;

public final class ServerConfig {

    public enum ServerEnv {
        TEST("t"), // 测试版
        PRE_REL("p"), // 预发布版
        REL("r"), // 正式版
        ;

        String tag;

        private ServerEnv(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Whether the configured server environment is the test one.
     * 
     * @return true for the test environment
     */
    public static boolean testServer() {
        // Only TEST counts as the test server, so PRE_REL also gets the release API server.
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }

}
