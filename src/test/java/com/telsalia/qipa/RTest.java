/*
 * Walks R.class.getDeclaredClasses() by reflection. For each public field it checks that the value
 * is non-zero and equals getIdentifier for the field's name, using the nested class's simple name
 * as the type and the game's package.
 */
package com.telsalia.qipa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.weldatra.paysdk.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    @Test
    public void everyFieldHoldsTheAppsIdForItsName() throws Exception {
        Activity game = TestGame.start();
        int fields = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                String name = type.getSimpleName() + "." + field.getName();
                int expected = game.getResources().getIdentifier(field.getName(), type.getSimpleName(),
                        game.getPackageName());
                // Checked first, because getIdentifier also returns 0 for unknown names and two
                // zeros would pass the next assert.
                assertNotEquals(name, 0, field.getInt(null));
                assertEquals(name, expected, field.getInt(null));
                fields++;
            }
        }
        // Pins the total, so adding or removing any field fails the test.
        assertEquals(366, fields);
    }
}
