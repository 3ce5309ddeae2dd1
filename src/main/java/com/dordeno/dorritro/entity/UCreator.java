package com.dordeno.dorritro.entity;

/**
 * A template creator as the server describes it: avatar, nickname, and an extended profile with a
 * self introduction and one social platform account.
 */
public class UCreator {
    public String avatarUrl;
    public String nickname;
    public ExtendInfo extendInfo;

    public static class ExtendInfo {
        public String selfIntro;
        public Platform platform;
    }

    /**
     * platformType: 31 Instagram, 26 YouTube, 28 Facebook.
     */
    public static class Platform {
        public String platformId;
        public String platformName;
        public Integer platformType;
    }
}
