package com.example.yzj123.yzjproject;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

public class AppStartTest extends RoboTest {
    @Test
    public void freshInstallLandsOnLoginAfterSplash() {
        open(LoginActivity.class);
        Intent next = nextStarted();
        assertEquals(LoginDentyActivity.class.getName(), next.getComponent().getClassName());
    }
}
