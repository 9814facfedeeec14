package com.fensatra.baseball_common.function.server;

import com.fensatra.baseball_common.function.BPServerInterface;

/**
 * Retrofit services for the stats upload. The upload URL itself comes from MIMS and is passed as
 * @Url, so the "STATS" entry of the server settings only serves as the base URL Retrofit needs.
 * The settings are read by the first BPServerInterface request (MIMS start-up), which always runs
 * before stats logging starts.
 */
public class BPStatsServerService {

    public static <S> S createService(Class<S> serviceClass) {
        return BPServerInterface.getRetrofit(BPServerInterface.getBaseUrl(null, "STATS", null)).create(serviceClass);
    }
}
