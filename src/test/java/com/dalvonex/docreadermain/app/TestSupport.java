package com.dalvonex.docreadermain.app;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** What several tests need. */
public class TestSupport {

    /**
     * FileProvider caches its roots in a static map, while each Robolectric test has its own
     * storage folders: forget the previous test's roots.
     */
    public static void resetFileProvider() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
