/*
 * RxJava Observer of OkHttp response bodies, with empty subscribe and completion callbacks;
 * subclasses supply onNext and onError.
 */
package com.example.dcy.nanshenchuanda.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public abstract class BaseSubscriber implements Observer<ResponseBody> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {
    }
}
