/*
 * Keeps one shared Novate client, built on the first getNovate call with a connect timeout of 30,
 * logging on and the NovateUtils base URL. init must run first, because the builder reads
 * appContext. addSingInfo stamps request parameters and then signs them.
 */
package com.utils.httpinterface;

import android.content.Context;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.tamic.novate.Novate;

import java.util.Map;

public class InsNovate {
    private static Novate novate;
    private static Context appContext;

    public static Novate getNovate() {
        // Locking on the class means concurrent first callers build only one client.
        synchronized (InsNovate.class) {
            if (novate == null) {
                novate = new Novate.Builder(appContext.getApplicationContext())
                        .connectTimeout(30)
                        .baseUrl(NovateUtils.Url)
                        .addLog(true)
                        .build();
            }
            return novate;
        }
    }

    public static void addSingInfo(Map<String, Object> map) {
        // Added before signing so the timestamp is already in the map passed to generateSignature.
        map.put("timestamp", StringUtil.getTimeStame());
        map.put("sign", SignUtil.generateSignature(map));
    }

    public static void init(Context context) {
        appContext = context;
    }
}
