/*
 * Read-only pair of a code and a name; with no setters, only reflective parsing fills it.
 */
package com.example.yzj123.yzjproject.Vo;

public class SpinnerCatetory {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
