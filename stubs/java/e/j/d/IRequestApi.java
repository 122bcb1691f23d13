// Stand-in for the HTTP library (EasyHttp, com.hjq.http): the interface of a request's API description.
package e.j.d;

public interface IRequestApi {

    String getApi();
}
