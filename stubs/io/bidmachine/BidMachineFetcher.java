// Stand-in for the BidMachine SDK's BidMachineFetcher: the targeting keywords of a won request.
package io.bidmachine;

import io.bidmachine.models.AuctionResult;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class BidMachineFetcher {

    private BidMachineFetcher() {
    }

    /** The keywords of a request's won auction (its id and price), or null without one. */
    public static Map<String, String> fetch(AdRequest<?> request) {
        AuctionResult result = request.getAuctionResult();
        if (result == null) {
            return null;
        }
        Map<String, String> keywords = new LinkedHashMap<>();
        keywords.put("bm_id", result.getId());
        keywords.put("bm_pf", String.format(Locale.US, "%.2f", result.getPrice()));
        return keywords;
    }

    /** The shrunk lazy form of {@link #fetch} that a merged callback of the project reads. */
    public static Object b(AdRequest<?> request) {
        return fetch(request);
    }

    public static final class MoPub {

        private MoPub() {
        }

        /** The keywords in MoPub's form, `key:value` joined by commas. */
        public static String toKeywords(Map<String, String> keywords) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : keywords.entrySet()) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(entry.getKey()).append(':').append(entry.getValue());
            }
            return builder.toString();
        }
    }
}
