// Stand-in for the Zendesk support SDK's zendesk.support.Request: a ticket as sent, with its id.
package zendesk.support;

public class Request {
    private final String id;
    private final CreateRequest request;

    Request(String id, CreateRequest request) {
        this.id = id;
        this.request = request;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return request.getSubject();
    }

    public String getDescription() {
        return request.getDescription();
    }
}
