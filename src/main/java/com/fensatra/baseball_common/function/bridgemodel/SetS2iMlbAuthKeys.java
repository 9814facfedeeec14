/*
 * Holds base, secret and API key strings; the private fields have no setter or constructor, so
 * only reflection can fill them.
 */
package com.fensatra.baseball_common.function.bridgemodel;

public class SetS2iMlbAuthKeys {

    private String BaseKey;
    private String SecretKey;
    private String ApiKey;
    public String getBaseKey() {
        return BaseKey;
    }
    public String getSecretKey() {
        return SecretKey;
    }
    public String getApiKey() {
        return ApiKey;
    }
}
