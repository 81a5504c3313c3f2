// Stand-in for Midas's common methods: a string resource looked up by its name.
package com.tencent.midas.oversea.comm;

import android.content.Context;

public class APCommMethod {
    public static String getStringId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
