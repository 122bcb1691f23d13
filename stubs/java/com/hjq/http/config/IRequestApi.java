// Stand-in for the HTTP library (EasyHttp, com.hjq.http): the interface of a request's API description.
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
