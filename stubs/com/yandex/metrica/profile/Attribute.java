// Stand-in for Yandex Metrica (com.yandex.android:mobmetricalib), not the library's code: only the
// members this project calls.
package com.yandex.metrica.profile;

public final class Attribute {

    private Attribute() {
    }

    public static CustomString customString(String name) {
        return new CustomString(name);
    }

    public static final class CustomString {
        private final String name;

        private CustomString(String name) {
            this.name = name;
        }

        public StringValue withValue(String value) {
            return new StringValue(name, value);
        }
    }

    public static final class StringValue {
        final String name;
        final String value;

        StringValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
