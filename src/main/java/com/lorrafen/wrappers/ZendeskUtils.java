/*
 * Bridges Unity calls to the Zendesk support SDK. Initialize sets up the SDK with an anonymous
 * identity and stores the Unity activity in _activity, which every screen launch depends on. The
 * Show/Start methods parse a JSON map of custom fields and wait briefly for a user id in
 * getUiConfig. They then build a configuration through UiConfigFunction and buildConfiguration and
 * open a screen via a consumer class. Ticket creation and counting run asynchronously and answer
 * through UnityMessenger, with "-1" on failure.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;

import app.ads.AdIdentityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lifecycle.ActivityChecks;

import io.reactivex.Observable;
import io.reactivex.Single;

import zendesk.configurations.Configuration;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.CreateRequest;
import zendesk.support.CustomField;
import zendesk.support.Request;
import zendesk.support.RequestProvider;
import zendesk.support.Support;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestConfiguration;
import zendesk.support.requestlist.RequestListActivity;

@Keep
public final class ZendeskUtils {
	/**
	 * Null until Initialize runs. The Show/Start methods return early while it is null, and the
	 * open methods use it as the launching activity.
	 */
	private static FragmentActivity _activity;
	
	/**
	 * Ticket custom field ids. buildConfiguration fills five of them with user id, device model,
	 * app version, locale and connection type.
	 */
	private static final long CUSTOM_FIELD_USER_ID = 360000890111l;
	private static final long CUSTOM_FIELD_DEVICE_MODEL = 360000836112l;
	private static final long CUSTOM_FIELD_APP_VERSION = 360000890271l;
	private static final long CUSTOM_FIELD_APP_LANGUAGE = 360000836132l;
	private static final long CUSTOM_FIELD_CONNECTION_TYPE = 360000890431l;
	private static final long CUSTOM_FIELD_NBO_STATUS = 360021242292l;
	
	/**
	 * Unity event name for createTicket's result, carrying the new request id or "-1".
	 */
	private static final String _Message = "ETicketCreated";
	
	/**
	 * getIdentifier returns 0 for an unknown name, so that case logs and yields null; Initialize
	 * passes such nulls straight to the SDK.
	 */
	public static String getStringByIdName(Context context, String idName) {
		Resources res = context.getResources();
		int resId = res.getIdentifier(idName, "string", context.getPackageName());
		if (resId > 0) {
			return res.getString(resId);
		} else {
			Log.e("[ZendeskUtils]", "String not found, res name = " + idName);
			return null;
		}
	}

	/**
	 * Wi-Fi is checked before mobile, so a device with both connected reports "wifi". "none"
	 * covers no network or no ConnectivityManager.
	 */
	private static String getTypeConnection(Context context) {
        String type = "none";
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                type = "wifi";
            } else {
                activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    type = "3g";
                }
            }
        }
        return type;
    }
	/**
	 * The five device fields always come first and any extra fields follow in list order. A null
	 * list adds nothing, and an extra field reusing one of the five ids becomes a second entry,
	 * not a replacement.
	 */
	public static Configuration buildConfiguration(Context context, List<CustomField> additionalCustomFields, String userId) {
		List<CustomField> customFields = new ArrayList<CustomField>();
        customFields.add(new CustomField(CUSTOM_FIELD_USER_ID, userId));
        customFields.add(new CustomField(CUSTOM_FIELD_DEVICE_MODEL, Build.MODEL));
		customFields.add(new CustomField(CUSTOM_FIELD_APP_VERSION, "3.32.0"));
		customFields.add(new CustomField(CUSTOM_FIELD_APP_LANGUAGE, Locale.getDefault().toString()));
        customFields.add(new CustomField(CUSTOM_FIELD_CONNECTION_TYPE, getTypeConnection(context)));
		if (additionalCustomFields != null) {
            customFields.addAll(additionalCustomFields);
        }
        return new RequestConfiguration.Builder()
                .withCustomFields(customFields)
                .config();
    }
	/**
	 * Expects a JSON object of numeric-string keys to string values: {"12":"abc"} becomes
	 * CustomField(12, "abc"). A key that is not a valid long throws NumberFormatException to the
	 * caller. Fields follow HashMap iteration order, not JSON order.
	 */
	private static List<CustomField> CreateCustomFields(String params){
		Map<String, String> map = new Gson().fromJson(params, new TypeToken<HashMap<String, String>>(){}.getType());
		List<CustomField> customFields = new ArrayList<CustomField>();
		Iterator myVeryOwnIterator = map.keySet().iterator();
		while(myVeryOwnIterator.hasNext()) {
			String key=(String)myVeryOwnIterator.next();
			long intKey = Long.parseLong(key);
			String value=(String)map.get(key);
			customFields.add(new CustomField(intKey, value));
		}
		return customFields;
	}
	
	/**
	 * Must run before the other entry points. UnityPlayer.currentActivity has to be a
	 * FragmentActivity or the cast throws. The identity is set before Support is initialised on
	 * top of the Zendesk instance.
	 */
	public static void Initialize() {
		Activity unityActivity = (Activity) UnityPlayer.currentActivity;
		_activity = (FragmentActivity) unityActivity;
		Context parent = unityActivity.getApplicationContext();
		
		String appUrl = getStringByIdName(parent, "zendesk_url");
		String appId = getStringByIdName(parent, "zendesk_app_id");
		String oauthClientId = getStringByIdName(parent, "zendesk_oauth_client_id");

		Zendesk zendesk = Zendesk.INSTANCE;
		zendesk.init(parent, appUrl, appId, oauthClientId);

		Identity identity = new AnonymousIdentity();
		zendesk.setIdentity(identity);
		Support.INSTANCE.init(zendesk);
	}
	
	@Keep
	public static void SendTicketWithoutUI(String params, String message) {
		List<CustomField> customFields = CreateCustomFields(params);
		createTicket("", message, new ArrayList<String>(), customFields);
	}
	
	@Keep
	public static void CheckTickets()
	{
		// The counter travels through CheckTicketsInZendesk into UpdatesCountCallback.
		final TicketCounter ticketCounter = new TicketCounter();
		CheckTicketsInZendesk(ticketCounter);
	}
	
	@Keep
	public static void ShowHelpCenter(String params)
	{
		// Before Initialize, or while the activity is not in the foreground, the call is dropped
		// and nothing is sent back to Unity.
		if (_activity == null) {
			return;
		}
		boolean isInForeground = ActivityChecks.isInForeground(_activity);
		if (!isInForeground) {
			return;
		}
		List<CustomField> customFields = CreateCustomFields(params);
		// Nothing runs until subscribe(). doOnSuccess then opens the screen with the built
		// configuration.
		getUiConfig(_activity, customFields).doOnSuccess(new HelpCenterConsumer()).subscribe();
	}
	
	@Keep
	public static void ShowUserTickets(String params)
	{
		if (_activity == null) {
			return;
		}
		boolean isInForeground = ActivityChecks.isInForeground(_activity);
		if (!isInForeground) {
			return;
		}
		List<CustomField> customFields = CreateCustomFields(params);
		getUiConfig(_activity, customFields).doOnSuccess(new UserTicketsConsumer()).subscribe();
	}
	
	@Keep
	public static void StartNewRequest(String params)
	{
		if (_activity == null) {
			return;
		}
		boolean isInForeground = ActivityChecks.isInForeground(_activity);
		if (!isInForeground) {
			return;
		}
		List<CustomField> customFields = CreateCustomFields(params);
		getUiConfig(_activity, customFields).doOnSuccess(new NewRequestConsumer()).subscribe();
	}

	// Waits up to 200 ms for the user id, falls back to an empty string and maps it to a configuration.
	private static Single<Configuration> getUiConfig(Context context, List<CustomField> additionalCustomFields) {
		Observable<String> idState = AdIdentityManager.Companion.requireInstance().getFirebaseIdFlow();
		// firstOrError keeps only the first emitted id. A flow that completes without one fails
		// here, and a slower one trips the timeout.
		Single<String> timedId = idState.firstOrError().timeout(200L, TimeUnit.MILLISECONDS);
		// Both failures become an empty id, so the screen still opens: an id arriving after 250 ms
		// is ignored and "" is used. When the timeout fires, the rest of the chain runs on
		// RxJava's computation scheduler.
		Single idOrEmpty = timedId.onErrorReturnItem("");
		// Only apply() is used, and it places the id in the user id custom field.
		UiConfigFunction mapper = new UiConfigFunction(0, context, additionalCustomFields);
		return idOrEmpty.map(mapper);
	}

    public static void openHelpCenter(Configuration configuration) {
        HelpCenterActivity.builder().show(_activity, configuration);
    }

    public static void openUserTickets(Configuration configuration) {
        RequestListActivity.builder().show(_activity, configuration);
    }

    public static void openNewRequest(Configuration configuration) {
        RequestActivity.builder().show(_activity, configuration);
    }

    public static void createTicket(String subject, String message, List<String> tags, List<CustomField> customFields) {
		// Returns silently, without an ETicketCreated message, when the SDK is not initialised or
		// no provider exists.
		if (!Zendesk.INSTANCE.isInitialized() || Support.INSTANCE.provider() == null) {
            return;
        }
        RequestProvider provider = Support.INSTANCE.provider().requestProvider();
        if (provider == null) {
            return;
        }
        CreateRequest request = new CreateRequest();
        request.setSubject(subject);
        request.setDescription(message);
        // Null tags or custom fields leave those request properties unset.
        if (tags != null) {
            request.setTags(tags);
        }
        if (customFields != null) {
            request.setCustomFields(customFields);
        }
        provider.createRequest(request, new vs.e<Request>() {
            @Override
            public void onSuccess(Request request) {
                Log.i("[wrapper]", "Create request success. Id: " + request.getId());
				UnityMessenger.sendMessage(_Message, request.getId());
            }

            @Override
            public void onError(vs.a_2 errorResponse) {
                Log.i("[wrapper]", "Create request error: " + errorResponse);
				UnityMessenger.sendMessage(_Message, "-1");
            }
        });
    }
	
	private static void CheckTicketsInZendesk(final TicketCounter ticketCounter) {
		// All requests are fetched first, and only on success are the device's updates requested.
		// The fetched list is not read; only the update total reaches Unity.
		Support.INSTANCE.provider().requestProvider().getAllRequests(new vs.e<List<Request>>() {
            @Override
            public void onSuccess(List<Request> requests) {
				Support.INSTANCE.provider().requestProvider().getUpdatesForDevice(new UpdatesCountCallback(ticketCounter));
            }

            @Override
            public void onError(vs.a_2 error) {
				error.getReason();
				// A failure in this first step reports "-1" directly, without reaching
				// UpdatesCountCallback.
				UnityMessenger.sendMessage("ETicketsCountUpdated", "-1");
            }
        });
	}
}
