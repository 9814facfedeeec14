package com.solrolio.baseballmainlib;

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

    private BaseballStartInfoBuilder(Builder builder) {
        this.deviceToken = builder.deviceToken;
        this.saId = builder.saId;
        this.stbMac = builder.stbMac;
        this.ipv6InternetPrefix = builder.ipv6InternetPrefix;
        this.ipv6HdtvPrefix = builder.ipv6HdtvPrefix;
        this.loginType = builder.loginType;
        this.vlteId = builder.vlteId;
    }

    public String getDeviceToken() { return deviceToken; }
    public String getSaId() { return saId; }
    public String getStbMac() { return stbMac; }
    public String getIpv6InternetPrefix() { return ipv6InternetPrefix; }
    public String getIpv6HdtvPrefix() { return ipv6HdtvPrefix; }
    public String getLoginType() { return loginType; }
    public String getVlteId() { return vlteId; }

    public static class Builder {
        private final String deviceToken;
        private final String saId;
        private final String stbMac;
        private final String ipv6InternetPrefix;
        private final String ipv6HdtvPrefix;
        private final String loginType;
        private final String vlteId;

        public Builder(String deviceToken, String saId, String stbMac, String ipv6InternetPrefix, String ipv6HdtvPrefix, String loginType, String vlteId) {
            this.deviceToken = deviceToken;
            this.saId = saId;
            this.stbMac = stbMac;
            this.ipv6InternetPrefix = ipv6InternetPrefix;
            this.ipv6HdtvPrefix = ipv6HdtvPrefix;
            this.loginType = loginType;
            this.vlteId = vlteId;
        }

        public BaseballStartInfoBuilder build() {
            return new BaseballStartInfoBuilder(this);
        }
    }
}
