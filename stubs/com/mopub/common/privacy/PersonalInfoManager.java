// Stand-in for the MoPub SDK's PersonalInfoManager: the consent status that the app grants or
// revokes, whether GDPR applies, and the listeners of status changes (told on the main thread).
// No consent server is reached: a forced sync keeps the status.
package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PersonalInfoManager {

    private final Set<ConsentStatusChangeListener> listeners = new CopyOnWriteArraySet<>();
    private volatile ConsentStatus status = ConsentStatus.UNKNOWN;
    private volatile Boolean gdprApplies;

    public ConsentStatus getPersonalInfoConsentStatus() {
        return status;
    }

    public Boolean gdprApplies() {
        return gdprApplies;
    }

    void setGdprApplies(boolean applies) {
        gdprApplies = applies;
    }

    public boolean canCollectPersonalInformation() {
        return status == ConsentStatus.EXPLICIT_YES || Boolean.FALSE.equals(gdprApplies);
    }

    public void grantConsent() {
        changeStatus(ConsentStatus.EXPLICIT_YES);
    }

    public void revokeConsent() {
        changeStatus(ConsentStatus.EXPLICIT_NO);
    }

    public void requestSyncOverForce() {
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        listeners.add(listener);
    }

    public void unsubscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        listeners.remove(listener);
    }

    private void changeStatus(ConsentStatus newStatus) {
        ConsentStatus oldStatus = status;
        if (oldStatus == newStatus) {
            return;
        }
        status = newStatus;
        boolean canCollect = canCollectPersonalInformation();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ConsentStatusChangeListener listener : listeners) {
                listener.onConsentStateChange(oldStatus, newStatus, canCollect);
            }
        });
    }
}
