package com.brataren.fanyiruanjian.utils.uuid;

import android.content.Context;

import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.UUID;

/**
 * The device id: made once as a random UUID and kept under "UUID_STR".
 */
public class DemoHelper {
    public interface OaidInterfaces {
        void OnIdsAvalid(String oaID);
    }

    public static void getDeviceIds(Context context, OaidInterfaces listener) {
        String id = SPUtil.getString(context, "UUID_STR", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SPUtil.putString(context, "UUID_STR", id);
        }
        listener.OnIdsAvalid(id);
    }
}
