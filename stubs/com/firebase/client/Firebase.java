// Stand-in for the Firebase realtime database client: the remote database can't be reached from
// here, so this one is local. Node values come from a properties file (URL=value a line) whose
// path the system property firebase.data gives, or from setValue; a listener stays on its node
// until it is removed and hears the node's value, and each new one, on the main thread.
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Firebase {
    private static final Map<String, Object> written = new HashMap<>();
    private static final Map<String, List<ValueEventListener>> listeners = new HashMap<>();
    private final String url;

    public Firebase(String url) {
        this.url = url;
    }

    public static void setAndroidContext(Context context) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners().add(listener);
        if (written.containsKey(url)) {
            tell(listener, written.get(url), null);
            return listener;
        }
        Properties nodes = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("firebase.data", "firebase.properties"))) {
            nodes.load(in);
            tell(listener, nodes.getProperty(url), null);
        } catch (IOException e) {
            tell(listener, null, new FirebaseError(e.getMessage()));
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners().remove(listener);
    }

    /** Writes the node's value; every listener on the node hears it. */
    public void setValue(Object value) {
        // Keyed by exact URL, so a write reaches no listener on a parent node, unlike Firebase.
        written.put(url, value);
        for (ValueEventListener listener : new ArrayList<>(listeners())) {
            tell(listener, value, null);
        }
    }

    private List<ValueEventListener> listeners() {
        if (!listeners.containsKey(url)) {
            listeners.put(url, new ArrayList<ValueEventListener>());
        }
        return listeners.get(url);
    }

    private void tell(final ValueEventListener listener, final Object value, final FirebaseError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners().contains(listener)) {
                    return;
                }
                if (error != null) {
                    listener.onCancelled(error);
                } else {
                    listener.onDataChange(new DataSnapshot(value));
                }
            }
        });
    }
}
