// Stand-in for the VK SDK's access token: the token the stand-in sign-in screen made.
package com.vk.sdk;

public class VKAccessToken {
    public final String accessToken;

    public VKAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
