// Stand-in for the iFlytek EduOauth sign-in SDK (com.iflytek.oauth, served by no registry): the answer of a sign-in.
package com.iflytek.oauth;

public interface IUIListener {
    void onLoginComplete(String data);

    void onLoginFailed(String data);
}
