/*
 * Returns the whole asset as one string and leaves parsing to the caller; a missing or unreadable
 * asset surfaces as a RuntimeException.
 */
package com.example.yzj123.yzjproject;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bundled province/city/area JSON from assets.
 */
public class ProvinceAndCityList {
    private Context context;

    public ProvinceAndCityList(Context context) {
        this.context = context;
    }

    public String readProAndCity() {
        try {
            InputStream in = context.getAssets().open("province_city.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop copies chunks of up to 4096 bytes until read returns -1, so a file of any
            // size is read whole; n can be smaller than the buffer.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // Decoding once at the end keeps multi-byte UTF-8 characters intact even when they
            // span two chunks.
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
