// Stand-in for the hjq base library's BaseDialog (obfuscated e.j.b.e_2): a framework dialog.
package e.j.b;

import android.app.Dialog;
import android.content.Context;

public class e_2 extends Dialog {

    public e_2(Context context) {
        super(context);
    }
}
