// Small working replacement for Firebase Remote Config, whose server can't be had here: the values
// come from a local JSON file named by the system property firebase.remoteconfig.file.
package com.google.firebase.remoteconfig;

/** Fetch settings; the defaults are all there is. */
public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
