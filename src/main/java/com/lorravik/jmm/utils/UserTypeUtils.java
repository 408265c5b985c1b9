/*
 * Maps the user-type codes 0, 1 and 2 to label strings from the application's resources; any other
 * code gives an empty string.
 */
package com.lorravik.jmm.utils;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.App;

public class UserTypeUtils {
    public static String getUserType(int appType) {
        switch (appType) {

            case 0:
                return App.getApplication().getString(R.string.you_ke);
            case 1:
                return App.getApplication().getString(R.string.you_hui_gu_ke);
            case 2:
                return App.getApplication().getString(R.string.jing_xiao_shang);
        }
        return "";
    }
}
