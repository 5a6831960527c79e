// Facade over Jiaozi video player 7.0.5 for the short name a.a.a_2 the decompiled sources use: cn.jzvd.JZDataSource.
package a.a;

import cn.jzvd.JZDataSource;

public class a_2 extends JZDataSource {
    public a_2(String url, String title) {
        super(url, title);
    }
}
