/*
 * Lets a response bean report its kind as an integer data type.
 */
package com.garvabex.parents.net.bean.response;

public interface ICommons {

    int getDataType();
}
