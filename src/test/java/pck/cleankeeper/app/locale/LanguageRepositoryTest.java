/*
 * Checks under Robolectric that LanguageRepository gives thirteen language items built from app
 * resources. It pins the first item's name, code, description and flag drawable, and the second
 * item's name and flag.
 */
package pck.cleankeeper.app.locale;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pck.cleankeeper.app.R;

@RunWith(RobolectricTestRunner.class)
public class LanguageRepositoryTest {

    @Test
    public void itemsComeFromThePinnedArraysAndFlags() {
        // The Robolectric application supplies the context. Reordering, adding or removing
        // languages in the resources breaks the size and index checks below.
        ArrayList<LanguageItem> items = LanguageRepository.getInstance(RuntimeEnvironment.getApplication()).getItems();
        assertEquals(13, items.size());
        assertEquals("US", items.get(0).getName());
        assertEquals("EN", items.get(0).getCode());
        assertEquals("English", items.get(0).getDescription());
        assertEquals(R.drawable.flag_us, items.get(0).getIconRes());
        assertEquals("RU", items.get(1).getName());
        assertEquals(R.drawable.flag_ru, items.get(1).getIconRes());
    }
}
