// Stand-in for the Zendesk SDK's zendesk.core.Callback, a type that merged runnables of the project
// only cast to and pass on. No Zendesk SDK is here.
package zendesk.core;

public class Callback {
}
