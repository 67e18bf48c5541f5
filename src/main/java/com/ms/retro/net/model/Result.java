/*
 * Immutable request outcome holding a code and a message, where code 0 means success. The
 * constructor is private, so instances come only from success(), which uses code 0 and "success",
 * or from of().
 */
package com.ms.retro.net.model;

/**
 * 请求的结果模型
 *
 * @param <T> 请求结果返回的数据
 */
public class Result<T> {
    private final int code;
    private final String message;

    private Result(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    public static Result success() {
        return Result.of(0, "success");
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSuccess() {
        return this.getCode() == 0;
    }

    public static Result of(final int code, String message) {
        return new Result(code, message);
    }
}
