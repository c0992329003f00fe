// Stand-in for the Facebook SDK's CallbackManager; the stand-in's log-ins finish at once, so it routes nothing.
package com.facebook;

public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
