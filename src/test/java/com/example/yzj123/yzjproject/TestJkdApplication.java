/*
 * The server is static, so users, shops and goods created by one test stay visible to later tests
 * in the same JVM.
 */
package com.example.yzj123.yzjproject;

import stub.backend.JkdServer;

/**
 * Robolectric uses this instead of the manifest's JkdApplication in the tests: it starts the
 * backend stand-in once and points Constant.BASE_URL at it before the app builds its RestAdapter.
 */
public class TestJkdApplication extends JkdApplication {
    static JkdServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                // Port 0 lets the OS choose a free port, which is read back through port().
                server = new JkdServer(0);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            Constant.BASE_URL = "http://127.0.0.1:" + server.port();
        }
        super.onCreate();
    }
}
