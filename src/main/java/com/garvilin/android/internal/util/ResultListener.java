package com.garvilin.android.internal.util;

/**
 * Outcome callback: onSuccess carries the result, onError the failure.
 */
public abstract interface ResultListener<T>
{
  public abstract void onError(Exception exception);
  
  public abstract void onSuccess(T result);
}
