// Stand-in for the EasyImgCompress library (obfuscated e.v.a.a): the listener of one compression.
package e.v.a.a.d;

import java.io.File;

public interface b_2 {

    void onStart();

    void b(File file);

    void a(String error);
}
