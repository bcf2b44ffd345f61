/*
 * Models a three-level region tree: each Province holds its City list and each City its Area list,
 * with a code and a name at every level. Every class has getters only.
 */
package com.example.yzj123.yzjproject;

import java.util.List;

public class Province {
    private String code;
    private String name;
    private List<City> city;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }

    /**
     * The middle level of the tree: its code and name plus the Area list beneath it.
     */
    public static class City {
        private String code;
        private String name;
        private List<Area> area;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<Area> getArea() {
            return area;
        }
    }

    public static class Area {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * toString returns the bare name, so any widget that renders items through toString shows
         * just the area name.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
