/*
 * Company answer: LoginDentyActivity reads only the first Company's name when status is true, and
 * otherwise opens FoundCompanysSecond.
 */
package com.example.yzj123.yzjproject.Vo;

import java.util.List;

public class ObtainCompany {
    private boolean status;
    private List<Company> data;

    public boolean isStatus() {
        return status;
    }

    public List<Company> getData() {
        return data;
    }

    public static class Company {
        private String name;

        public String getName() {
            return name;
        }
    }
}
