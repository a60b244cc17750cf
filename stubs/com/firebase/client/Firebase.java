// Stand-in for the Firebase realtime database client: the remote database can't be reached from
// here, so this one is local. Node values come from a properties file (URL=value a line) whose
// path the system property firebase.data gives; listeners hear a node's value on the main thread.
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Firebase {
    private final String url;

    public Firebase(String url) {
        this.url = url;
    }

    public static void setAndroidContext(Context context) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Properties nodes = new Properties();
        final FirebaseError[] error = new FirebaseError[1];
        try (InputStream in = new FileInputStream(System.getProperty("firebase.data", "firebase.properties"))) {
            nodes.load(in);
        } catch (IOException e) {
            error[0] = new FirebaseError(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error[0] != null) {
                    listener.onCancelled(error[0]);
                } else {
                    listener.onDataChange(new DataSnapshot(nodes.getProperty(url)));
                }
            }
        });
        return listener;
    }
}
