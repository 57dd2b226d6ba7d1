// Stand-in for the player library's error listener (no registry serves the library).
package c2;

public interface b_2 {

    void g(Throwable error);
}
