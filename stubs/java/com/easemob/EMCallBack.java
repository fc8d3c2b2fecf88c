// Stand-in for the chat SDK's operation callback (login, logout, send).
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
