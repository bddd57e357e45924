/*
 * Declares an empty Metadata type with no fields or behavior.
 */
package com.garvabex.parents.net.bean.response

class Metadata
