// Stand-in for the player library's playback listener (no registry serves the library).
package e2;

import d2.a_2;

public interface g_2 extends c2.b_2 {

    // Prepared.
    void r(a_2 status);

    // Started.
    void t(a_2 status);

    // Continued after a pause.
    void u(a_2 status);

    // Paused.
    void f(a_2 status);

    // Stopped.
    void p(a_2 status);

    // Completed.
    void s();

    // Position changed, about every second while playing.
    void q(a_2 status);
}
