/*
 * Holds one selectable language: its display name, code, description and icon resource id. All
 * four are set once in the constructor and only read through getters.
 */
package pck.cleankeeper.app.locale;

public class LanguageItem {

    private String name;
    private String code;
    private String description;
    private int iconRes;

    public LanguageItem(String name, String code, String description, int iconRes) {
        this.name = name;
        this.code = code;
        this.description = description;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
