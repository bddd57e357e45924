/*
 * Holds the address of a file to download as the request's only value.
 */
package com.garvabex.parents.net.core.request

class FileDownloadRequest(val url: String)
