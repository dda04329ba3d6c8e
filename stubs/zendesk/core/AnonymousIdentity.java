// Stand-in for the Zendesk SDK's zendesk.core.AnonymousIdentity: an unnamed user of this device.
package zendesk.core;

public class AnonymousIdentity implements Identity {
}
