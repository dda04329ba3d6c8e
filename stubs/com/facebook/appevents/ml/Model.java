// Stand-in for Facebook app events' on-device model (com.facebook.appevents.ml.Model), named by a merged
// callback of the project.
package com.facebook.appevents.ml;

public final class Model {
}
