/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.gallenex.shield.model;

public class BaseResponse {
}
