/*
 * Opens Zendesk support screens (request list or help center) with request custom fields filled
 * from the device and app. Each show method builds a configuration asynchronously through
 * getUiConfig, then shows the screen in doOnSuccess once that configuration is ready. The variants
 * taking a String first parse a JSON object of field IDs to values and append those fields after
 * the standard ones.
 */
package com.lorrafen.unity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lorrafen.identification.Identification;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestConfiguration;
import zendesk.support.requestlist.RequestListActivity;

public class LorrafenZendeskHelper {
    private static final long CUSTOM_FIELD_USER_ID = 360000890111L;
    private static final long CUSTOM_FIELD_IN_APP = 360021242292L;
    private static final long CUSTOM_FIELD_NBO_STATUS = 360021242292L;
    private static final long CUSTOM_FIELD_TOURNAMENTS_TOKEN = 360009075998L;

    private static final long CUSTOM_FIELD_DEVICE_MODEL = 360000836112L;
    private static final long CUSTOM_FIELD_APP_VERSION = 360000890271L;
    private static final long CUSTOM_FIELD_APP_LANGUAGE = 360000836132L;
    private static final long CUSTOM_FIELD_CONNECTION_TYPE = 360000890431L;
    private static final long CUSTOM_FIELD_AB_GROUPS = 360009076018L;

    /**
     * Shortcut for the overload below with no extra fields, so only the standard device and app
     * fields are sent.
     */
    private static Single<Configuration> getUiConfig(Context ctx)
    {
        return getUiConfig(ctx, null);
    }
    private static Single<Configuration> getUiConfig(Context ctx, @Nullable List<CustomField> extraCustomFields)
    {
        // The instance ID lookup waits at most 200 ms, and on timeout or error it yields "", so
        // the user ID field is then empty rather than the screen never opening.
        return Identification.getInstance().getFirebaseInstanceId()
                .timeout(200, TimeUnit.MILLISECONDS)
                .onErrorReturnItem("")
                .map(fbInstanceId -> {
                    List<CustomField> customFields = new ArrayList<>();
                    customFields.add(new CustomField(CUSTOM_FIELD_USER_ID, fbInstanceId));
                    customFields.add(new CustomField(CUSTOM_FIELD_DEVICE_MODEL, Build.MODEL));
                    // getPackageInfo can throw a checked exception; inside map it fails the
                    // Single, and then doOnSuccess never runs.
                    customFields.add(new CustomField(CUSTOM_FIELD_APP_VERSION, ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName));
                    customFields.add(new CustomField(CUSTOM_FIELD_APP_LANGUAGE, Locale.getDefault().toString()));
                    customFields.add(new CustomField(CUSTOM_FIELD_CONNECTION_TYPE, getTypeConnection(ctx)));
                    // Extra fields go after the standard ones in the list.
                    if (extraCustomFields != null)
                        customFields.addAll(extraCustomFields);

                    return new RequestConfiguration.Builder()
                            .withCustomFields(customFields)
                            .config();
                });
    }

    /**
     * Returns "wifi" if Wi-Fi is connected or connecting, otherwise "3g" for a mobile network,
     * otherwise "none"; Wi-Fi is checked first, so a device with both reports "wifi".
     */
    private static String getTypeConnection(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            final NetworkInfo wifiConnect = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((wifiConnect != null) && wifiConnect.isConnectedOrConnecting()) {
                return "wifi";
            } else {
                final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((networkInfo != null) && networkInfo.isConnectedOrConnecting()) {
                    return "3g";
                }
            }
        }
        // Also reached when the connectivity service is unavailable.
        return "none";
    }
    public static void showRequestListActivity(FragmentActivity ctx, String customFields) { getUiConfig(ctx, CreateCustomFields(customFields)).doOnSuccess(config -> RequestListActivity.builder().show(ctx, config)).subscribe(); }
    public static void showHelpCenterActivity(FragmentActivity ctx, String customFields) {getUiConfig(ctx, CreateCustomFields(customFields)).doOnSuccess(config -> HelpCenterActivity.builder().show(ctx, config)).subscribe();};
    public static void showRequestListActivity(AppCompatActivity ctx) { getUiConfig(ctx).doOnSuccess(config -> RequestListActivity.builder().show(ctx, config)).subscribe(); }
    public static void showHelpCenterActivity(AppCompatActivity ctx) {getUiConfig(ctx).doOnSuccess(config -> HelpCenterActivity.builder().show(ctx, config)).subscribe();};

    /**
     * Expects a JSON object whose keys are decimal numbers, e.g. {"123":"abc"} gives one
     * CustomField with ID 123 and value "abc"; a key that is not a number throws
     * NumberFormatException from Long.parseLong.
     */
    private static List<CustomField> CreateCustomFields(String customFields)
    {
        Gson gson = new Gson();
        // convert json string to a map
        Map<String, String> map = gson.fromJson(customFields, new TypeToken<HashMap<String, String>>() {}.getType());
        List<CustomField> result = new ArrayList<>();

        for (Map.Entry entry : map.entrySet()) {
            long fieldID = Long.parseLong((String)entry.getKey());
            result.add(new CustomField(fieldID, entry.getValue()));
        }

        return result;
    }
}
