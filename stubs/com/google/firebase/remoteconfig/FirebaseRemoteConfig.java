// Stand-in for Firebase Remote Config, which is not served here. It serves only the in-app
// defaults, since the app never fetches: setConfigSettings keeps the settings, setDefaults loads
// the defaults from an XML resource of <entry><key/><value/></entry> elements, and the getters
// answer from those defaults (false, 0 or "" for a key that is not there). getInstance takes no
// context, so the resources come from the running application.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The settings are only stored and change nothing here, unlike Firebase, where they govern
     * fetching.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setDefaults(int resourceId) {
        defaults.clear();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (parser.getName().equals("value") && key != null) {
                    defaults.put(key, parser.nextText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read remote config defaults " + resourceId, e);
        }
    }

    /**
     * Only "true", in any case, counts as true here; Firebase also accepts values such as 1, yes
     * and on.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(defaults.get(key));
    }

    public long getLong(String key) {
        String value = defaults.get(key);
        return value == null ? 0 : Long.parseLong(value.trim());
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }
}
