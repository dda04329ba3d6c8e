package com.android.billingclient.api;

/** Test code only: sets the Play Billing stand-in to paid, each purchase signed by the signer. */
public final class StandInPayments {

    private StandInPayments() {
    }

    public static void setPaid(StandInStore.Signer signer) {
        synchronized (StandInStore.class) {
            StandInStore.signer = signer;
        }
    }
}
