/*
 * Packs the start values a host hands to startBaseball into one immutable object. The host fills a
 * Builder, with seven values given to its constructor and the rest through the chained setters.
 * build() then copies them into a new instance, and BaseballLibraryInterface reads its getters
 * into Intent extras.
 */
package com.solrolio.baseballmainlib;

import com.google.firebase.messaging.RemoteMessage;

/**
 *     기능 : 외부 앱에서 Library 시작 시 전달하는 사용자 정보
 */
public class BaseballStartInfoBuilder {

    private final String deviceToken;
    private final String saId;
    private final String stbMac;
    private final String ipv6InternetPrefix;
    private final String ipv6HdtvPrefix;
    private final String loginType;
    private final String vlteId;
    private final String landingType;
    private final String gameKey;
    private final String albumId;
    private final RemoteMessage pushData;
    private final boolean is5GDevice;
    private final boolean isJoin5GPlan;

    /**
     * Private, so build() is the only way to make an instance; each field is copied once and never
     * changes.
     */
    private BaseballStartInfoBuilder(Builder builder) {
        this.deviceToken = builder.deviceToken;
        this.saId = builder.saId;
        this.stbMac = builder.stbMac;
        this.ipv6InternetPrefix = builder.ipv6InternetPrefix;
        this.ipv6HdtvPrefix = builder.ipv6HdtvPrefix;
        this.loginType = builder.loginType;
        this.vlteId = builder.vlteId;
        this.landingType = builder.landingType;
        this.gameKey = builder.gameKey;
        this.albumId = builder.albumId;
        this.pushData = builder.pushData;
        this.is5GDevice = builder.is5GDevice;
        this.isJoin5GPlan = builder.isJoin5GPlan;
    }

    public String getDeviceToken() { return deviceToken; }
    public String getSaId() { return saId; }
    public String getStbMac() { return stbMac; }
    public String getIpv6InternetPrefix() { return ipv6InternetPrefix; }
    public String getIpv6HdtvPrefix() { return ipv6HdtvPrefix; }
    public String getLoginType() { return loginType; }
    public String getVlteId() { return vlteId; }
    public String getLandingType() { return landingType; }
    public String getGameKey() { return gameKey; }
    public String getAlbumId() { return albumId; }
    /**
     * Returns the same RemoteMessage the builder was given; it is shared, not copied.
     */
    public RemoteMessage getPushData() { return pushData; }
    public boolean is5GDevice() { return is5GDevice; }
    public boolean isJoin5GPlan() { return isJoin5GPlan; }

    public static class Builder {
        /**
         * These seven are final and set only by the constructor, so every built object carries
         * them, even when they are null.
         */
        private final String deviceToken;
        private final String saId;
        private final String stbMac;
        private final String ipv6InternetPrefix;
        private final String ipv6HdtvPrefix;
        private final String loginType;
        private final String vlteId;
        // Optional: where the library lands, and the host's 5G device and plan.
        private String landingType;
        private String gameKey;
        private String albumId;
        /**
         * pushData is optional too and stays null unless setPushData is called.
         */
        private RemoteMessage pushData;
        private boolean is5GDevice;
        private boolean isJoin5GPlan;

        public Builder(String deviceToken, String saId, String stbMac, String ipv6InternetPrefix, String ipv6HdtvPrefix, String loginType, String vlteId) {
            this.deviceToken = deviceToken;
            this.saId = saId;
            this.stbMac = stbMac;
            this.ipv6InternetPrefix = ipv6InternetPrefix;
            this.ipv6HdtvPrefix = ipv6HdtvPrefix;
            this.loginType = loginType;
            this.vlteId = vlteId;
        }

        /**
         * Sets all three landing values together; a second call replaces all three, so passing
         * null for one of them clears it.
         */
        public Builder setLanding(String landingType, String gameKey, String albumId) {
            this.landingType = landingType;
            this.gameKey = gameKey;
            this.albumId = albumId;
            return this;
        }

        public Builder setPushData(RemoteMessage pushData) {
            this.pushData = pushData;
            return this;
        }

        /**
         * Both flags stay false when set5G is never called.
         */
        public Builder set5G(boolean is5GDevice, boolean isJoin5GPlan) {
            this.is5GDevice = is5GDevice;
            this.isJoin5GPlan = isJoin5GPlan;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so later setter calls on
         * the same builder don't change instances already built.
         */
        public BaseballStartInfoBuilder build() {
            return new BaseballStartInfoBuilder(this);
        }
    }
}
