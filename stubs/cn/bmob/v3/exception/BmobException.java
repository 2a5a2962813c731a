/*
 * No error code is kept here, unlike Bmob's BmobException, which has getErrorCode.
 */
package cn.bmob.v3.exception;

/**
 * Stand-in for Bmob's error.
 */
public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }
}
