// Stand-in for the HTTP library (EasyHttp, com.hjq.http): the callback that forwards to its host.
package e.j.d.r;

import e.j.d.OnHttpListener;
import okhttp3.Call;

@SuppressWarnings({"unchecked", "rawtypes"})
public class a_2<T> implements OnHttpListener<T> {

    private final OnHttpListener host;

    public a_2(OnHttpListener<?> host) {
        this.host = host;
    }

    /** start */
    public void n0(Call call) {
        host.onHttpStart(call);
    }

    /** success */
    public void O(T result) {
        host.onHttpSuccess(result);
    }

    /** failure */
    public void O0(Exception e) {
        host.onHttpFail(e);
    }

    /** end */
    public void d1(Call call) {
        host.onHttpEnd(call);
    }

    @Override
    public void onHttpStart(Call call) {
        n0(call);
    }

    @Override
    public void onHttpSuccess(T result) {
        O(result);
    }

    @Override
    public void onHttpFail(Exception e) {
        O0(e);
    }

    @Override
    public void onHttpEnd(Call call) {
        d1(call);
    }
}
