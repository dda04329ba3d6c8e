// Stand-in for the Smaato SDK's RichMediaAdContentView, which merged consumers of the project hand on.
package com.smaato.sdk.richmedia.widget;

public class RichMediaAdContentView {
}
