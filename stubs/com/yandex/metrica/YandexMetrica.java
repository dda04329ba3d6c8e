// Stand-in for Yandex AppMetrica's YandexMetrica: keeps the location tracking and statistics
// sending switches; nothing is collected or sent.
package com.yandex.metrica;

import android.content.Context;

public final class YandexMetrica {

    private static volatile boolean locationTracking = true;
    private static volatile boolean statisticsSending = true;

    private YandexMetrica() {
    }

    public static void setLocationTracking(Context context, boolean enabled) {
        locationTracking = enabled;
    }

    public static void setStatisticsSending(Context context, boolean enabled) {
        statisticsSending = enabled;
    }
}
