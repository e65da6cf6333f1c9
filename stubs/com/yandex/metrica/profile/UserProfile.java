// Stand-in for Yandex Metrica (com.yandex.android:mobmetricalib), not the library's code: only the
// members this project calls.
package com.yandex.metrica.profile;

import java.util.HashMap;
import java.util.Map;

public final class UserProfile {
    private final Map<String, String> attributes;

    private UserProfile(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public static final class Builder {
        private final Map<String, String> attributes = new HashMap<>();

        public Builder apply(Attribute.StringValue value) {
            attributes.put(value.name, value.value);
            return this;
        }

        public UserProfile build() {
            return new UserProfile(new HashMap<>(attributes));
        }
    }
}
