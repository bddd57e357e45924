/*
 * Holds one chapter item as a Serializable data class; most fields are fixed at construction,
 * while info and the three progress flags stay mutable, and those flags default to false.
 */
package com.garvabex.parents.net.bean.response

import java.io.Serializable

data class ChapterInfo(val autoPlay: Boolean,
                       val bindId: Int,
                       val countdown: Int,
                       val customMade: Boolean,
                       val description: String,
                       val directSubmit: Boolean,
                       val forbidParameter: Boolean,
                       val forceFinish: Boolean,
                       val hide: Boolean,
                       val id: Int,
                       var info: DetailInfo,
                       val itemId: Int,
                       val itemType: String,
                       val outTime: Int,
                       val partId: Int,
                       val sequence: Int,
                       val tag: Int,
                       //是否是重新进行
                       var reCurrent: Boolean = false,
                       //是否是已完成的
                       var isFinish: Boolean = false,
                       //是否是当前进度之前的
                       var isCurrent: Boolean = false
):Serializable,ICommons{
       /**
        * Returns the constant 0 for every instance. The generated equals and hashCode still
        * include the mutable flags and info, so changing them changes how two instances compare.
        */
       override fun getDataType(): Int {
              return 0
       }
}
