// Stand-in for the Zendesk support SDK's zendesk.configurations.Configuration: what a support
// screen is opened with.
package zendesk.configurations;

public interface Configuration {
}
