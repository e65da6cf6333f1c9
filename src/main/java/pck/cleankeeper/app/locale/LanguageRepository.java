/*
 * Builds the list of selectable languages once per process. It matches three string-array
 * resources with a fixed icon table by position, and every caller gets that same list.
 */
package pck.cleankeeper.app.locale;

import android.content.Context;

import java.util.ArrayList;

public class LanguageRepository {
    private static LanguageRepository instance = null;
    private ArrayList<LanguageItem> items = null;

    private LanguageRepository(Context context) {
        items = new ArrayList<LanguageItem>();
        String[] descriptions = context.getResources().getStringArray(2130903047);
        String[] names = context.getResources().getStringArray(2130903046);
        String[] codes = context.getResources().getStringArray(2130903048);
        // Icon drawables, one per language entry in the same order as the arrays above
        int[] icons = new int[]{
                2131231082,
                2131231085,
                2131231074,
                2131231077,
                2131231081,
                2131231073,
                2131231075,
                2131231078,
                2131231079,
                2131231083,
                2131231076,
                2131231084,
                2131231080
        };

        // names sets the count. codes and descriptions need at least as many entries, and names
        // may have at most 13, or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++) {
            items.add(new LanguageItem(names[i], codes[i], descriptions[i], icons[i]));
        }
    }

    public static LanguageRepository getInstance(Context context) {
        // Only the first caller's context is used; later calls return the list already built,
        // whatever context they pass.
        if (instance == null) {
            instance = new LanguageRepository(context);
        }
        return instance;
    }

    public ArrayList<LanguageItem> getItems() {
        return items;
    }
}
