/*
 * Stand-in for Tencent's IUiListener (the app implements it under the obfuscated name b):
 * a(Object) on completion, a(d) on an error, a() on a cancel.
 */
package com.tencent.tauth;

public interface b {
    void a(Object response);

    void a(d error);

    void a();
}
