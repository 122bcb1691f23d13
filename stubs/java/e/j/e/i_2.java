// Stand-in for the XXPermissions library (com.hjq.permissions): the request callback (granted, denied).
package e.j.e;

import java.util.List;

public interface i_2 {

    void b(List<String> permissions, boolean all);

    void a(List<String> permissions, boolean never);
}
