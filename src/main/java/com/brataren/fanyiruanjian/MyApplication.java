/*
 * Defers third-party SDK setup until the stored isShowPrivacy flag is false, then pre-initializes
 * UMConfigure, the OneKeyLoginManager one-click login SDK and the QbSdk X5 web engine. It also
 * holds a static instance whose mobile, nickname, avatar and VIP-expiry fields other screens write
 * and read as shared user state.
 */
package com.brataren.fanyiruanjian;

import android.app.Application;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.hjq.permissions.XXPermissions;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class MyApplication extends Application {

    /**
     * Built with new, so it is a different object from the one the system creates and
     * getApplication() returns. getInstance and the profile fields written by BaseActivity.getInfo
     * both use this static instance.
     */
    public static MyApplication mApp = new MyApplication();
    public boolean isShowActivity = false;

    //推广OAId
    public static String oaid = "";
    public static void setOaid(String oaid) {
        MyApplication.oaid = oaid;
    }

    public String nickName = "";
    public String userHead = "";

    public String mobile = "";

    public String vipTime = "";

    public MyApplication() {
    }

    public static synchronized MyApplication getInstance() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // isShowPrivacy defaults to true, so on a fresh install none of the SDKs are initialized
        // and only QbSdk's sensitive API calls are disabled. Once the flag is stored as false,
        // each later process start runs init.
        if (!SPUtil.getBoolean(getApplicationContext(), "isShowPrivacy", true)) {
            init();
        } else {
            QbSdk.disableSensitiveApi();
        }
    }

    /**
     * 友盟预初始化，并初始化闪验和腾讯X5内核
     */
    public void init() {
        //适配android11
        XXPermissions.setScopedStorage(true);
        UMConfigure.preInit(this, "", "");
        initShanyanSDK();
        initTBS();
    }

    /**
     * 腾讯内核注册初始化
     */
    private void initTBS() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // Applied ahead of initX5Environment below, which is the call that starts loading the
        // engine.
        QbSdk.initTbsSettings(map);

        //支持4g 和 wift下 静默下载
        QbSdk.setDownloadWithoutWifi(true);

        // The listener only logs download and install progress; nothing else reacts to these
        // events.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.d("QbSdk", "onDownloadFinish -->下载X5内核完成：" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("QbSdk", "onInstallFinish -->安装X5内核进度：" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("QbSdk", "onDownloadProgress -->下载X5内核进度：" + i);
            }
        });

        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("QbSdk", " 内核加载 " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("QbSdk", "内核初始化完毕");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), callback);

        Log.i("QbSdk", "app是否主动禁用了X5内核: " + QbSdk.getIsSysWebViewForcedByOuter());
    }

    /**
     * 闪验sdk初始化
     */
    private void initShanyanSDK() {
        OneKeyLoginManager.getInstance().setDebug(true);
        OneKeyLoginManager.getInstance().init(
                getApplicationContext(),
                "otherKey",  //默认为otherKey，可修改
                new InitListener() {
                    @Override
                    public void getInitStatus(int code, String result) {
                        Log.e("gggggg", "初始化： code==" + code + "   result==" + result);
                    }
                });
    }
}
