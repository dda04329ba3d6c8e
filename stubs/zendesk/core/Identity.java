// Stand-in for the Zendesk SDK's zendesk.core.Identity: who the tickets are sent as.
package zendesk.core;

public interface Identity {
}
