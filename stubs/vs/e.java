// Stand-in for the Zendesk SDK's result callback (ZendeskCallback, shrunk to vs.e in the project):
// the stand-in's providers answer through it on the main thread.
package vs;

public abstract class e<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(a_2 error);
}
