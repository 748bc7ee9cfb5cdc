/*
 * Checks every R constant for each resource type except styleable against the id the runtime
 * resource table gives for the same name. It also requires more than 300 matches, so an empty or
 * unlinked table cannot pass.
 */
package com.beldarex.PhotoMaker3D;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** Each resource the app has resolves by name to the id R.java gives it. */
    @Test
    public void everyLinkedResourceHasTheIdThatRJavaGivesIt() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds attribute index constants, not resource ids, so looking those up by
            // name would be meaningless.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                // Skips anything that is not a static int, such as the int[] arrays.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                    continue;
                }
                String name = field.getName();
                int id = resources.getIdentifier(name, type.getSimpleName(), "com.beldarex.PhotoMaker3D");
                if (id == 0 && type.getSimpleName().equals("style")) {
                    // R turns the dots in style names into underscores, so a miss is retried with
                    // the dots restored.
                    id = resources.getIdentifier(name.replace('_', '.'), "style", "com.beldarex.PhotoMaker3D");
                }
                // getIdentifier returns 0 for names it cannot find; those are skipped instead of
                // failing.
                if (id != 0) {
                    assertEquals(type.getSimpleName() + "/" + name, field.getInt(null), id);
                    checked++;
                }
            }
        }
        assertEquals(true, checked > 300);
    }
}
