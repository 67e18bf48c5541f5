/*
 * Callback for an asynchronous result, reporting either an exception or a value.
 */
package com.garvilin.android.internal.util;

public interface ResultListener<T>
{
  void onError(Exception exception);
  
  void onSuccess(T result);
}
