// Stand-in for Crashlytics Answers, which no registry here serves: each logged event goes to the
// Android log under the tag "Answers" instead of an analytics server.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logContentView(ContentViewEvent event) {
        Log.i("Answers", event.toString());
    }
}
