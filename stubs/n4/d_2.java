// Stand-in for the Play services OnCompleteListener.
package n4;

public interface d_2 {
    void f(n_2 task);
}
