/*
 * Checks two things: a test already begins with a token and both category lists matching the
 * server's counts, and opening LoginActivity starts LoginDentyActivity.
 */
package com.example.yzj123.yzjproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;

public class AppStartTest extends RoboTest {
    @Test
    public void freshInstallLoadsCategoriesAndLandsOnLoginAfterSplash() {
        // No activity has been opened yet, so these checks rely on the start-up state being in
        // place when the test begins.
        assertFalse(Constant.token.isEmpty());
        assertEquals(backend("c=public&a=category").getAsJsonArray("data").size(), Constant.projectList.size());
        assertEquals(backend("c=public&a=product_category").getAsJsonArray("data").size(), Constant.spinnerCatetories.size());
        open(LoginActivity.class);
        Intent next = nextStarted();
        assertEquals(LoginDentyActivity.class.getName(), next.getComponent().getClassName());
    }
}
