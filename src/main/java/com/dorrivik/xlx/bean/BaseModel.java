/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.dorrivik.xlx.bean;

public interface BaseModel{
}
