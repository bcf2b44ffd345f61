/*
 * Holds app-wide mutable static state that activities read and write directly, with no
 * synchronization.
 */
package com.example.yzj123.yzjproject;

import com.example.yzj123.yzjproject.Vo.Project;
import com.example.yzj123.yzjproject.Vo.SpinnerCatetory;

import java.util.List;

public class Constant {
    public static int imgWidth = 0;
    public static int weiImgWidth = 0;

    public static List<Project> projectList;
    public static List<SpinnerCatetory> spinnerCatetories;


    public static String BASE_URL = "http://www.farmapp.example";

    /**
     * token is passed to findPsd and USER_SIGN to setNewPsd, read at the moment each request is
     * built.
     */
    public static String token = "";
    public static String USER_SIGN = "";
    public static String phone = "";
    public static int ImgStatus = 0;

    public static String DIAN_ID = "";
}
