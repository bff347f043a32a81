/*
 * A marker type with no members, so implementing it requires no methods.
 */
package com.dorrivik.xlx.utils;

public interface IPresenter {
}
