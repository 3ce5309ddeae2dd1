// Stand-in for the vendor's com.vivavideo.mobile.component.sharedpref.IVivaSharedPref (no registry serves it): a named key-value store.
package com.vivavideo.mobile.component.sharedpref;

public interface IVivaSharedPref {

    String getString(String key, String defValue);

    long getLong(String key, long defValue);

    void setString(String key, String value);

    void setLong(String key, long value);
}
