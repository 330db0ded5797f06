/*
 * Common response envelope of an integer success value and a message, extended by each response
 * model here.
 */
package com.nortaza.network.responseModels;

public class BaseResponse {
    public int success;
    public String message;


}
