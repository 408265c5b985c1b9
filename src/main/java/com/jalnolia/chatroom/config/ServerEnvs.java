package com.jalnolia.chatroom.config;

/**
 * Changing SERVER here switches every API base URL when the app is built.
 */
final class ServerEnvs {
    /**
     * Server environment the app runs against.
     */
    static final ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL;
}
