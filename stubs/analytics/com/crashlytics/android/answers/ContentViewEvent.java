// Stand-in for the Answers content view event, which no registry here serves: it collects the
// name, type, id and custom attributes that Answers writes to the log.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContentViewEvent {
    private String contentName, contentType, contentId;
    private final Map<String, String> customAttributes = new LinkedHashMap<>();

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public ContentViewEvent putContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public ContentViewEvent putCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "contentView name=" + contentName + " type=" + contentType + " id=" + contentId
                + " attributes=" + customAttributes;
    }
}
