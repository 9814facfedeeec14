package com.fensatra.baseball_common.function.server;

import android.content.Context;

import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;

/**
 * Retrofit services on the HMS log server, whose base URL is the "HMS" entry of the server
 * settings chosen by PREF_SERVER_TYPE_HMS. Returns null when no URL is set.
 */
public class BPHmsServerService {

    public static <S> S createService(Class<S> serviceClass, Context context) {
        String baseUrl = BPServerInterface.getBaseUrl(context, "HMS", BBPrefDataProvider.PREF_SERVER_TYPE_HMS);
        if (baseUrl == null) {
            return null;
        }
        return BPServerInterface.getRetrofit(baseUrl).create(serviceClass);
    }
}
