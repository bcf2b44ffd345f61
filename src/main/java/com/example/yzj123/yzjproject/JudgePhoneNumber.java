/*
 * Returns true only when the whole string is 11 digits that begin with 1 followed by 3, 5, 7 or 8,
 * such as 13800000000.
 */
package com.example.yzj123.yzjproject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JudgePhoneNumber {
    public static boolean juddePhone(String phonenumber) {
        String regExp="^[1][3578][0-9]{9}$";
        Pattern p=Pattern.compile(regExp);
        Matcher m=p.matcher(phonenumber);
        if(m.find(0))
        {
            return true ;
        }else{
            return false ;
        }
    }
}
