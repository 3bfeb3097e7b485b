// Stand-in for ExoPlayer 2's desugared Player.Listener default-method companion (obfuscated l3.b0_2): each default does nothing.
package l3;
import com.google.android.exoplayer2.*;
public final class b0_2 {
    private b0_2() {}
    public static void a(Player.c_2 l, Player.b_2 v) {}
    public static void b(Player.c_2 l, Player p, Player.d_2 e) {}
    public static void c(Player.c_2 l, boolean v) {}
    public static void e(Player.c_2 l, boolean v) {}
    public static void f(Player.c_2 l, p_2 item, int reason) {}
    public static void g(Player.c_2 l, MediaMetadata m) {}
    public static void h(Player.c_2 l, boolean v, int reason) {}
    public static void i(Player.c_2 l, t_2 v) {}
    public static void j(Player.c_2 l, int v) {}
    public static void k(Player.c_2 l, int v) {}
    public static void l(Player.c_2 l, PlaybackException e) {}
    public static void m(Player.c_2 l, PlaybackException e) {}
    public static void o(Player.c_2 l, int v) {}
    public static void p(Player.c_2 l, Player.f_2 a, Player.f_2 b, int reason) {}
    public static void q(Player.c_2 l, int v) {}
    public static void r(Player.c_2 l) {}
    public static void s(Player.c_2 l, boolean v) {}
    public static void t(Player.c_2 l, a0_2 size, int v) {}
    public static void u(Player.c_2 l, com.google.android.exoplayer2.trackselection.f_2 p) {}
    public static void v(Player.c_2 l, h4.q_2 groups, u4.g_2 selections) {}
    public static void w(Player.c_2 l, com.google.android.exoplayer2.b0_2 p) {}
}
