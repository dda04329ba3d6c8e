// Stand-in for the Zendesk SDK's error answer (ErrorResponse, shrunk to vs.a_2 in the project): why a
// request failed.
package vs;

public final class a_2 {
    private final String reason;

    public a_2(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
