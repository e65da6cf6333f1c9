package com.galdelia.android.zcJY6fRoIfYeX1CKcPY9vTSl9O6xS;

/**
 * Key-value store contract; the shown implementation keeps values in a private shared-preferences
 * file.
 */
public interface FkuGxbUwBWbAcSx42 {
    public void euGTFKzXd9(String s);

    public boolean getBoolean(String s, boolean b);

    public String getString(String s, String s2);

    public boolean uCTJwSdghPSozW8wq(String s);

    public void vPaAaTsGrahnT(String s, String s1);
}
