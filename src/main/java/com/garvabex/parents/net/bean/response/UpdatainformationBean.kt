/*
 * Wraps one mutable boolean flag, with no other state or behaviour.
 */
package com.garvabex.parents.net.bean.response

class UpdatainformationBean(var flag :Boolean){

}
