package com.dorrivik.xlx.bean;

import java.io.Serializable;

/**
 * Fields every reply carries: resultCode "0" means success, resultNote is the server's message.
 */
public class BaseBean implements Serializable {
    /**
     * A missing resultCode is null, which OkHttpHelper treats as a failure.
     */
    public String resultCode;
    public String resultNote;
}
