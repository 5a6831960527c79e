// Facade over Jiaozi video player 7.0.5 for the short name a.a.h the decompiled sources use: cn.jzvd.Jzvd's static members.
package a.a;

import cn.jzvd.Jzvd;

public final class h {
    /** releaseAllVideos() */
    public static void a() {
        Jzvd.releaseAllVideos();
    }

    /** backPress(): true when it left full screen or tiny window */
    public static boolean b() {
        return Jzvd.backPress();
    }
}
