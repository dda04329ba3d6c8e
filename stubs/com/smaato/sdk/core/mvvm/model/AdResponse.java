// Stand-in for Smaato's com.smaato.sdk.core.mvvm.model.AdResponse, named by a merged runnable of the
// project; the project uses none of its members.
package com.smaato.sdk.core.mvvm.model;

public class AdResponse {
}
