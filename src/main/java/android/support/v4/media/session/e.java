package android.support.v4.media.session;

public class e {

    /**
     * Message for a URL that fails validation in the list named by fieldName.
     */
    public static String e(String fieldName, String url) {
        return "Invalid URL in " + fieldName + ": " + url;
    }
}
