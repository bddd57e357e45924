/*
 * Holds an article's id, cover, url, title and two counts; all fields default.
 */
package com.garvabex.parents.net.bean.response

data class ArticleData(val id: Int = 0,
                       val articleCover: String = "",
                       val url: String = "",
                       val articleTitle: String = "",
                       val realBrowse: Int = 0,
                       val realPoint: Int = 0)
