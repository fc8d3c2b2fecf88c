// Stand-in for the HTTP library's answer holder: the decoded body (or downloaded file) in result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
