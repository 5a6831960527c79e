// Facade over Jiaozi video player 7.0.5 for the short name a.a.j the decompiled sources use: cn.jzvd.JzvdStd.
package a.a;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class j extends JzvdStd {
    public j(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        a(context);
    }

    /** init(context); the constructor calls it */
    public void a(Context context) {
        super.init(context);
    }

    /** setUp(dataSource, screen) */
    public void a(a_2 dataSource, int screen) {
        setUp(dataSource, screen);
    }

    /** startVideo() */
    public void d() {
        startVideo();
    }

    @Override
    public void onStatePlaying() {
        k();
    }

    /** onStatePlaying(): the video has started (or resumed) playing */
    public void k() {
        super.onStatePlaying();
    }

    // Hooks the sources override (each only calling super); Jiaozi 7 calls none of them.
    public void f() { }
    public void g() { }
    public void h() { }
    public void i() { }
    public void j() { }
    public void r() { }
    public void s() { }
    public void z() { }
    public void A() { }
    public void B() { }
    public void C() { }
    public void D() { }
    public void E() { }
    public void F() { }
    public void G() { }
    public void a(int state, int speed) { }
    public void b(int state, int speed) { }
}
