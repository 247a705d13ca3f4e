/*
 * Integer HTTP method codes passed to RequestLoader.request.
 */
package com.ixtezo.commonlib.http;

public interface RequestMethod {
    int GET = 0;
    int POST = 1;
    int PUT = 2;
    int DELETE = 3;
}
